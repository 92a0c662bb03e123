/*
 * Passes a line width straight to the context's setLineWidth.
 */
package com.syvonix.lib.applet.canvas.action

internal object SetLineWidthAction : (CanvasContext, Float) -> Unit {
    override fun invoke(context2D: CanvasContext, f: Float) {
        context2D.setLineWidth(f)
    }
}
