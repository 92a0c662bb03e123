// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.surface.base

import android.view.SurfaceHolder

/** Follows a surface's life and runs posted work on a render thread of its own. */
abstract class ThreadedSurfaceHandler : SurfaceHolder.Callback {
    private val renderThread = RenderThread()

    fun post(runnable: Runnable) {
        if (!renderThread.isRunning()) renderThread.start()
        renderThread.post(runnable)
    }

    open fun onPause() = Unit

    open fun onResume() = Unit

    /** The surface is gone for good: what was drawn on it can be released. */
    abstract fun notifyReleased()

    override fun surfaceCreated(holder: SurfaceHolder) = Unit

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) = notifyReleased()
}
