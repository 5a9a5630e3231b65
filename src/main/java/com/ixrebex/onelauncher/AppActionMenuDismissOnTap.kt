/*
 * Pointer-input handler that runs detectTapGestures and calls onDismiss for each tap it recognises
 * in the area it is attached to.
 */
package com.ixrebex.onelauncher

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class AppActionMenuDismissOnTap(
    private val onDismiss: () -> Unit
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { onDismiss() }
    }
}
