// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.camera.capture.launcher.result

import android.content.Intent
import com.syvonix.lib.applet.camera.result.CameraResultParser

/** Reads what the capture screen handed back. */
object CaptureResult {
    @JvmStatic
    fun parsePhoto(data: Intent?) = CameraResultParser.parseResult(data)
}
