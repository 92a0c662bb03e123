// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.model

/** The page's settings of a camera component (read from its JSON). */
class CameraParams(
    val cameraId: String = "",
    val webviewId: Int = 0,
    val mode: String = "normal",
    val resolution: String? = null,
    var flash: String = "auto",
    val frameSize: String = "medium",
    val devicePosition: String? = null,
    val hide: Boolean = false,
    val position: Position = Position()
) {
    class Position(val left: Float? = null, val top: Float? = null, val width: Float? = null, val height: Float? = null)

    val resolutionCompat: String
        get() = resolution ?: "medium"

    val devicePositionCompat: String
        get() = devicePosition ?: "back"

    val isScanCodeMode: Boolean
        get() = mode == "scanCode"
}
