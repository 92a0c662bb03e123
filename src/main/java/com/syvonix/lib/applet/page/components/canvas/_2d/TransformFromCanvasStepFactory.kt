/*
 * Makes a step that applies a transform on top of the canvas's current matrix. onCreateExtra reads
 * six JSON numbers into a Transform holding its own Matrix; onDraw copies the canvas matrix into
 * it, post-multiplies scale, skew and translation, and sets it back.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class TransformFromCanvasStepFactory(
        private val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep =
            owner.canvas2DContext.newStep(object : Canvas2DContext.CreateExtraAction<Canvas2DContext.Transform>() {
                // Arguments are passed in the order 0, 3, 2, 1, 4, 5, so item 3 fills the second
                // parameter and item 1 the fourth.
                override fun onCreateExtra(): Canvas2DContext.Transform =
                        Canvas2DContext.Transform(data.optDouble(0).toFloat(), data.optDouble(3).toFloat(),
                                data.optDouble(2).toFloat(), data.optDouble(1).toFloat(),
                                data.optDouble(4).toFloat(), data.optDouble(5).toFloat(), Matrix())

                override fun onDraw(canvas: Canvas, paint: MyPaint, t: Canvas2DContext.Transform) {
                    // Starting from the canvas matrix makes this step compose with earlier
                    // transforms instead of replacing them.
                    canvas.getMatrix(t.matrix)
                    t.matrix.postScale(t.scaleX, t.scaleY)
                    t.matrix.postSkew(t.skewX, t.skewY)
                    // Only the translation is multiplied by xScale and yScale; translateX 10 with
                    // xScale 2 moves 20 pixels.
                    t.matrix.postTranslate(t.translateX * owner.canvas2DContext.xScale, t.translateY * owner.canvas2DContext.yScale)
                    canvas.setMatrix(t.matrix)
                }
            })

}
