/*
 * Two-dimensional vector that keeps its unit direction in unitPoint. The construction step and
 * every set call that changes x or y recompute that direction through normalize. The angle, cross
 * and bisector helpers let ArcCalculator measure a corner from vectors built between points.
 */
package com.syvonix.lib.applet.canvas.core.geometry

import android.graphics.PointF
import kotlin.math.acos
import kotlin.math.pow
import kotlin.math.sqrt

class Vector2D(
    var x: Float,
    var y: Float
) {
    private val unitPoint = PointF()
    private var cachedUnit: Vector2D? = null
    /**
     * A wrapper vector is built on first read and reused until normalize clears it.
     */
    val unit get() = cachedUnit ?: Vector2D(unitPoint.x, unitPoint.y).also { cachedUnit = it }

    constructor() : this(0F, 0F)

    fun angleRadians(vector: Vector2D): Float {
        // Result is 0..π. A zero-length vector yields NaN.
        return acos((dot(vector) / (length() * vector.length())).coerceIn(-1F, 1F))
    }

    fun angleDegrees(vector: Vector2D): Float {
        return Math.toDegrees(angleRadians(vector).toDouble()).toFloat()
    }

    fun length() = sqrt(x.pow(2) + y.pow(2))

    fun isZero() = x == 0F && y == 0F

    private fun normalize() {
        // A zero vector gets a zero unit direction rather than the NaN values that dividing by a
        // zero length would give.
        if (isZero()) {
            unitPoint.set(0F, 0F)
        } else {
            unitPoint.set(x / length(), y / length())
        }
        cachedUnit = null
    }

    fun dot(vector: Vector2D) = x * vector.x + y * vector.y

    init {
        normalize()
    }

    fun set(x: Float, y: Float) {
        // Returning early leaves both unitPoint and the cached unit untouched.
        if (this.x == x && this.y == y) {
            return
        }
        this.x = x
        this.y = y
        normalize()
    }

    fun setBetween(from: PointF, to: PointF) {
        set(to.x - from.x, to.y - from.y)
    }

    /**
     * Only the z component can be nonzero, and its sign gives the turning direction. For example,
     * (1, 0) crossed with (0, 1) gives [0, 0, 1].
     */
    fun cross(vector: Vector2D): FloatArray {
        return floatArrayOf(0.0F, 0.0F, x * vector.y - vector.x * y)
    }

    /**
     * Adding the two unit directions gives a vector along the bisector of their angle. For
     * example, (1, 0) and (0, 1) give (1, 1). The target's own unit direction is refreshed by its
     * set call.
     */
    fun addTo(vector: Vector2D, angleMidTo: Vector2D) {
        angleMidTo.set(unitPoint.x + vector.unitPoint.x, unitPoint.y + vector.unitPoint.y)
    }

    override fun toString(): String {
        return "VectorF2D(x=$x, y=$y)"
    }


}
