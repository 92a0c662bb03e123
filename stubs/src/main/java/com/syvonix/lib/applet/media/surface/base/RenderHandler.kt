// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.surface.base

/** A thread that runs rendering work. */
interface RenderHandler {
    fun isRenderThread(): Boolean

    fun isRunning(): Boolean

    fun runOnRenderThread(runnable: Runnable)

    fun post(runnable: Runnable)

    fun cancel(runnable: Runnable)

    fun postDelayed(delayMillis: Long, runnable: Runnable)

    fun start()

    fun stop()
}
