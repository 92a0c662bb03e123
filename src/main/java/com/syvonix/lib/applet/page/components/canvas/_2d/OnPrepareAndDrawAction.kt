/*
 * An OnDrawAction that runs one supplied block during onPrepare and a second during onDraw.
 * onCreate and onRecycle do nothing.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.OnDrawAction

internal class OnPrepareAndDrawAction(
    private val onCreateBlock: (MyPaint) -> Unit,
    private val onDrawBlock: (Canvas, MyPaint) -> Unit
) : OnDrawAction {
    override fun onCreate(paint: MyPaint) {
    }

    override fun onPrepare(paint: MyPaint) {
        // The block is called onCreateBlock, but it runs in the prepare phase, not in onCreate.
        onCreateBlock(paint)
    }

    override fun onDraw(canvas: Canvas, paint: MyPaint) {
        onDrawBlock(canvas, paint)
    }

    override fun onRecycle() {
    }
}
