/*
 * Builds a draw step for a line-dash call: the JSON arguments become a path effect, and that
 * effect is set on the paint when the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class LineDashStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    /**
     * The method name is ignored; only the JSON arguments feed lineDashEffectOf.
     */
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder { lineDashEffectOf(data) }
            .onDraw { _, paint, pe ->
                paint.pathEffect = pe
            }.createStep(canvas2DContext)
}
