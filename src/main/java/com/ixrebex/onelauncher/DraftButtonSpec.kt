package com.ixrebex.onelauncher

import androidx.compose.ui.graphics.Color

/**
 * Index and color of a draft button.
 */
private data class DraftButtonSpec(val index: Int, val color: Color)
