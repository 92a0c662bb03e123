/*
 * Sets the context transform from MatrixArgs, passing scaleX, skewY, skewX, scaleY and then the
 * two translations; note that skewY comes before skewX.
 */
package com.syvonix.lib.applet.canvas.action


internal object TransformOp : (CanvasContext, MatrixArgs) -> Unit {
    override fun invoke(context: CanvasContext, args: MatrixArgs) {
        context.setTransform(args.scaleX, args.skewY, args.skewX, args.scaleY, args.translateX, args.translateY)
    }
}
