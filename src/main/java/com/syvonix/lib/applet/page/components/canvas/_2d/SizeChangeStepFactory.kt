/*
 * Makes a step that sets the logical drawing size: onPrepare stores width and height from the JSON
 * arguments into the SizeF, and onDraw clears the canvas and rescales it so that size fills the
 * real canvas. The resulting xScale and yScale are kept on the shared 2D context, where the
 * transform steps read them.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import android.graphics.Canvas
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class SizeChangeStepFactory(
        private val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep =
            owner.canvas2DContext.newStep(object : Canvas2DContext.SizeChangeAction() {
                override fun onPrepare(paint: MyPaint, size: Canvas2DContext.SizeF) {
                    size.setSize(data.optDouble(0).toFloat(), data.optDouble(1).toFloat())
                }

                override fun onDraw(canvas: Canvas, paint: MyPaint, size: Canvas2DContext.SizeF) {
                    // Dividing by a zero width or height would give an infinite scale, so such a
                    // size leaves the canvas and scales unchanged.
                    if (size.width != 0f && size.height != 0f) {
                        canvas.clear()
                        // Undo the previous scale before applying the one for the new size
                        canvas.scale(1f / owner.canvas2DContext.xScale, 1f / owner.canvas2DContext.yScale)
                        // A 750 px wide canvas with logical width 375 gives xScale 2.
                        owner.canvas2DContext.xScale = canvas.width / size.width
                        owner.canvas2DContext.yScale = canvas.height / size.height
                        canvas.scale(owner.canvas2DContext.xScale, owner.canvas2DContext.yScale)
                    }
                }
            })

}
