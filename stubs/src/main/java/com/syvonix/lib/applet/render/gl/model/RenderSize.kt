// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.render.gl.model

import com.syvonix.lib.applet.utils.ScreenSize

/** A render target's size in pixels, changed in place. */
class RenderSize(var width: Int, var height: Int) {
    fun isEmpty() = width <= 0 || height <= 0

    fun toScreenSize() = ScreenSize(width, height)
}
