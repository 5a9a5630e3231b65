/*
 * Gson-mapped app entry: the JSON key "package" fills packageName, and "apk_url" fills the
 * optional apkUrl.
 */
package com.ixrebex.onelauncher.data.model

import com.google.gson.annotations.SerializedName

data class AppConfig(
    val name: String,
    @SerializedName("package")
    val packageName: String,
    val icon: String,
    @SerializedName("apk_url")
    val apkUrl: String? = null
)
