// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas.style

import android.content.Context
import com.syvonix.lib.applet.modules.ext.toPixels

/** A canvas element's style as scripts set it: its CSS width and height. */
interface CanvasStyleApi {
    var width: String
    var height: String

    /** The CSS width ("300", "300px") in pixels of [context]'s screen; 0 when it holds no number. */
    fun resolveWidth(context: Context): Int = cssPixels(width, context)

    fun resolveHeight(context: Context): Int = cssPixels(height, context)
}

private fun cssPixels(value: String, context: Context): Int =
    (Regex("\\d+(\\.\\d+)?").find(value)?.value?.toFloat() ?: 0f).toPixels(context)
