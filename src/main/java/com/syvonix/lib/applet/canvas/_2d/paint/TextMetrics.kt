/*
 * Holds canvas-style text measurements. The secondary constructor reads the paint's font metrics
 * and takes absolute values, so ascents, which Android reports as negative, come out positive.
 */
package com.syvonix.lib.applet.canvas._2d.paint

import android.graphics.Paint
import kotlin.math.abs

internal data class TextMetrics(
    val width: Float,
    val fontBoundingBoxAscent: Float,
    val fontBoundingBoxDescent: Float,
    val actualBoundingBoxAscent: Float,
    val actualBoundingBoxDescent: Float
) {
    constructor(width: Float, paint: Paint) : this(
        width,
        abs(paint.fontMetrics.top),
        abs(paint.fontMetrics.bottom),
        abs(paint.fontMetrics.ascent),
        abs(paint.fontMetrics.descent)
    )
}
