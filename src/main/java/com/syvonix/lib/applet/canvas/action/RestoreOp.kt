/*
 * Restores the context's state; the Unit argument carries no data.
 */
package com.syvonix.lib.applet.canvas.action

internal object RestoreOp : (CanvasContext, Unit) -> Unit {
    override fun invoke(context: CanvasContext, value: Unit) {
        context.restore()
    }
}
