// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.service.j2v8

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.eclipsesource.v8.V8

/**
 * Runs a J2V8 runtime on its own thread. J2V8's native library is not on this host, so no runtime is
 * created; posted tasks run on the main thread.
 */
abstract class J2V8Executor(val activity: Activity, val messageHandlerName: String) {
    private val handler = Handler(Looper.getMainLooper())

    abstract fun onRuntimeCreated(runtime: V8)

    fun start() {}

    fun shutdown() = handler.removeCallbacksAndMessages(null)

    fun post(task: Runnable) {
        handler.post(task)
    }

    fun postDelayed(delay: Long, task: Runnable) {
        handler.postDelayed(task, delay)
    }

    fun cancel(task: Runnable) = handler.removeCallbacks(task)

    /** A message for the runtime's message handler (no runtime runs here). */
    fun postMessage(vararg message: String?) {}
}

abstract class J2V8NormalExecutor(activity: Activity, messageHandlerName: String) : J2V8Executor(activity, messageHandlerName)

abstract class J2V8GameExecutor(activity: Activity, messageHandlerName: String) : J2V8Executor(activity, messageHandlerName)
