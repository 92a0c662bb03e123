/*
 * Adds an arc to the context, passing the centre, radius and both angles from ArcArgs unchanged.
 */
package com.syvonix.lib.applet.canvas.action


internal object ArcOp : (CanvasContext, ArcArgs) -> Unit {
    override fun invoke(context: CanvasContext, args: ArcArgs) {
        context.arc(args.x, args.y, args.radius, args.startAngle, args.endAngle)
    }

}
