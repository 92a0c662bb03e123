package com.syvonix.lib.applet.service.timer

import android.util.SparseArray
import java.util.Timer

class TimerManager {

    private val timer by lazy { Timer() }
    private val timerTasks by lazy { SparseArray<TimerTaskItem>() }

    fun startRepeating(timerTask: TimerTaskItem) {
        timerTasks.put(timerTask.id, timerTask)
        try {
            timer.scheduleAtFixedRate(timerTask, timerTask.delay, timerTask.period)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun cancel(id: Int) {
        val task = timerTasks.get(id)
        // Stops future runs of this task; a run already in progress still finishes.
        task?.cancel()
        timerTasks.remove(id)
    }

    fun cancelAll() {
        // Once cancelled, a java.util.Timer accepts no new tasks, so later start calls throw
        // IllegalStateException, which is caught and only printed.
        timer.cancel()
        timerTasks.clear()
    }

    fun startOnce(timerTask: TimerTaskItem) {
        timerTasks.put(timerTask.id, timerTask)
        try {
            timer.schedule(timerTask, timerTask.delay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
