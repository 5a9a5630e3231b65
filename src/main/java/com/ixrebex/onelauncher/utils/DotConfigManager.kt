package com.ixrebex.onelauncher.utils

import android.content.Context
import com.ixrebex.onelauncher.data.model.ConfigData
import java.io.File

/**
 * Keeps the app's dot-config file in step with the server config: written when enabled and the
 * hash differs from the one last synced, removed when disabled.
 */
object DotConfigManager {
    private const val HASH_KEY = "dot_config_hash"

    fun dotConfigFile(context: Context): File = File(context.filesDir, ".config")

    fun syncDotConfig(context: Context, config: ConfigData) {
        val prefs = context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE)
        val file = dotConfigFile(context)
        if (config.dotConfigEnabled) {
            if (config.dotConfigHash != prefs.getString(HASH_KEY, null)) {
                file.writeText(config.dotConfigContent ?: "")
                prefs.edit().putString(HASH_KEY, config.dotConfigHash).apply()
            }
        } else {
            file.delete()
            prefs.edit().remove(HASH_KEY).apply()
        }
    }
}
