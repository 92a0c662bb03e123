/*
 * An OnDrawAction that does its work only in onDraw, by calling a supplied block with the canvas
 * and paint.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

/**
 * onCreate, onPrepare and onRecycle are left empty.
 */
internal class OnDrawOnlyAction(private val onDrawBlock: (Canvas, MyPaint) -> Unit) : OnDrawAction {
    override fun onCreate(paint: MyPaint) {
    }

    override fun onPrepare(paint: MyPaint) {
    }

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        onDrawBlock(canvas, paint)
    }

    override fun onRecycle() {
    }
}
