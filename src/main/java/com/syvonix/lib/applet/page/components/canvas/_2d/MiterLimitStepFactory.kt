/*
 * Builds a draw step that reads a miter limit from the JSON arguments and sets it as the paint's
 * strokeMiter when the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class MiterLimitStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    /**
     * The parsed value is applied as given, with no range check here.
     */
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder { miterLimitOf(data) }
            .onDraw { _, paint, miter ->
                paint.strokeMiter = miter
            }
            .createStep(canvas2DContext)
}
