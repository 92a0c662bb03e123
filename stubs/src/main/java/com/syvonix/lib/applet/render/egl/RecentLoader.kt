// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.render.egl

/** A full-frame texture drawer on a GL program; here it draws nothing and hands out no texture. */
open class RecentLoader(protected val program: AppContextHolder?) {
    open fun drawFrame(textureId: Int, texMatrix: FloatArray?) {}

    fun createTextureObject(): Int = 0

    open fun release(doEglCleanup: Boolean) {}
}
