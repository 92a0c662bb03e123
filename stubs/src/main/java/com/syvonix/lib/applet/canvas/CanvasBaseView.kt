// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.syvonix.lib.applet.canvas.style.CanvasStyleApi

/** A canvas element's view on the page: its style, its pixels and its pixel ratio; the script engine draws on it. */
abstract class CanvasBaseView(context: Context) : View(context) {
    abstract val style: CanvasStyleApi

    abstract fun getBitmap(): Bitmap

    abstract fun getPixelRatioX(): Float

    abstract fun getPixelRatioY(): Float
}
