/*
 * Builds a draw step from a Style made out of the JSON arguments. At draw time it sets the paint's
 * stroke style from that Style, and it recycles the Style when the step recycles.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.style.Style
import org.json.JSONArray

internal class StyleStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    /**
     * This is the only factory here that adds an onRecycle hook, because the Style holds something
     * that recycle() releases.
     */
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder {
            // Style.create gets the whole canvas context along with the data, not just the
            // arguments.
            Style.create(canvas2DContext, data)
        }
            .onDraw { _, paint, style ->
                style.setStrokeStyle(canvas2DContext.context, paint)
            }
            .onRecycle { it.recycle() }
            .createStep(canvas2DContext)
}
