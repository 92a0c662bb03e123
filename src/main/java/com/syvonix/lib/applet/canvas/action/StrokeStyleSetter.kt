/*
 * Hands the given PaintStyle to the context as its stroke style, without changing it.
 */
package com.syvonix.lib.applet.canvas.action

import com.syvonix.lib.applet.canvas._2d.paint.PaintStyle

internal object StrokeStyleSetter : (CanvasContext, PaintStyle) -> Unit {
    override fun invoke(context: CanvasContext, style: PaintStyle) {
        context.setStrokeStyle(style)
    }
}
