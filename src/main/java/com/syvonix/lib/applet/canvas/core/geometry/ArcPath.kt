/*
 * Every move, line, quadratic and cubic call is overridden to record its end point in lastPoint,
 * so addRoundedCorner can treat that point as the start of the corner segment. The corner is drawn
 * as a straight line to the start tangent point that ArcCalculator derives, followed by an arc
 * inside the bounds and angles it computes. Rectangles take their winding direction from a
 * two-entry cycle, which close and reset restart at clockwise.
 */
package com.syvonix.lib.applet.canvas.core.geometry

import android.graphics.Path
import android.graphics.PointF

/**
 * Path that tracks its last point so corners can be rounded with arcs,
 * and that adds rectangles in alternating directions.
 */
class ArcPath : Path() {

    companion object {
        private val directions = arrayOf(Path.Direction.CW, Path.Direction.CCW)
    }

    private var directionIndex = 0

    private val lastPoint = PointF()
    private val arcCalculator = ArcCalculator()

    fun addRoundedCorner(
        cornerX: Float,
        cornerY: Float,
        endX: Float,
        endY: Float,
        cornerRadius: Float
    ) {
        // When all five arguments are zero, no arc is computed and only a line to the origin is
        // added.
        if (cornerX == 0F && cornerY == 0F && endX == 0F && endY == 0F && cornerRadius == 0F) {
            lineTo(0F, 0F)
            return
        }
        arcCalculator.calculate(
            lastPoint.x,
            lastPoint.y,
            cornerX,
            cornerY,
            endX,
            endY,
            cornerRadius
        )
        lineTo(arcCalculator.startTangentPoint.x, arcCalculator.startTangentPoint.y)
        // By the time the arc is added, the current point is already the start tangent point,
        // because the lineTo above just moved there. With forceMoveTo false, the arc continues the
        // same contour instead of starting a new one.
        arcTo(
            arcCalculator.arcBounds,
            arcCalculator.startAngle,
            arcCalculator.sweepAngle,
            false
        )
    }

    /**
     * The right and bottom values are added to left and top, so they act as a width and a height.
     * For example, (10, 20, 30, 40) adds the rectangle from (10, 20) to (40, 60).
     */
    fun addRectAlternating(left: Float, top: Float, right: Float, bottom: Float) {
        super.addRect(left, top, left + right, top + bottom, directions[directionIndex])
        // Only two directions.
        directionIndex = (directionIndex + 1) % directions.size
    }

    override fun cubicTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float
    ) {
        super.cubicTo(x1, y1, x2, y2, x3, y3)
        lastPoint.set(x3, y3)
    }

    override fun lineTo(x: Float, y: Float) {
        super.lineTo(x, y)
        lastPoint.set(x, y)
    }

    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        lastPoint.set(x, y)
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        super.quadTo(x1, y1, x2, y2)
        lastPoint.set(x2, y2)
    }

    override fun close() {
        super.close()
        // Resetting the index means the next contour's first rectangle is clockwise again.
        directionIndex = 0
    }

    override fun reset() {
        super.reset()
        directionIndex = 0
    }

}
