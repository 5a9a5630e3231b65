/*
 * Reply to generate_pix; its payment_id is what checkPayment sends.
 */
package com.ixrebex.onelauncher.data.api

data class PaymentResponse(
    val status: String,
    val message: String? = null,
    val payment_id: String? = null,
    val qr_code: String? = null,
    val qr_code_base64: String? = null,
    val amount: Double? = null
)
