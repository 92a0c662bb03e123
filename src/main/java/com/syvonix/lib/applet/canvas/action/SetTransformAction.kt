/*
 * Replaces the context transform with the first six array values, which must exist.
 */
package com.syvonix.lib.applet.canvas.action

internal object SetTransformAction : (CanvasContext, FloatArray) -> Unit {
    override fun invoke(context2D: CanvasContext, t: FloatArray) {
        context2D.setTransform(t[0], t[1], t[2], t[3], t[4], t[5])
    }
}
