/*
 * Fills a rectangle on the context using the left, top, width and height from RectArgs.
 */
package com.syvonix.lib.applet.canvas.action


internal object FillRectOp : (CanvasContext, RectArgs) -> Unit {
    override fun invoke(context: CanvasContext, args: RectArgs) {
        context.fillRect(args.x, args.y, args.width, args.height)
    }
}
