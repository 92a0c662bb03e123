// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.sdk.location.model

/** One location fix. */
data class Location(
    val coordType: String?,
    val latitude: Double,
    val longitude: Double,
    val speed: Float = 0f,
    val accuracy: Float = 0f,
    val altitude: Double = 0.0,
    val verticalAccuracy: Float = 0f
)
