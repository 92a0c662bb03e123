/*
 * Builds a draw step that reads a text baseline from the JSON arguments and hands it to the
 * paint's setTextBaseline when the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

internal class TextBaselineStepFactory(
    private val canvas2DContext: Canvas2DContext
) : (String, JSONArray) -> DrawStep {
    /**
     * The value is passed on as parsed, with no membership check like the one for text alignment.
     */
    override fun invoke(method: String, data: JSONArray) =
        Canvas2DContext.CreateExtraAction.builder { textBaselineOf(data) }
            .onDraw { _, paint, textBaseline ->
                paint.setTextBaseline(textBaseline)
            }
            .createStep(canvas2DContext)
}
