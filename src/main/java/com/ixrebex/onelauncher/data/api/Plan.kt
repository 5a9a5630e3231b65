/*
 * An offer from DeviceResponse.plans; its id goes to generatePix as planId.
 */
package com.ixrebex.onelauncher.data.api

data class Plan(
    val id: Int,
    val name: String,
    val months: Int? = null,
    val days: Int = 30,
    val credits: Int? = null,
    val price: Double
)
