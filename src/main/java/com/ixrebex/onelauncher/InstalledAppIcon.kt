package com.ixrebex.onelauncher

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * The installed app's icon, or null when the package is not installed.
 */
fun getInstalledAppIcon(context: Context, packageName: String): Drawable? =
    try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (_: PackageManager.NameNotFoundException) {
        null
    }
