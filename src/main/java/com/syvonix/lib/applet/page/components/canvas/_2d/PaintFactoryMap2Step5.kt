/*
 * Builds a draw step that sets the paint's text size to the value PaintFactoryMap2Step5Data
 * derives from the call's arguments. Unlike the font-string step, that value is applied as is each
 * time the step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

import org.json.JSONArray

internal class PaintFactoryMap2Step5(private val owner: PaintFactoryMap) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep =
        CreateExtraAction.builder(PaintFactoryMap2Step5Data(data))
            .onDraw { _, paint, data ->
                paint.textSize = data
            }
            .createStep(owner.context)
}
