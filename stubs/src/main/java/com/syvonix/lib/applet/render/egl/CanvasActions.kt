// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.render.egl

import android.opengl.EGLContext

/** The EGL display and context, shared with [sharedContext]; here no EGL is set up. */
class CanvasActions(val sharedContext: EGLContext?, val flags: Int) {
    fun release() {}
}
