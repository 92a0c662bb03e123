/*
 * Handles a method with no drawing support by returning a step that wraps an UnsupportedAction
 * holding the method name and raw arguments, created through the owner's context.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.UnsupportedAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep

import org.json.JSONArray

internal class PaintFactoryMap2Step18(private val owner: PaintFactoryMap) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.context.newStep(UnsupportedAction(method, data))
    }
}
