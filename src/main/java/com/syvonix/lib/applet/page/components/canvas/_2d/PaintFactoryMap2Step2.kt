/*
 * Builds a fill-style step. A Style is created from the owner's context and the call's arguments,
 * applied to the paint as its fill style when the step draws, and passed to its own recycle when
 * the step is recycled.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.style.Style

import org.json.JSONArray

internal class PaintFactoryMap2Step2(private val owner: PaintFactoryMap) : (String, JSONArray) -> DrawStep {

    override fun invoke(method: String, data: JSONArray): DrawStep =
        CreateExtraAction.builder { Style.create(owner.context, data) }
            .onDraw { _, paint, style ->
                style.setFillStyle(owner.context.context, paint)
            }
            .onRecycle {
                it.recycle()
            }
            .createStep(owner.context)
}
