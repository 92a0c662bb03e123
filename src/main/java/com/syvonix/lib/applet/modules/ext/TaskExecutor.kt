/*
 * A shared thread pool with twice as many threads as available processors; async submits its tasks
 * here.
 */
package com.syvonix.lib.applet.modules.ext

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object TaskExecutor {

    private var executor: ExecutorService =
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2)

    fun <T> submit(task: () -> T): Future<T> {
        return executor.submit(task)
    }
}
