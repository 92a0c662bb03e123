// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.surface

import com.syvonix.lib.applet.page.components.canvas._2d.Canvas2DContext

/** The listeners of a drawing surface and the canvas context drawn on it. */
class SurfaceManager(private val canvasContext: Canvas2DContext? = null) {
    private val listeners = mutableListOf<Listener>()

    interface Listener {
        fun onPause()
        fun onResume()
        fun onSurfaceCreated()
        fun onSurfaceDestroyed()
    }

    fun addListener(listener: Listener) = listeners.add(listener)

    fun getListeners(): List<Listener> = listeners

    fun getCanvasContext(): Canvas2DContext? = canvasContext
}
