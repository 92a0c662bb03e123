/*
 * Turns the nested path commands in the data into a step group that fills the built path. The
 * parsed steps are wrapped in two places. At the front go an optional matrix reset and a path
 * reset, and at the back go a close and a draw step. The draw step applies the last recorded
 * state's transform and then calls drawPath with the fill paint.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStepGroup
import org.json.JSONArray

/**
 * 填充path的步骤组：
 *   type=`state`:
 *     重置matrix，将xScale和yScale设置为最新值
 *   首步不是`beginPath`时:
 *     reset
 *   末步不是`closePath`时:
 *     close
 *   最后:
 *     canvas.setMatrix(按上一个state计算), canvas.drawPath
 * */
internal class FillPathStepFactory(
    factories: PathFactoryMap
) : (String, JSONArray) -> DrawStepGroup by { name, data ->
    val fillPath = ArrayList(factories.context.parse(data))
    if (fillPath.isNotEmpty()) {
        // Without a leading beginPath, a reset is prepended so that segments left by earlier
        // commands are not filled again.
        if (fillPath[0].name != "beginPath") {
            fillPath.add(0, factories.context.thePath { _, _, path ->
                path.reset()
            })
        }
        // This step is also inserted at index 0, after the reset was added, so it runs before that
        // reset.
        if (factories.context.run { fillPath.hasAction("state") }) {
            fillPath.add(0, Canvas2DContext.CreateExtraAction
                .builder(FillStateAction)
                .onDraw { canvas, paint, tempMatrix ->
                    canvas.getMatrix(tempMatrix)
                    tempMatrix.reset()
                    tempMatrix.postScale(factories.context.xScale, factories.context.yScale)
                    canvas.setMatrix(tempMatrix)
                }
                .createStep(factories.context))
        }
        if (fillPath.last().name != "closePath") {
            fillPath.add(factories.context.thePath { _, _, path -> path.close() })
        }
        fillPath.add(factories.context.thePath { canvas, paint, path ->
            factories.context.onDrawStates.lastState?.also { state ->
                val tempMatrix = state.matrix
                canvas.getMatrix(tempMatrix)
                tempMatrix.reset()
                tempMatrix.postScale(state.scaleX * factories.context.xScale,
                    state.scaleY * factories.context.yScale)
                tempMatrix.postSkew(state.skewX, state.skewY)
                tempMatrix.postTranslate(state.translateX * factories.context.xScale, state.translateY * factories.context.yScale)
                canvas.setMatrix(tempMatrix)
            }
            // Only lastState is cleared here. The path itself is not reset, unlike in the clip
            // group.
            canvas.drawPath(path, paint.toFillPaint())
            factories.context.onDrawStates.lastState = null
        })
    }
    DrawStepGroup(fillPath).apply {
        this.name = name
    }
}
