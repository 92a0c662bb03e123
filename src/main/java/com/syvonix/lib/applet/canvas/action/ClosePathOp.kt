/*
 * Closes the current path on the context; the Unit argument is ignored.
 */
package com.syvonix.lib.applet.canvas.action

internal object ClosePathOp : (CanvasContext, Unit) -> Unit {
    override fun invoke(context: CanvasContext, value: Unit) {
        context.closePath()
    }
}
