package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

/**
 * 向当前path追加二次贝塞尔曲线：
 *   quadTo
 * */
internal class QuadraticCurveStepFactory(
    factories: PathFactoryMap
) : (String, JSONArray) -> DrawStep by { name, data ->
    factories.context.thePath(
        QuadraticCurveToSource(data)) { canvas, paint, path, params ->
        path.quadTo(params.cpx, params.cpy, params.x, params.y)
    }
}
