/*
 * Moves the context origin by the x and y offsets held in a Point2.
 */
package com.syvonix.lib.applet.canvas.action


internal object TranslateOp : (CanvasContext, Point2) -> Unit {
    override fun invoke(context: CanvasContext, point: Point2) {
        context.translate(point.x, point.y)
    }
}
