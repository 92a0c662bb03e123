/*
 * Forwards the point's x and y to the context's translate call.
 */
package com.syvonix.lib.applet.canvas.action

internal object TranslateAction : (CanvasContext, Point2D) -> Unit {
    override fun invoke(context2D: CanvasContext, point: Point2D) {
        context2D.translate(point.x, point.y)
    }
}
