// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.camera

import android.view.Surface
import com.syvonix.lib.applet.utils.ScreenSize

/** A page's camera widget as its camera reads it: the camera's id, the preview's size and surface. */
internal interface CameraWidget {
    fun getCameraId(): String

    fun getSize(): ScreenSize

    fun getSurface(): Surface
}
