/*
 * Describes one launcher button read by Gson, with the snake_case JSON keys mapped onto
 * packageName, actionType, apkUrl and appName.
 */
package com.ixrebex.onelauncher.data.model

import com.google.gson.annotations.SerializedName

data class ButtonData(
    val index: Int,
    val label: String,
    val icon: String,
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("action_type")
    val actionType: String = "app",
    @SerializedName("apk_url")
    val apkUrl: String? = null,
    @SerializedName("app_name")
    val appName: String? = null
)
