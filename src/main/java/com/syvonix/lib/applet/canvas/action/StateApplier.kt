/*
 * Copies four values from a ContextState onto the context, in this order: font, global alpha, text
 * alignment and shadow blur.
 */
package com.syvonix.lib.applet.canvas.action

internal object StateApplier : (CanvasContext, ContextState) -> Unit {
    override fun invoke(context: CanvasContext, contextState: ContextState) {
        context.setFont(contextState.font)
        context.setGlobalAlpha(contextState.globalAlpha)
        context.setTextAlign(contextState.textAlign)
        context.setShadowBlur(contextState.shadowBlur)
    }
}
