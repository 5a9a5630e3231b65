package com.ixrebex.onelauncher

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color

/**
 * Draws a white border while the focusable that follows in the chain has focus, so the D-pad
 * position shows; the corners are rounded by cornerRadius design pixels.
 */
fun Modifier.focusBorder(metrics: DraftMetrics, cornerRadius: Float): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    onFocusChanged { focused = it.hasFocus }
        .then(if (focused) Modifier.border(metrics.dp(4f), Color.White, RoundedCornerShape(metrics.dp(cornerRadius))) else Modifier)
}
