/*
 * An OnDrawAction that acts only in onPrepare, passing the paint to a supplied block. Its other
 * callbacks do nothing.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

/**
 * Use this one for paint setup that needs no canvas.
 */
internal class OnPrepareOnlyAction(private val onPrepareBlock: (MyPaint) -> Unit) : OnDrawAction {
    override fun onCreate(paint: MyPaint) {
    }

    override fun onPrepare(paint: MyPaint) {
        onPrepareBlock(paint)
    }

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
    }

    override fun onRecycle() {
    }
}
