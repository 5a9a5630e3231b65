/*
 * Bundles the full launcher reply read by Gson: one ConfigData, lists of buttons, grid apps and
 * store items, plus an optional layout map and message.
 */
package com.ixrebex.onelauncher.data.model

import com.google.gson.annotations.SerializedName

data class LauncherResponse(
    val status: String,
    val config: ConfigData,
    val propaganda: List<String>,
    @SerializedName("vertical_buttons") val verticalButtons: List<ButtonData>,
    @SerializedName("app_grid") val appGrid: List<AppConfig>,
    @SerializedName("app_store") val appStore: List<AppStoreItem> = emptyList(),
    val layout: Map<String, LayoutConfig>? = null,
    val message: MessageData? = null
)
