package com.syvonix.lib.applet.canvas.action

import com.syvonix.lib.applet.canvas.action.CanvasActions.ContextState

/**
 * Reapplies four fields of the state, in this order: font, global alpha, text align, shadow blur.
 */
internal object StateApplier : (CanvasContext, ContextState) -> Unit {
    override fun invoke(context: CanvasContext, contextState: ContextState) {
        context.font(contextState.font)
        context.globalAlpha(contextState.globalAlpha)
        context.textAlign(contextState.textAlign)
        context.shadowBlur(contextState.shadowBlur)
    }
}
