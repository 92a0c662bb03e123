/*
 * Makes a step that replaces the canvas matrix with one built from six JSON numbers, read into a
 * Transform in the same order as the on-top variant, then reset, scaled, skewed and translated.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import android.graphics.Matrix
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class TransformSetStepFactory(
        private val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep =
            owner.canvas2DContext.newStep(object : Canvas2DContext.CreateExtraAction<Canvas2DContext.Transform>() {
                override fun onCreateExtra(): Canvas2DContext.Transform =
                        Canvas2DContext.Transform(data.optDouble(0).toFloat(), data.optDouble(3).toFloat(),
                                data.optDouble(2).toFloat(), data.optDouble(1).toFloat(),
                                data.optDouble(4).toFloat(), data.optDouble(5).toFloat(), Matrix())

                override fun onDraw(canvas: Canvas, paint: MyPaint, t: Canvas2DContext.Transform) {
                    // reset drops the current matrix, including the size-change scale, so scale
                    // and translation are multiplied by xScale and yScale to bring it back.
                    t.matrix.reset()
                    // With scaleX 1.5 and xScale 2 the matrix scales x by 3.
                    t.matrix.postScale(t.scaleX * owner.canvas2DContext.xScale, t.scaleY * owner.canvas2DContext.yScale)
                    t.matrix.postSkew(t.skewX, t.skewY)
                    t.matrix.postTranslate(t.translateX * owner.canvas2DContext.xScale, t.translateY * owner.canvas2DContext.yScale)
                    canvas.setMatrix(t.matrix)
                }
            })

}
