/*
 * Hands the given PaintStyle to the context as its fill style, without changing it.
 */
package com.syvonix.lib.applet.canvas.action

import com.syvonix.lib.applet.canvas._2d.paint.PaintStyle

internal object FillStyleSetter : (CanvasContext, PaintStyle) -> Unit {
    override fun invoke(context: CanvasContext, style: PaintStyle) {
        context.setFillStyle(style)
    }
}
