// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.canvas

import com.syvonix.lib.applet.canvas.core.CanvasHost
import com.syvonix.lib.applet.main.FinAppHomeActivity
import java.util.WeakHashMap

/** The canvases shown on an applet screen, one manager a screen. */
internal class FinCanvasManager private constructor() {
    private val canvases = mutableListOf<CanvasHost>()

    fun addCanvas(host: CanvasHost) {
        if (host !in canvases) canvases.add(host)
    }

    fun removeCanvas(host: CanvasHost) {
        canvases.remove(host)
    }

    companion object {
        private val managers = WeakHashMap<FinAppHomeActivity, FinCanvasManager>()

        fun getInstance(activity: FinAppHomeActivity): FinCanvasManager =
            managers.getOrPut(activity) { FinCanvasManager() }
    }
}
