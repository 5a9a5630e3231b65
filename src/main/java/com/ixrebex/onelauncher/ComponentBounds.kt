package com.ixrebex.onelauncher

/**
 * Position and size of a component.
 */
data class ComponentBounds(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
)
