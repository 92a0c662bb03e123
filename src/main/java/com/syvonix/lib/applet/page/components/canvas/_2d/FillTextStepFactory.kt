/*
 * Builds a fill-text draw step: FillTextSupplier parses the JSON arguments into a Text,
 * FillTextDrawer paints it, and the builder registers both as one step on the owner's 2D context.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class FillTextStepFactory(
        private val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep =
            Canvas2DContext.CreateExtraAction.builder(FillTextSupplier(data))
                    .onDraw(FillTextDrawer)
                    .createStep(owner.canvas2DContext)

}
