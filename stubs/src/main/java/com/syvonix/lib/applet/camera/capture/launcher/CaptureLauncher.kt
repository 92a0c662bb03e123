// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.camera.capture.launcher

import android.app.Activity
import com.syvonix.lib.applet.camera.builder.EasyCameraBuilder

/** Opens the capture screen for a photo or a video; the capture comes back to the activity's onActivityResult. */
class CaptureLauncher(activity: Activity) {
    private val builder = EasyCameraBuilder(activity)

    /** "IMAGE", "VIDEO" or "ALL". */
    fun setMode(mode: String) = apply { builder.setCaptureType(mode) }

    /** The capture screen here has one camera, whichever is asked for. */
    fun setFrontCamera(front: Boolean) = this

    /** The longest recording, in milliseconds. */
    fun setMaxDuration(maxDuration: Int) = apply { builder.setMaxCount(maxDuration) }

    fun setOutputDir(dir: String) = apply { builder.setStoredDirPath(dir) }

    fun startForResult(requestCode: Int) = builder.capture(requestCode)
}
