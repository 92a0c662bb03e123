package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray
import kotlin.math.abs

/**
 * Transforms path actions
 *
 * @param map the path factory map providing the canvas context
 */
internal class PathFactoryMap10(private val map: PathFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        return map.context.thePath(arcInput(data)) { _, _, path, param ->
            // a full circle is drawn as two halves
            if (abs(param.sweepDegrees) % 360 == 0F) {
                val degrees = param.sweepDegrees / 2
                path.arcTo(param.rect, param.startDegrees, degrees, false)
                path.arcTo(param.rect, param.startDegrees + degrees, degrees, false)
            } else {
                path.arcTo(param.rect, param.startDegrees, param.sweepDegrees, false)
            }
        }
    }
}
