/*
 * A TimerTask carrying an id, tag, delay and period that hands itself to its action each time it
 * runs.
 */
package com.syvonix.lib.applet.service.timer

import java.util.TimerTask

class TimerTaskItem(
    val id: Int,
    val tag: Int,
    val delay: Long,
    val period: Long,
    private val action: (task: TimerTaskItem) -> Unit
) : TimerTask() {

    override fun run() {
        action(this)
    }
}
