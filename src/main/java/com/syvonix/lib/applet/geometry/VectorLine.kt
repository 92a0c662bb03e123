/*
 * Holds a 2D vector and caches its length and unit direction. Every call to set recomputes both,
 * so the getters only read stored values. The angle methods derive the unsigned angle between two
 * vectors from their dot product. getNormalized returns the same mutable PointF each time, and
 * later set calls overwrite it.
 */
package com.syvonix.lib.applet.geometry

import android.graphics.PointF
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.pow
import kotlin.math.sqrt

class VectorLine {
    private var x = 0f
    private var y = 0f
    private var length = 0f
    private val normalized = PointF()

    constructor(x: Float, y: Float) {
        set(x, y)
    }

    constructor() : this(0f, 0f)

    fun getLength(): Float {
        return length
    }

    fun getNormalized(): PointF {
        return normalized
    }

    fun getX(): Float {
        return x
    }

    fun getY(): Float {
        return y
    }
    
    fun set(x: Float, y: Float) {
        this.x = x
        this.y = y
        length = computeLength()
        // The indexed assignment maps to PointF.set(x, y) and stores the unit vector. For example,
        // (3, 4) has length 5 and stores (0.6, 0.8).
        normalized[x / getLength()] = y / getLength()
    }

    fun setFromPoints(a: PointF, b: PointF) {
        set(b.x - a.x, b.y - a.y)
    }

    fun dot(other: VectorLine): Float {
        return getX() * other.getX() + getY() * other.getY()
    }

    fun angleTo(other: VectorLine): Float {
        // Rounding can push the cosine slightly past ±1, where acos returns NaN, so it is clamped.
        // The result is in radians from 0 to π. For example, (1, 0) and (0, 1) give dot 0 and π/2.
        val cosValue = (dot(other) / (computeLength() * other.computeLength())).coerceIn(-1f, 1f)
        return acos(cosValue.toDouble()).toFloat()
    }

    fun angleDegrees(other: VectorLine): Float {
        return Math.toDegrees(angleTo(other).toDouble()).toFloat()
    }

    private fun computeLength(): Float {
        return sqrt((getX().pow(2f) + getY().pow(2f)).toDouble()).toFloat()
    }

    fun signX(): Int {
        return if (getX() == 0f) {
            // For a nonzero component, dividing by its absolute value gives exactly 1 or -1.
            0
        } else (getX() / abs(getX())).toInt()
    }

    fun signY(): Int {
        return if (getY() == 0f) {
            0
        } else (getY() / abs(getY())).toInt()
    }

    override fun toString(): String {
        return "VectorLineF(x=" + getX() + ", y=" + getY() + ")"
    }
}
