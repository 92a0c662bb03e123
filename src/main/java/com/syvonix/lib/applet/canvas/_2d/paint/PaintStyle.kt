/*
 * Sets how a fill or stroke is painted: a solid color clears any shader and then sets the color,
 * while a gradient installs a newly created shader from the gradient.
 */
package com.syvonix.lib.applet.canvas._2d.paint

import android.graphics.Paint
import com.syvonix.lib.applet.canvas._2d.gradient.Gradient

internal interface PaintStyle {
    fun apply(paint: Paint)

    class ColorStyle(private var color: Int) : PaintStyle {
        override fun apply(paint: Paint) {
            paint.shader = null
            paint.color = color
        }
    }

    class GradientStyle(private var gradient: Gradient) : PaintStyle {
        override fun apply(paint: Paint) {
            paint.shader = gradient.createShader()
        }
    }
}
