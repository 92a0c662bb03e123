/*
 * Applies a dash pattern only when it has at least two intervals; a shorter pattern is logged as a
 * warning and the context is not called.
 */
package com.syvonix.lib.applet.canvas.action

import com.syvonix.lib.applet.canvas._2d.paint.WebPaint
import com.syvonix.lib.applet.modules.log.FLog

internal object LineDashSetter : (CanvasContext, WebPaint.LineDash) -> Unit {
    override fun invoke(context: CanvasContext, lineDash: WebPaint.LineDash) {
        // For example, intervals [4, 2] are applied, while [4] or an empty list only produce the
        // log line.
        if (lineDash.intervals.size >= 2) {
            context.setLineDash(lineDash)
        } else {
            FLog.w("WebCanvasContext2D", "lineDash illegal arguments")
        }
    }
}
