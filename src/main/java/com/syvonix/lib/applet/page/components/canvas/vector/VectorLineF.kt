/*
 * Models a 2D float vector holding its components, length and unit vector, recomputed together on
 * every set. Constructors and set overloads all route to set(x, y); arithmetic returns new
 * instances, and angles come from the inner product.
 */
package com.syvonix.lib.applet.page.components.canvas.vector

import android.graphics.PointF
import kotlin.math.abs

class VectorLineF() {
    private var xReal: Float = 0f
    val x: Float
        get() = xReal
    private var yReal: Float = 0f
    val y: Float
        get() = yReal
    private var moduleReal: Float = 0f
    val module: Float
        get() = moduleReal
    val unit: PointF = PointF()

    /**
     * Runs after the property initializers above, so unit already exists when set writes into it.
     */
    init {
        set(0f, 0f)
    }

    constructor(x: Float, y: Float) : this() {
        set(x, y)
    }

    constructor(from: PointF, to: PointF) : this() {
        set(from, to)
    }

    fun set(xReal: Float, yReal: Float) {
        this.xReal = xReal
        this.yReal = yReal
        // Computed after the components are stored, because module() reads them through x and y.
        moduleReal = module()
        // For (3, 4) the length is 5 and unit is (0.6, 0.8); a zero vector gives 0 / 0, so unit
        // becomes NaN.
        unit.set(xReal / module, yReal / module)
    }

    fun set(from: PointF, to: PointF) {
        set(to.x - from.x, to.y - from.y)
    }

    fun set(vector: VectorLineF) {
        set(vector.x, vector.y)
    }

    private fun module(): Float {
        return Math.sqrt(
            (Math.pow(x.toDouble(), 2.0).toFloat() +
                    Math.pow(y.toDouble(), 2.0).toFloat()).toDouble()
        ).toFloat()
    }


    fun div(number: Number): VectorLineF {
        return VectorLineF(
            x / number.toFloat(),
            y / number.toFloat()
        )
    }

    fun innerProduct(line: VectorLineF): Float {
        return x * line.x + y * line.y
    }

    operator fun plus(other: VectorLineF): VectorLineF {
        return VectorLineF(x + other.x, y + other.y)
    }

    operator fun times(number: Number): VectorLineF {
        return VectorLineF(
            x * number.toFloat(),
            y * number.toFloat()
        )
    }

    fun radianWith(line: VectorLineF): Float {
        // Clamping keeps rounding error from pushing acos outside [-1, 1]; (1, 0) with (0, 1)
        // gives inner product 0 and π/2.
        return Math.acos((innerProduct(line) / (module() * line.module())).coerceIn(-1f, 1f).toDouble()).toFloat()
    }

    fun degreesWith(line: VectorLineF): Float {
        return Math.toDegrees(radianWith(line).toDouble()).toFloat()
    }



    /**
     * Returns -1, 0 or 1; x = -3 gives -3 / 3 = -1.
     */
    fun symbolOfX(): Int {
        return if (x == 0f) {
            0
        } else {
            (x / abs(x)).toInt()
        }
    }

    fun symbolOfY(): Int {
        return if (y == 0f) {
            0
        } else {
            (y / abs(y)).toInt()
        }
    }

    fun reverseVectorLineF(): VectorLineF {
        return VectorLineF(-x, -y)
    }

    override fun toString(): String {
        return "VectorLineF(x=$x, y=$y)"
    }


}
