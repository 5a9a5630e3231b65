/*
 * Long-click callback that passes the app to onLongAction only when move mode is off. In move mode
 * it does nothing.
 */
package com.ixrebex.onelauncher

import com.ixrebex.onelauncher.data.model.AppConfig

internal class BottomAppsAreaLongClick(
    private val isMoveMode: Boolean,
    private val onLongAction: (AppConfig) -> Unit,
    private val app: AppConfig
) : () -> Unit {

    override fun invoke() {
        if (!isMoveMode) {
            onLongAction(app)
        }
    }
}
