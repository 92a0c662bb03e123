/*
 * Turns the nested path commands in the data into a step group that clips the canvas to the built
 * path. Parsing runs with the context's isClipping flag raised and clipPath reset. Extra steps are
 * added around the parsed steps: a leading matrix reset when any state action is present, a close
 * when no closePath appears, and a final clip step.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStepGroup
import org.json.JSONArray

/**
 * 裁剪path的步骤组：
 *   type=`state`:
 *     重置matrix，将xScale和yScale设置为最新值
 *   没有`closePath`时:
 *     close
 *   最后:
 *     save
 *     set state
 *     canvas.clipPath
 *     reset
 * */
internal class ClipPathStepFactory(
    factories: PathFactoryMap
) : (String, JSONArray) -> DrawStepGroup by { name, data ->
    factories.context.isClipping = true
    factories.context.clipPath.reset()
    val clipPathRet = ArrayList(factories.context.parse(data))
    val empty = clipPathRet.isEmpty()
    if (!empty) {
        if (factories.context.run { clipPathRet.hasAction("state") }) {
            clipPathRet.add(0, Canvas2DContext.CreateExtraAction
                .builder(ClipStateAction)
                .onDraw { canvas, _, tempMatrix ->
                    canvas.getMatrix(tempMatrix)
                    tempMatrix.reset()
                    tempMatrix.postScale(factories.context.xScale, factories.context.yScale)
                    canvas.setMatrix(tempMatrix)
                }
                .createStep(factories.context))
        }
        // The close is added only when no closePath action appears anywhere in the list, so a
        // closePath in the middle also skips it.
        if (!factories.context.run { clipPathRet.hasAction("closePath") }) {
            if (clipPathRet.last().name != "closePath") {
                clipPathRet.add(factories.context.thePath { _, _, path -> path.close() })
            }
        }
        // The canvas is saved before clipping, so the clip can later be undone by restoring to the
        // recorded level. Only the first save level is kept while clipSaveCount is negative.
        clipPathRet.add(factories.context.thePath { canvas, paint, path ->
            val tmp = canvas.save()
            // 记录首次裁剪时的save层级
            if (factories.context.clipSaveCount < 0) {
                factories.context.clipSaveCount = tmp
            }
            factories.context.onDrawStates.lastState?.also { state ->
                val tempMatrix = state.matrix
                canvas.getMatrix(tempMatrix)
                tempMatrix.reset()
                // The matrix is applied in this order: scale by the state scale times the context
                // scale, then skew, then translate by the state translation times the context
                // scale. For example, translateX 10 with xScale 2 shifts the clip by 20 pixels.
                tempMatrix.postScale(state.scaleX * factories.context.xScale,
                    state.scaleY * factories.context.yScale)
                tempMatrix.postSkew(state.skewX, state.skewY)
                tempMatrix.postTranslate(state.translateX * factories.context.xScale, state.translateY * factories.context.yScale)
                canvas.setMatrix(tempMatrix)
            }
            canvas.clipPath(path)
            // Clearing the path and the last state means the next path group starts empty and
            // inherits no transform.
            path.reset()
            factories.context.onDrawStates.lastState = null
        })
    }
    /**
     * The flag is lowered even when parsing produced no steps. In that case the group is empty and
     * draws nothing.
     */
    factories.context.isClipping = false
    DrawStepGroup(clipPathRet).apply {
        this.name = name
    }
}
