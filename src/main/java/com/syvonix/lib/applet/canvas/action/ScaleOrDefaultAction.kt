/*
 * Scales the context, turning a zero factor into 1 and writing that back into the given point.
 */
package com.syvonix.lib.applet.canvas.action

internal object ScaleOrDefaultAction : (CanvasContext, Point2D) -> Unit {
    override fun invoke(context2D: CanvasContext, point: Point2D) {
        if (point.x == 0f) point.x = 1f
        if (point.y == 0f) point.y = 1f
        context2D.scale(point.x, point.y)
    }
}
