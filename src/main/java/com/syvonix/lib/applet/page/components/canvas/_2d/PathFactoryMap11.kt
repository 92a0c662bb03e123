package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

/**
 * Transforms path actions
 *
 * @param map the path factory map providing the canvas context
 */
internal class PathFactoryMap11(private val map: PathFactoryMap) : (String, JSONArray) -> DrawStep {
    override fun invoke(method: String, data: JSONArray): DrawStep {
        // Adds a rounded corner through the control points (x1, y1) and (x2, y2) with the given
        // radius.
        return map.context.thePath(arcToInput(data)) { _, _, path, arcTo ->
            path.addRoundCorner(arcTo.x1, arcTo.y1, arcTo.x2, arcTo.y2, arcTo.radius)
        }
    }
}
