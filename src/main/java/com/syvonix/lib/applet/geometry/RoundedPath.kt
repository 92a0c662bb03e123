package com.syvonix.lib.applet.geometry

import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import kotlin.math.sin
import kotlin.math.tan

/**
 * Path that records its end point so a corner can be rounded from wherever the previous segment
 * stopped.
 */
class RoundedPath : Path() {
    
    companion object {
        private val DIRECTIONS = arrayOf(
            Direction.CW,
            Direction.CCW,
        )
    }
    
    private var cornerIndex = 0
    /**
     * Path exposes no current point, so the overrides below keep this in step with each segment
     * end.
     */
    private val lastPoint = PointF()
    private val arcCalculator = ArcCalculator(this)

    fun addRoundCorner(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        cornerRadius: Float,
    ) {
        arcCalculator.computeArc(x1, y1, x2, y2, cornerRadius)
        
        // Straight segment up to the incoming tangent point, then the arc to the outgoing one;
        // with forceMoveTo false, arcTo joins on without a gap.
        lineTo(arcCalculator.arcEnd.x, arcCalculator.arcEnd.y)
        arcTo(
            arcCalculator.arcBounds,
            arcCalculator.startAngle,
            arcCalculator.sweepAngle,
            false
        )
        // The next segment continues from the outgoing tangent point, not from (x2, y2).
        lastPoint.set(arcCalculator.secondArcEnd)
    }

    /**
     * Adds a rectangle, alternating the winding direction on each call.
     */
    fun addAlternatingRect(rect: RectF) {
        super.addRect(rect, DIRECTIONS[cornerIndex])
        // Cycles CW, CCW, CW and so on; close() and reset() restart the cycle at CW.
        cornerIndex = (cornerIndex + 1) % DIRECTIONS.size
    }

    override fun close() {
        super.close()
        cornerIndex = 0
    }

    override fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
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

    override fun reset() {
        super.reset()
        cornerIndex = 0
    }

    private class ArcCalculator(
        private val path: RoundedPath
    ) {
        var startAngle = 0f
            private set
        var sweepAngle = 0f
            private set

        private val startPoint = PointF()     // Last point on the current path, already existed.
        private val corner = PointF()         // Corner point to be rounded.
        private val nextPoint = PointF()      // Next point on the current path out of the corner.
        private val arcStart = PointF()       // Center of the rounding circle.
        val arcEnd = PointF()                 // Tangent point on the incoming side.
        val secondArcEnd = PointF()           // Tangent point on the outgoing side.
        private val incomingLine = VectorLine()      // Vector from corner to startPoint.
        private val outgoingLine = VectorLine()      // Vector from corner to nextPoint.
        private val bisectorLine = VectorLine()      // Sum of incoming and outgoing vectors; bisects the corner.
        private val centerLine = VectorLine()        // Line from corner to arcStart.
        private val startOffsetLine = VectorLine()   // Line from corner to arcEnd.
        private val endOffsetLine = VectorLine()     // Line from corner to secondArcEnd.
        val arcBounds = RectF()
        private val workLine = VectorLine()
        private val probeLine = VectorLine()

        fun computeArc(x1: Float, y1: Float, x2: Float, y2: Float, cornerRadius: Float) {
            startPoint.set(path.lastPoint.x, path.lastPoint.y)
            corner.set(x1, y1)
            nextPoint.set(x2, y2)
            incomingLine.setFromPoints(corner, startPoint)
            outgoingLine.setFromPoints(corner, nextPoint)
            bisectorLine.set(
                incomingLine.getX() + outgoingLine.getX(),
                incomingLine.getY() + outgoingLine.getY()
            )

            // Compute values from the original corner shape.
            val angle = incomingLine.angleTo(outgoingLine) / 2
            // Half of the corner angle. Example: a 90 degree corner with radius 10 has a
            // half-angle of 45, so the center is 10 / sin 45 ≈ 14.14 from the corner along the
            // bisector, and each tangent point is 10 / tan 45 = 10 from the corner along its side.
            val bisectorScale = cornerRadius / sin(angle.toDouble()).toFloat()
            val startOffsetLength = cornerRadius / tan(angle.toDouble()).toFloat()

            // Scale and offset computed values based on the expected final position.
            centerLine.set(
                bisectorLine.getNormalized().x * bisectorScale,
                bisectorLine.getNormalized().y * bisectorScale
            )
            arcStart.set(
                corner.x + centerLine.getX(),
                corner.y + centerLine.getY()
            )
            startOffsetLine.set(
                incomingLine.getNormalized().x * startOffsetLength,
                incomingLine.getNormalized().y * startOffsetLength
            )
            arcEnd.set(
                corner.x + startOffsetLine.getX(),
                corner.y + startOffsetLine.getY()
            )
            endOffsetLine.set(
                outgoingLine.getNormalized().x * startOffsetLength,
                outgoingLine.getNormalized().y * startOffsetLength
            )
            secondArcEnd.set(
                corner.x + endOffsetLine.getX(),
                corner.y + endOffsetLine.getY()
            )
            val start = signedAngle(arcEnd, arcStart, cornerRadius)
            var sweep =
                signedAngle(secondArcEnd, arcStart, cornerRadius) - start
            // Wraps the difference into [-180, 180] so the arc goes the short way round the
            // corner.
            if (sweep < -180) {
                sweep += 360f
            } else if (sweep > 180) {
                sweep -= 360f
            } else if (sweep == 180f) {
                // A sweep of exactly 180 degrees is replaced by no sweep.
                sweep = 0f
            }
            sweepAngle = sweep
            // Oval for arcTo: a square of side 2 * cornerRadius centered on the rounding circle.
            arcBounds.set(
                arcStart.x - cornerRadius,
                arcStart.y - cornerRadius,
                arcStart.x + cornerRadius,
                arcStart.y + cornerRadius
            )
            startAngle = start
        }

        /**
         * Angle of dst around origin in degrees, measured from the +x axis, in the range (-180,
         * 180]. Positive y gives a positive angle, matching arcTo's clockwise angles on a y-down
         * canvas. Example: dst straight below origin gives 90. length only scales the reference
         * vector and does not change the result.
         */
        fun signedAngle(
            dst: PointF,
            origin: PointF,
            length: Float
        ): Float {
            var angle = 0f
            workLine.set(
                length,
                0f
            ) // reference vector along the x axis
            probeLine.setFromPoints(origin, dst)

            // Compute angle between reference vector and the probe vector.
            angle = workLine.angleDegrees(probeLine)

            // The computed angle is unsigned: its sign follows the sign of the
            // probe's y component, and a probe on the negative x axis gives 180.
            val probeSignY = probeLine.signY()
            angle = if (probeSignY < 0) {
                -angle
            } else if (probeSignY > 0) {
                angle
            } else if (probeLine.signX() > 0) // probeLine.signY() == 0
            {
                0f
            } else if (probeLine.signX() < 0) // probeLine.signY() == 0
            {
                180f
            } else {
                // dst equal to origin yields 0.
                0f
            }
            return angle
        }
    }
    
}
