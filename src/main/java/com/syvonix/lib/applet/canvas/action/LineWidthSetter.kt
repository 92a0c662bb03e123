/*
 * Passes the line width to the context as given, with no range check.
 */
package com.syvonix.lib.applet.canvas.action

internal object LineWidthSetter : (CanvasContext, Float) -> Unit {
    override fun invoke(context: CanvasContext, value: Float) {
        context.setLineWidth(value)
    }
}
