/*
 * Runs work off the caller's thread: runOnUiThread runs a block on the main thread, and async
 * submits a task to TaskExecutor. The task sees its receiver only through a WeakTaskTarget, so the
 * running task does not keep the receiver alive.
 */
package com.syvonix.lib.applet.modules.ext

import android.content.Context
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.Future

private val defaultErrorHandler: (Throwable) -> Unit = { throwable: Throwable ->
    throwable.printStackTrace()
}

fun Context.runOnUiThread(f: Context.() -> Unit) {
    // Runs inline when already on the main looper; otherwise the block is posted to the main
    // handler.
    if (Looper.getMainLooper() === Looper.myLooper()) f()
    else MainHandler.handler.post { f() }
}

fun <T> T.async(
    onError: ((Throwable) -> Unit)? = defaultErrorHandler,
    task: WeakTaskTarget<T>.() -> Unit
): Future<Unit> {
    val target = WeakTaskTarget(WeakReference(this))
    return TaskExecutor.submit {
        try {
            task.invoke(target)
        } catch (throwable: Throwable) {
            // A null onError swallows the throwable. The default handler prints its stack trace.
            onError?.invoke(throwable) ?: Unit
        }
    }
}
