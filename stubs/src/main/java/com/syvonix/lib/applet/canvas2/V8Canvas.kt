// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2

import com.eclipsesource.v8.V8

/** A canvas that an applet's script draws on. */
interface V8Canvas {
    val canvasId: String

    /** The script runtime the canvas is bound into. */
    val v8: V8
}
