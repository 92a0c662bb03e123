/*
 * Builds a draw step that reads a shadow layer from the JSON arguments and applies its radius,
 * offsets and color to the paint when the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class ShadowStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    /**
     * The four fields go to setShadowLayer in the order radius, dx, dy, color.
     */
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder { shadowLayerOf(data) }
            .onDraw { _, paint, layer ->
                paint.setShadowLayer(layer.radius, layer.dx, layer.dy, layer.shadowColor)
            }
            .createStep(canvas2DContext)
}
