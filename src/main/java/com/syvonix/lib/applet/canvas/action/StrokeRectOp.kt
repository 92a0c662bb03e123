/*
 * Strokes a rectangle given as RectF bounds by converting them to left, top, width and height; for
 * example, RectF(10, 20, 50, 80) becomes strokeRect(10, 20, 40, 60).
 */
package com.syvonix.lib.applet.canvas.action

import android.graphics.RectF

internal object StrokeRectOp : (CanvasContext, RectF) -> Unit {
    override fun invoke(context: CanvasContext, bounds: RectF) {
        context.strokeRect(bounds.left, bounds.top, bounds.width(), bounds.height())
    }
}
