/*
 * Builds a step that, when drawn, transforms the current path by the previous state's matrix if
 * there is one. It then stores this step's parsed state as the latest state for later fill or clip
 * steps.
 */
package com.syvonix.lib.applet.page.components.canvas._2d

import com.syvonix.lib.applet.page.components.canvas._2d.step.DrawStep
import org.json.JSONArray

/**
 * 用上一个state的matrix变换path，并把当前state记为最新的state
 * */
internal class StateStepFactory(
    factories: PathFactoryMap
) : (String, JSONArray) -> DrawStep by { name, data ->
    val stateEntity = StateSource(data)
    val state = factories.context.thePath(stateEntity) { _, _, path, params ->
        factories.context.onDrawStates.lastState?.also { lastState ->
            path.transform(lastState.matrix)
        }
        factories.context.onDrawStates.lastState = params
    }
    state.name = name
    state
}
