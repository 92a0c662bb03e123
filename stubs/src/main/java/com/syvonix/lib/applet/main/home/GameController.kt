// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.home

import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.GameConfig
import com.syvonix.lib.applet.modules.log.FLog
import java.util.WeakHashMap

/** Runs a game applet's start on its screen: its config (screen orientation) and its service's steps. */
class GameController private constructor(private val activity: FinAppHomeActivity) {
    /** Turns the screen as game.json asks; true when it turns, so the game's script waits for the new layout. */
    fun applyGameConfig(config: GameConfig): Boolean {
        val orientation = config.deviceOrientation
        if (orientation.isNullOrEmpty() || orientation == "portrait") return false
        AppPageManager.get(activity).setDeviceOrientation(orientation) {}
        return true
    }

    fun onGameServiceReady() = AppPageManager.get(activity).onGameServiceReady()

    fun onGameJsInjected() {
        FLog.d("GameController", "game.js injected")
    }

    companion object {
        private val controllers = WeakHashMap<FinAppHomeActivity, GameController>()

        fun of(activity: FinAppHomeActivity): GameController = controllers.getOrPut(activity) { GameController(activity) }
    }
}

/** The game controller of the page's screen. */
val AbstractHomeController.gameController: GameController
    get() = GameController.of(getActivity())
