/*
 * Turns one path action and its JSON sub-actions into a single named DrawStepGroup. The context
 * parses the sub-actions into steps, which are then framed by optional state and reset steps at
 * the front and a stroke step at the end.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext.CreateExtraAction
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStepGroup
import org.json.JSONArray

/**
 * Transforms path actions
 *
 * @param map the path factory map providing the canvas context
 */
internal class PathFactoryMap1(private val map: PathFactoryMap) : (String, JSONArray) -> DrawStepGroup {
    override fun invoke(method: String, data: JSONArray): DrawStepGroup {
        // The parsed steps are copied into an ArrayList so that framing steps can be inserted at
        // the front and appended at the end.
        val steps = ArrayList<DrawStep>(map.context.parse(data))
        // An empty list yields an empty group with no reset and no stroke.
        if (steps.isNotEmpty()) {
            if (steps[0].name != "beginPath") {
                steps.add(0, map.context.thePath { _, _, path -> path.reset() })
            }

            // transform
            if (map.context.run { steps.hasAction("state") }) {
                val state = stateInput
                // This step is inserted at index 0, so it runs even before the reset, and it
                // replaces the canvas matrix with the context scale alone.
                steps.add(0, CreateExtraAction.builder(state)
                    .onDraw { canvas, _, newValue ->
                        val matrix = newValue
                        canvas.getMatrix(matrix)
                        matrix.reset()
                        // For example, with xScale 2 and yScale 3 the matrix becomes a pure (2, 3)
                        // scale, with no earlier translate or skew.
                        matrix.postScale(map.context.xScale, map.context.yScale)
                        canvas.setMatrix(matrix)
                    }
                    .createStep(map.context))
            }
            steps.add(map.context.thePath { canvas, paint, path ->
                map.context.onDrawStates.lastState?.let {
                    // For example, scaleX 1, xScale 2 and translateX 10 give an x scale of 2 and
                    // an x shift of 20.
                    val matrix = it.matrix
                    canvas.getMatrix(matrix)
                    matrix.reset()
                    matrix.postScale(
                        it.scaleX * map.context.xScale,
                        it.scaleY * map.context.yScale
                    )
                    matrix.postSkew(it.skewX, it.skewY)
                    matrix.postTranslate(
                        it.translateX * map.context.xScale,
                        it.translateY * map.context.yScale
                    )
                    canvas.setMatrix(matrix)
                }

                // The path is stroked rather than filled.
                canvas.drawPath(path, paint.toStrokePaint())
                // The state is cleared so that a later path is drawn without this transform unless
                // a new state is recorded.
                map.context.onDrawStates.lastState = null
            })
        }
        return DrawStepGroup(steps).also { it.name = method }
    }
}
