/*
 * Schedules TimerTaskItems on one shared java.util.Timer, which is created on first use. Tasks are
 * tracked by id so they can be cancelled singly or all at once, and they run on the Timer's
 * background thread.
 */
package com.syvonix.lib.applet.service.timer

import android.util.SparseArray
import java.util.Timer

class TimerManager {

    private var timerHolder = lazy { Timer() }
    private val timer get() = timerHolder.value
    private val timerTasks by lazy { SparseArray<TimerTaskItem>() }

    fun startRepeating(timerTask: TimerTaskItem) {
        try {
            // Fixed-rate: the first run comes after delay ms, then one run every period ms
            // measured from the scheduled start times.
            timer.scheduleAtFixedRate(timerTask, timerTask.delay, timerTask.period)
            // A task is recorded only after scheduling succeeds. A task that reuses an id replaces
            // the earlier entry without cancelling it.
            timerTasks.put(timerTask.id, timerTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancel(id: Int) {
        val task = timerTasks.get(id)
        task?.cancel()
        timerTasks.remove(id)
    }

    fun cancelAll() {
        // Once cancelled, a java.util.Timer accepts no new tasks, so a fresh one is created
        // lazily for later start calls.
        timer.cancel()
        timerHolder = lazy { Timer() }
        timerTasks.clear()
    }

    fun startOnce(timerTask: TimerTaskItem) {
        try {
            timer.schedule(timerTask, timerTask.delay)
            timerTasks.put(timerTask.id, timerTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
