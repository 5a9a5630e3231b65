/*
 * Holds the launcher's settings as read from JSON through Gson, where each @SerializedName maps a
 * snake_case key onto its camelCase property and unannotated properties use their own names as
 * keys.
 */
package com.ixrebex.onelauncher.data.model

import com.google.gson.annotations.SerializedName

/**
 * The first six properties have no default and must be passed whenever Kotlin code builds the
 * object; the rest fall back to the values shown, such as logoSize 95 and layoutType "layout_1".
 */
data class ConfigData(
    @SerializedName("app_name") val appName: String,
    val logo: String,
    val background: String,
    @SerializedName("primary_color") val primaryColor: String,
    @SerializedName("version_code") val versionCode: Int,
    @SerializedName("apk_url") val apkUrl: String,
    @SerializedName("custom_layout_enabled") val customLayoutEnabled: Boolean = true,
    @SerializedName("tech_password") val techPassword: String? = null,
    @SerializedName("logo_size") val logoSize: Int = 95,
    @SerializedName("app_icon_full") val appIconFull: Boolean = false,
    @SerializedName("support_whatsapp") val supportWhatsapp: String? = null,
    @SerializedName("version_name") val versionName: String = "1.0.0",
    @SerializedName("autoplay_package") val autoplayPackage: String? = null,
    @SerializedName("show_banner") val showBanner: Boolean = true,
    @SerializedName("layout_type") val layoutType: String = "layout_1",
    @SerializedName("show_plans_on_block") val showPlansOnBlock: Boolean = true,
    @SerializedName("dot_config_enabled") val dotConfigEnabled: Boolean = false,
    @SerializedName("dot_config_content") val dotConfigContent: String? = null,
    @SerializedName("dot_config_hash") val dotConfigHash: String? = null
)
