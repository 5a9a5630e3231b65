/*
 * Gson-mapped store listing with an id and version; the JSON keys "package_name" and "apk_url"
 * fill packageName and apkUrl.
 */
package com.ixrebex.onelauncher.data.model

import com.google.gson.annotations.SerializedName

data class AppStoreItem(
    val id: Int,
    val name: String,
    @SerializedName("package_name")
    val packageName: String,
    val icon: String, 
    @SerializedName("apk_url")
    val apkUrl: String,
    val version: String
)
