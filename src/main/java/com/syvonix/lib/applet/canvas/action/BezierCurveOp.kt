/*
 * Adds a cubic Bézier segment, passing the two control points and then the end point from
 * BezierArgs in order.
 */
package com.syvonix.lib.applet.canvas.action


internal object BezierCurveOp : (CanvasContext, BezierArgs) -> Unit {
    override fun invoke(context: CanvasContext, args: BezierArgs) {
        context.bezierCurveTo(args.cp1x, args.cp1y, args.cp2x, args.cp2y, args.x, args.y)
    }
}
