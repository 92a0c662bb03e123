/*
 * Passes the text alignment string to the context without checking it.
 */
package com.syvonix.lib.applet.canvas.action

internal object TextAlignSetter : (CanvasContext, String) -> Unit {
    override fun invoke(context: CanvasContext, value: String) {
        context.setTextAlign(value)
    }
}
