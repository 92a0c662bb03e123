/*
 * Scales the context by the x and y factors held in a Point2.
 */
package com.syvonix.lib.applet.canvas.action


internal object ScaleOp : (CanvasContext, Point2) -> Unit {
    override fun invoke(context: CanvasContext, args: Point2) {
        context.scale(args.x, args.y)
    }
}
