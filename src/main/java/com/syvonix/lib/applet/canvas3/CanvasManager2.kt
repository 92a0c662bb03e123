/*
 * Keeps one manager per home activity and, for that activity, a map of canvas hosts keyed by
 * canvasId. createCanvas builds an offscreen canvas of the given pixel size and registers it at
 * once. Callers then look hosts up by id, and they unregister a host with removeCanvas.
 */
package com.syvonix.lib.applet.canvas3

import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.canvas.offscreen.OffscreenCanvas
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.ActivityScope
import com.syvonix.lib.applet.utils.ScreenSize

internal class CanvasManager2 private constructor(private val activity: FinAppHomeActivity) {

    companion object {
        private val scope by lazy { ActivityScope<CanvasManager2>() }
        /**
         * The constructor is private, so this is the only way to obtain a manager.
         */
        fun getInstance(activity: FinAppHomeActivity): CanvasManager2 =
            scope.getOrCreate(activity) { CanvasManager2(it) }
    }

    private val canvas2dMap by lazy { HashMap<String, CanvasHost>() }

    val isReady = true

    fun getCanvas(canvasId: String): CanvasHost? {
        return canvas2dMap[canvasId]
    }

    fun removeCanvas(canvas: CanvasHost) {
        // Removes the entry only if this exact host is still the one registered under its id.
        if (canvas2dMap[canvas.canvasId] === canvas) {
            canvas2dMap.remove(canvas.canvasId)
        }
    }

    fun createCanvas(canvasId: String, width: Int, height: Int): OffscreenCanvas {
        return OffscreenCanvas(activity, canvasId, ScreenSize(width, height))
            .also { addCanvas(it) }
    }

    fun addCanvas(canvas: CanvasHost) {
        // A host with an existing id replaces the earlier entry, and the earlier host is not
        // disposed here.
        canvas2dMap[canvas.canvasId] = canvas
    }

}
