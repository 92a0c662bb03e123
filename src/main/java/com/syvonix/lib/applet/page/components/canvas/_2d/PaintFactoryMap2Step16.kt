/*
 * Builds a draw step that reads a value from index 0 of the call's arguments with getColorChannel
 * and passes it to the paint's setGlobalAlpha when the step draws, creating the step on the
 * owner's context.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.modules.ext.getColorChannel
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

import org.json.JSONArray

internal class PaintFactoryMap2Step16(private val owner: PaintFactoryMap) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep =
        CreateExtraAction.builder { data.getColorChannel(0) }
            .onDraw { _, paint, data ->
                paint.setGlobalAlpha(data)
            }
            .createStep(owner.context)
}
