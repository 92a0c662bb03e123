/*
 * Builds a draw step that sets the paint's stroke width to the value PaintFactoryMap2Step3Data
 * derives from the call's arguments. That value is built when invoke runs and is set each time the
 * step draws.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

import org.json.JSONArray

internal class PaintFactoryMap2Step3(private val owner: PaintFactoryMap) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep =
        CreateExtraAction.builder(PaintFactoryMap2Step3Data(data))
            .onDraw { _, paint, data ->
                paint.strokeWidth = data
            }
            .createStep(owner.context)
}
