/*
 * Draws a Text extra at its x with the stroke paint, passing its y through the paint's
 * getTextBaselineYOf before drawing.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import kotlin.jvm.internal.Lambda

internal object StrokeTextDrawer : Lambda<Unit>(3), Function3<Canvas, MyPaint, Canvas2DContext.Text, Unit> {

    override fun invoke(canvas: Canvas, paint: MyPaint, t: Canvas2DContext.Text) {
        canvas.drawText(t.text, t.x, paint.getTextBaselineYOf(t.y), paint.toStrokePaint())
    }

}
