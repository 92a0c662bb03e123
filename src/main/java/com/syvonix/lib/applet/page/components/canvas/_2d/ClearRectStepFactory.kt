/*
 * Turns a call into a draw step on the owner's 2D context that clears a rectangle via
 * ClearRectAction, built from the JSON argument array; the method name is ignored.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class ClearRectStepFactory(
        private val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep {
        return owner.canvas2DContext.newStep(ClearRectAction(data))
    }

}
