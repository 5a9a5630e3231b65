/*
 * Status and message returned by the check_payment call.
 */
package com.ixrebex.onelauncher.data.api

data class PaymentCheckResponse(
    val status: String,
    val message: String
)
