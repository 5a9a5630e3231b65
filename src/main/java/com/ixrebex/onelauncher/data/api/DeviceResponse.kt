/*
 * Reply to the check_device call; JSON keys map to these field names exactly.
 */
package com.ixrebex.onelauncher.data.api

data class DeviceResponse(
    val status: String,
    val message: String,
    val expiration: String? = null,
    val device_id: String? = null,
    val activation_code: String? = null,
    val plans: List<Plan>? = null
)
