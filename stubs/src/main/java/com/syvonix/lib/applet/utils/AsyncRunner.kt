// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** What a background task is handed while it runs. */
class TaskContext

/** Runs a piece of work on a background thread and hands its result or error to the main thread. */
object AsyncRunner {
    private val executor by lazy { Executors.newCachedThreadPool() }
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun <T> create(work: (TaskContext) -> T): Task<T> = Task(work)

    @JvmStatic
    fun <I, T> withInput(input: I, work: (TaskContext, I) -> T): Task<T> = Task { work(it, input) }

    class Task<T>(private val work: (TaskContext) -> T) {
        private var preExecute: (() -> Unit)? = null
        private var success: ((T) -> Unit)? = null
        private var error: ((Throwable) -> Unit)? = null
        private var activity: Activity? = null

        fun onPreExecute(block: () -> Unit) = apply { preExecute = block }

        fun onSuccess(block: (T) -> Unit) = apply { success = block }

        fun onError(block: (Throwable) -> Unit) = apply { error = block }

        /** Binds the callbacks to [activity]: none is called once it is finishing. */
        fun bindTo(activity: Activity) = apply { this.activity = activity }

        /** A task that runs [next] on this task's result, on the same background thread. */
        fun <R> then(next: (T) -> R): Task<R> = Task { next(work(it)) }

        fun start() {
            preExecute?.invoke()
            startBlock?.let { if (Looper.myLooper() == Looper.getMainLooper()) it() else main.post(it) }
            executor.execute {
                val result = runCatching { work(TaskContext()) }
                main.post {
                    if (activity?.isFinishing == true) return@post
                    result.onSuccess { success?.invoke(it) }.onFailure { error?.invoke(it) }
                    complete?.invoke()
                }
            }
        }

        fun bindLifecycle(activity: Activity) = bindTo(activity)

        fun execute() = start()

        private var startBlock: (() -> Unit)? = null
        private var complete: (() -> Unit)? = null

        /** Runs on the main thread as the task starts. */
        fun onStart(block: () -> Unit) = apply { startBlock = block }

        /** Runs on the main thread after the result or error is handed on. */
        fun onComplete(block: () -> Unit) = apply { complete = block }

        fun onFinally(block: () -> Unit) = onComplete(block)
    }
}

/** Runs [work] off the main thread (start it with execute()). */
fun <T> runAsync(work: () -> T): AsyncRunner.Task<T> = AsyncRunner.create { work() }
