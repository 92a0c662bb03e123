/*
 * Builds a draw step that reads control points and an end point from the JSON data and appends a
 * cubic curve to the context's current path when drawn.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

/**
 * 向当前path追加三次贝塞尔曲线：
 *   cubicTo
 * */
internal class BezierCurveStepFactory(
    factories: PathFactoryMap
) : (String, JSONArray) -> DrawStep by { name, data ->
    val bezierCurveToSource = BezierCurveToSource(data)
    factories.context.thePath(bezierCurveToSource) { canvas, paint, path, params ->
        path.cubicTo(params.cp1x, params.cp1y, params.cp2x, params.cp2y, params.x, params.y)
    }
}
