/*
 * Turns a call into a step on the owner's 2D context holding an UnsupportedAction that carries the
 * method name and JSON arguments unchanged.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class UnsupportedStepFactory(
        private val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep =
            owner.canvas2DContext.newStep(Canvas2DContext.UnsupportedAction(method, data))

}
