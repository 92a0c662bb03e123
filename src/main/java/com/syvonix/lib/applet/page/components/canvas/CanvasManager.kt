/*
 * Keeps registries of canvases keyed by canvas id, with one manager per activity. createCanvas
 * records 2D views, destroyCanvas drops and releases them, and getCanvas looks them up. When the
 * container runs a game, getCanvas uses a separate game registry instead.
 */
package com.syvonix.lib.applet.page.components.canvas

import android.view.View
import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.main.AppPageManager
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DView
import com.syvonix.lib.applet.page.components.canvas.offscreen.OffScreenCanvasV8
import com.syvonix.lib.applet.utils.ActivityInstanceCache

class CanvasManager private constructor(val activity: FinAppHomeActivity) {

    companion object {
        private const val TAG = "CanvasManager"
        /**
         * Entries are scoped per activity through ActivityInstanceCache, so each FinAppHomeActivity
         * shares one manager.
         */
        private val canvasManagerCache = HashMap<String, CanvasManager>()

        fun obtain(activity: FinAppHomeActivity): CanvasManager {
            return ActivityInstanceCache.obtain(activity, canvasManagerCache) {
                CanvasManager(it)
            }
        }
    }

    /**
     * Holds non-game canvases by id; createCanvas also tags each view with its id so that
     * CanvasLayout can find it with findViewWithTag.
     */
    private val canvasMap = HashMap<String, View>()
    /**
     * Holds game canvases by id: either the shared on-screen game view or OffScreenCanvasV8
     * instances.
     */
    private val gameCanvasMap = HashMap<String, Any>()

    init {
        // Clearing both maps on destroy stops this manager from holding canvases after the
        // activity ends.
        activity.lifecycleRegistry.addObserver(object : ActivityLifecycleAdapter() {
            override fun onDestroy() {
                canvasMap.clear()
                gameCanvasMap.clear()
            }
        })
    }

    // The first game canvas is the on-screen view; further ones are off-screen.
    private fun getGameCanvas(canvasId: String): Any {
        // For ids requested in the order a, b, a, the results are the game view, a new off-screen
        // canvas, and then the same game view again.
        return if (gameCanvasMap.isEmpty()) {
            val keyboard = AppPageManager.getInstance(activity).getGameCanvasView() as View
            keyboard.tag = canvasId
            gameCanvasMap[canvasId] = keyboard
            keyboard
        } else {
            if (gameCanvasMap.containsKey(canvasId)) {
                gameCanvasMap[canvasId]!!
            } else {
                val keyboard = OffScreenCanvasV8(canvasId, activity)
                gameCanvasMap[canvasId] = keyboard
                keyboard
            }
        }
    }

    fun createCanvas(canvasId: String, type: String?): View {
        FLog.d(TAG, "createCanvas canvasId=$canvasId type=$type")
        return when {
            "webgl".equals(type, true) -> {
                TODO("createCanvas for webgl is not supported yet")
            }
            else -> {
                Canvas2DView(activity).also {
                    it.tag = canvasId
                    canvasMap[canvasId] = it
                }
            }
        }
    }

    fun destroyCanvas(canvasId: String) {
        // An unknown id removes nothing; only a Canvas2DView has its context released.
        val canvas = canvasMap.remove(canvasId)
        if (canvas is Canvas2DView) {
            canvas.canvasContext.release()
        }
        return
    }

    fun getCanvas(canvasId: String): Any {
        // In a game container, lookups skip canvasMap, so canvases made by createCanvas are not
        // returned here.
        if (activity.finAppletContainer.isGame()) {
            return getGameCanvas(canvasId)
        }
        FLog.d(TAG, "getCanvas canvasId=$canvasId")
        // An id that is not in canvasMap throws on the non-null assertion.
        return canvasMap[canvasId]!! as ICanvas
    }
}
