package com.syvonix.lib.applet.canvas.core.geometry

import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.abs
import kotlin.math.sin
import kotlin.math.tan

/**
 * Calculate some useful geometry data for a rounded corner between three points.
 *
 * The corner rounds from the line segment [startPoint, cornerPoint] to [cornerPoint, endPoint]
 * with a given arcRadius. The calculated geometry can be used to draw an arc which connects the
 * start or end tangent point via a smooth curve. The arc can be draw with [Canvas.drawArc].
 */
class ArcCalculator {
    companion object

    /**
     * The left, top, right, bottom representing the bounds of the arc.
     */
    val arcBounds = RectF()
    var startAngle = 0F
        private set
    var sweepAngle = 0F
        private set
    val startTangentPoint = PointF()
    /**
     * Working values are reused and overwritten by every call, so results must be read before the
     * next calculate.
     */
    private val startPoint = PointF()
    private val cornerPoint = PointF()
    private val endPoint = PointF()
    private val cornerToStart = Vector2D()
    private val cornerToEnd = Vector2D()
    private val arcCenter = PointF()
    private val bisector = Vector2D()
    private val centerToStartTangent = Vector2D()
    private val centerToEndTangent = Vector2D()
    private val xAxis = Vector2D(1F, 0F)
    private val endTangentPoint = PointF()

    /**
     * Calculate some useful geometry data for a rounded corner between three points.
     *
     * The corner rounds from the line segment p1p2 to p2p3 with the given arcRadius. The
     * calculated data can be used to draw an arc which connects the start or end tangent point
     * via a smooth curve. The arc can be draw with [android.graphics.Canvas.drawArc].
     */
    fun calculate(
        startX: Float,
        startY: Float,
        cornerX: Float,
        cornerY: Float,
        endX: Float,
        endY: Float,
        arcRadius: Float
    ) {
        startPoint.set(startX, startY)
        cornerPoint.set(cornerX, cornerY)
        endPoint.set(endX, endY)

        cornerToStart.setBetween(cornerPoint, startPoint)
        cornerToEnd.setBetween(cornerPoint, endPoint)
        // Half the angle between the legs. A zero-length leg makes this NaN, and collinear legs
        // make it zero, so the distances below become NaN or infinite.
        val angleRad = cornerToStart.angleRadians(cornerToEnd) / 2
        // The centre lies on the bisector at r / sin(half angle). For a right angle with r = 10
        // this is about 14.14, and each tangent point sits 10 from the corner.
        val centerDistance = arcRadius / sin(angleRad)
        // Sums unit vectors, so the bisector is unaffected by how long each leg is.
        cornerToStart.addTo(cornerToEnd, bisector)
        // calculate center of arc
        arcCenter.set(
            cornerPoint.x + bisector.unit.x * centerDistance,
            cornerPoint.y + bisector.unit.y * centerDistance
        )
        arcBounds.set(
            arcCenter.x - arcRadius,
            arcCenter.y - arcRadius,
            arcCenter.x + arcRadius,
            arcCenter.y + arcRadius
        )
        // Not clamped to leg length, so a short leg puts the tangent point beyond the segment.
        val startEndPointDistToCorner = arcRadius / tan(angleRad)
        startTangentPoint.set(
            cornerPoint.x + cornerToStart.unit.x * startEndPointDistToCorner,
            cornerPoint.y + cornerToStart.unit.y * startEndPointDistToCorner
        )
        endTangentPoint.set(
            cornerPoint.x + cornerToEnd.unit.x * startEndPointDistToCorner,
            cornerPoint.y + cornerToEnd.unit.y * startEndPointDistToCorner
        )
        centerToStartTangent.setBetween(arcCenter, startTangentPoint)
        centerToEndTangent.setBetween(arcCenter, endTangentPoint)
        val cross = centerToStartTangent.cross(centerToEndTangent)
        // The sign of the z cross component picks the direction; with y pointing down, positive
        // means clockwise on screen. Zero cross gives 0/0, so the sweep is NaN.
        sweepAngle = cross[2] / abs(cross[2]) * centerToStartTangent.angleDegrees(centerToEndTangent)
        startAngle = if (startTangentPoint.y > arcCenter.y) centerToStartTangent.angleDegrees(xAxis) else -centerToStartTangent.angleDegrees(xAxis)
    }

}
