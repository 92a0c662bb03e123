/*
 * Keeps recent tag/message pairs in a FixSizeLinkedList created with capacity 30 and renders them
 * as one string with HTML line breaks.
 */
package com.evmerel.android.app.util

import kotlin.math.min

object ActionLogUtil {

    private const val maxLogSize = 30

    private val actionLogs = FixSizeLinkedList<ActionLog>(maxLogSize)

    @JvmStatic
    fun addAction(tag: String, message: String) {
        actionLogs.add(ActionLog(tag, message))
    }

    @JvmStatic
    fun getActionLog(): String {
        val stringBuilder = StringBuilder()
        // Visits at most maxLogSize entries. An empty list yields an empty string.
        repeat(min(maxLogSize, actionLogs.size)) { index ->
            try {
                // Each entry has its own try, so an index that fails is skipped and the remaining
                // entries still render.
                val actionLog = actionLogs[index]
                actionLog?.run {
                    // ActionLog stores no time, so every line gets the time at which getActionLog
                    // runs.
                    stringBuilder.append(TimeUtil.getCurrentTimeFormat())
                    stringBuilder.append("-")
                    stringBuilder.append(actionLog)
                    stringBuilder.append("<br>\n")
                }
            } catch (e: Exception) {
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Its toString gives the "tag,message" part of each rendered line "time-tag,message<br>\n".
     */
    data class ActionLog(val tag: String, val message: String) {
        override fun toString(): String {
            return "$tag,$message"
        }
    }
}
