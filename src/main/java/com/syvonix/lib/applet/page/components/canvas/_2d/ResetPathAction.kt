/*
 * A path action that clears the shared path when invoked, ignoring the canvas and paint.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.geometry.RoundedPath

object ResetPathAction : (Canvas, MyPaint, RoundedPath) -> Unit {
    override fun invoke(canvas: Canvas, paint: MyPaint, path: RoundedPath) {
        path.reset()
    }
}
