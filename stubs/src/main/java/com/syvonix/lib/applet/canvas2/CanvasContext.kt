// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas2

import android.graphics.Bitmap

/** The V8 canvas's 2D context (the engine's renderer, not built here): the pixels drawn so far. */
interface CanvasContext {
    val bitmap: Bitmap
}
