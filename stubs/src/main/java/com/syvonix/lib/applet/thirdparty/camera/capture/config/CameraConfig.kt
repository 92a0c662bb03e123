// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.thirdparty.camera.capture.config

import android.content.Context

/** The settings of the next capture, read by the capture screen. */
class CameraConfig private constructor() {
    var storedDirPath: String? = null
    var captureType: String? = null
    var maxCount: Int = 1
    var compress: Boolean = false

    /** Makes these the settings of the next capture, with the app's cache folder by default. */
    fun prepare(context: Context) {
        if (storedDirPath.isNullOrEmpty()) storedDirPath = context.cacheDir.absolutePath
        current = this
    }

    companion object {
        var current: CameraConfig? = null
            private set

        fun create(context: Context): CameraConfig = CameraConfig()
    }
}
