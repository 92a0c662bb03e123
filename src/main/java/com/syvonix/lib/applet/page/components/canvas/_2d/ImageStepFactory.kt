/*
 * Creates an image draw step: it builds an ImageStepAction, starts it with execute, and returns a
 * step on the 2D context wrapping that same action.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import kotlin.jvm.internal.Lambda
import org.json.JSONArray

internal class ImageStepFactory(
        val owner: CanvasFactoryMap
) : Lambda<DrawStep>(2), Function2<String, JSONArray, DrawStep> {

    override fun invoke(method: String, data: JSONArray): DrawStep {
        val action = ImageStepAction(this, method, data, owner.canvas2DContext.context, data)
        // The callback logs and invalidates the context, so the canvas redraws once execute
        // reports back and the step can paint its bitmap.
        action.execute(owner.canvas2DContext.context) {
            FLog.d("Canvas2DContext", "execute(${owner.canvas2DContext.iCanvas.canvasId} - $method)")
            owner.canvas2DContext.invalidate()
        }
        return owner.canvas2DContext.newStep(action)
    }

}
