/*
 * Runs work on one dedicated looper thread named "Rendering". start launches the thread, and
 * onThreadReady then fires on that thread once its looper is prepared. All posts go through a
 * single Handler bound to that looper. stop quits the looper and calls onStopped on the thread
 * that called stop.
 */
package com.syvonix.lib.applet.media.surface.base

import android.os.Handler
import android.os.HandlerThread

open class RenderThread : RenderHandler {

    companion object

    private var running = false
    private val renderThread = RenderLooperThread()
    /**
     * The Handler is created on first use. By then the thread's looper must exist.
     */
    private val handler by lazy {
        Handler(renderThread.looper)
    }

    private inner class RenderLooperThread : HandlerThread("Rendering") {
        override fun onLooperPrepared() {
            super.onLooperPrepared()
            this@RenderThread.onThreadReady()
        }
    }

    open fun onThreadReady() {}

    override fun isRenderThread(): Boolean {
        return Thread.currentThread() == renderThread
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun runOnRenderThread(runnable: Runnable) {
        // When the caller is already on the render thread, the runnable runs inline instead of
        // queueing behind pending messages.
        if (isRenderThread()) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    override fun cancel(runnable: Runnable) = handler.removeCallbacks(runnable)

    override fun postDelayed(delayMillis: Long, runnable: Runnable) {
        handler.postDelayed(runnable, delayMillis)
    }

    override fun start() {
        renderThread.start()
        running = true
    }

    override fun stop() {
        // quit drops queued runnables, including delayed ones, instead of running them.
        renderThread.quit()
        running = false
        onStopped()
    }

    open fun onStopped() {}

}
