/*
 * Draw action that carries a mutable param and passes it to each lifecycle hook. The interface
 * callbacks are final and forward to overloads that take param, so subclasses override those
 * overloads instead. Each hook sees whatever param holds at the moment it is called.
 */
package com.syvonix.lib.applet.page.components.canvas._2d.step

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.MyPaint

internal open class SampleDrawAction<T>(
        var param: T
) : OnDrawAction {

    final override fun onCreate(paint: MyPaint) {
        onCreate(paint, param)
    }

    open fun onCreate(paint: MyPaint, param: T) {
    }

    final override fun onPrepare(paint: MyPaint) {
        onPrepare(paint, param)
    }

    open fun onPrepare(paint: MyPaint, param: T) {
    }

    final override fun onDraw(canvas: Canvas, paint: MyPaint) {
        onDraw(canvas, paint, param)
    }

    open fun onDraw(canvas: Canvas, paint: MyPaint, param: T) {
    }

    final override fun onRecycle() {
        onRecycle(param)
    }

    open fun onRecycle(param: T) {
    }

}
