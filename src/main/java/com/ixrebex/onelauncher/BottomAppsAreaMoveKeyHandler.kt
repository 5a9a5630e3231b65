/*
 * Key handler for an app that is being moved. On key-down, Left calls onMoveApp with false and
 * Right calls it with true. Both vertical arrows are swallowed, and returning true consumes the
 * event.
 */
package com.ixrebex.onelauncher

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.ixrebex.onelauncher.data.model.AppConfig

internal class BottomAppsAreaMoveKeyHandler(
    private val isBeingMoved: Boolean,
    private val onMoveApp: (AppConfig, Boolean) -> Unit,
    private val app: AppConfig
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        var handled = false

        // Key-up events, and every key while the app is not being moved, return false and keep
        // propagating.
        if (isBeingMoved && keyEvent.type == KeyEventType.KeyDown) {
            // Keys not matched here, such as Enter or Back, stay unhandled even during a move.
            when (keyEvent.key) {
                Key.DirectionLeft -> {
                    onMoveApp(app, false)
                    handled = true
                }

                Key.DirectionRight -> {
                    onMoveApp(app, true)
                    handled = true
                }

                // Vertical arrows are consumed while the app is being moved.
                Key.DirectionUp,
                Key.DirectionDown -> {
                    handled = true
                }
            }
        }

        return handled
    }
}
