/*
 * Passes the font string to the context's font method without checking it.
 */
package com.syvonix.lib.applet.canvas.action

internal object FontSetter : (CanvasContext, String) -> Unit {
    override fun invoke(context: CanvasContext, value: String) {
        context.font(value)
    }
}
