package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.geometry.RoundedPath as Path

/**
 * Unpacks the path and its parameters from the pair and hands them to [onDraw].
 */
internal class ThePathOnDrawSecond<T>(private val onDraw: (Canvas, MyPaint, Path, T) -> Unit) : (Canvas, MyPaint, Pair<Path, T>) -> Unit {

    /**
     * The pair's first item is the path and its second is the parameters; canvas and paint pass
     * through unchanged.
     */
    override fun invoke(canvas: Canvas, paint: MyPaint, pathAndParams: Pair<Path, T>) {
        onDraw(canvas, paint, pathAndParams.first, pathAndParams.second)
    }

}
