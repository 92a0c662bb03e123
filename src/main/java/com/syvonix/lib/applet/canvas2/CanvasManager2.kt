/*
 * Tracks the canvases of one activity, with one manager per activity handed out by getManager. A
 * canvas with an empty id waits in the unnamed list, and registerCanvas later moves it into the id
 * map. The id map holds its keys weakly, and every method that changes state is synchronized on
 * the manager. An observer added at construction clears both collections when the activity is
 * destroyed.
 */
package com.syvonix.lib.applet.canvas2

import com.syvonix.lib.applet.lifecycle.ActivityLifecycleAdapter
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.ActivityScope
import java.util.LinkedList
import java.util.WeakHashMap

class CanvasManager2 private constructor(activity: FinAppHomeActivity){

    companion object CanvasManagerCompanion {

        // One manager per activity
        private val activityScope by lazy { ActivityScope<CanvasManager2>() }

        fun getManager(activity: FinAppHomeActivity): CanvasManager2 {
            return activityScope.getOrCreate(activity) {
                CanvasManager2(activity)
            }
        }
    }

    init {
        activity.lifecycleRegistry.addObserver(object :
            ActivityLifecycleAdapter() {
            override fun onDestroy() {
                clearAll()
            }
        })
    }

    // Canvases that have no id yet
    private val unnamedCanvas by lazy { LinkedList<V8Canvas>() }

    private val canvasMap by lazy { WeakHashMap<String, V8Canvas>() }

    @Synchronized
    fun addCanvas(v8Canvas: V8Canvas) {
        if (v8Canvas.canvasId.isEmpty()) {
            if (!unnamedCanvas.contains(v8Canvas)) {
                unnamedCanvas.add(v8Canvas)
            }
        } else {
            // A non-empty id overwrites any earlier canvas under that id. registerCanvas, by
            // contrast, keeps the first one.
            canvasMap[v8Canvas.canvasId] = v8Canvas
        }
    }

    @Synchronized
    fun removeCanvas(v8Canvas: V8Canvas) {
        // Removes the id entry only if it maps to this canvas.
        if (canvasMap[v8Canvas.canvasId] === v8Canvas) {
            canvasMap.remove(v8Canvas.canvasId)
        }
        unnamedCanvas.remove(v8Canvas)
    }

    @Synchronized
    fun registerCanvas(v8Canvas: V8Canvas) {
        if (v8Canvas.canvasId.isEmpty()) {
            return
        }

        // The first canvas registered under an id wins, and a later canvas with the same id stays
        // in the unnamed list.
        if (canvasMap.containsKey(v8Canvas.canvasId)) {
            return
        }

        canvasMap[v8Canvas.canvasId] = v8Canvas
        unnamedCanvas.remove(v8Canvas)
    }

    @Synchronized
    private fun clearAll() {
        canvasMap.clear()
        unnamedCanvas.clear()
    }
}
