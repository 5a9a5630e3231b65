package com.ixrebex.onelauncher

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Scales pixel values and converts them to dp and sp using the given density.
 */
data class DraftMetrics(
    val scale: Float,
    val density: Density
) {
    /**
     * Multiplies by scale before converting, so 10px at scale 2 on density 2 gives 10dp.
     */
    fun dp(px: Float): Dp = with(density) { (px * scale).toDp() }
    /**
     * Sp conversion also honours the density's font scale, not just the pixel density.
     */
    fun sp(px: Float): TextUnit = with(density) { (px * scale).toSp() }
}
