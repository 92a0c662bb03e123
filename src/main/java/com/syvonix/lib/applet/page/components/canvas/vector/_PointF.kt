/*
 * Adds a Euclidean distance helper for PointF, computed in double and returned as Float.
 */
package com.syvonix.lib.applet.page.components.canvas.vector

import android.graphics.PointF
import kotlin.math.pow
import kotlin.math.sqrt

fun PointF.lengthTo(p: PointF): Float {
    return sqrt((x - p.x).toDouble().pow(2.0) + (y - p.y).toDouble().pow(2.0)).toFloat()
}
