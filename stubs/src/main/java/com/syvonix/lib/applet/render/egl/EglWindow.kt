// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.render.egl

import android.view.Surface

/** An EGL window surface on [surface]; here nothing is drawn or swapped. */
class EglWindow(val eglCore: CanvasActions, val surface: Surface, val releaseSurface: Boolean) {
    fun makeCurrent() {}

    fun setPresentationTime(nsecs: Long) {}

    fun swapBuffers(): Boolean = true

    fun release() {}
}
