/*
 * Holds a device check reply read by Gson; status is required and every other field may be null.
 */
package com.ixrebex.onelauncher.data.model

import com.google.gson.annotations.SerializedName

data class DeviceCheckResponse(
    val status: String,
    @SerializedName("activation_code") val activationCode: String? = null,
    val message: String? = null,
    val expiration: String? = null,
    @SerializedName("device_id") val deviceId: String? = null
)
