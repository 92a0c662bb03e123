// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page.components.canvas

import android.content.Context
import android.graphics.Bitmap
import org.json.JSONObject

/** A canvas of an applet's page: a view on the page or an off-screen bitmap. */
interface ICanvas {
    val canvasId: String

    val canvasContext: ICanvasContext

    fun getContext(): Context

    fun getContext(type: String, options: JSONObject?): ICanvasContext

    fun getBitmap(): Bitmap

    fun getWidthDp(): Float

    fun getHeightDp(): Float

    /** Pixels per logical unit. */
    fun getPixelRatioX(): Float = getContext().resources.displayMetrics.density

    fun getPixelRatioY(): Float = getContext().resources.displayMetrics.density

    /** Draws the pending steps again. */
    fun renderer()
}
