/*
 * Keeps a short in-memory trail of tagged messages: log appends a LogEntry to a list sized by
 * MAX_LOG_ENTRIES, and dump renders the held entries as tag,message lines ending in HTML line
 * breaks.
 */
package com.evmerel.android.app.util

object ActionLogger {

    private const val MAX_LOG_ENTRIES = 30
    private val logs = FixSizeLinkedList<LogEntry>(MAX_LOG_ENTRIES)

    @JvmStatic
    fun log(tag: String, message: String) {
        val logEntry = LogEntry(tag, message)
        logs.add(logEntry)
    }

    @JvmStatic
    fun dump(): String {
        val sb = StringBuilder()
        val maxCount = MAX_LOG_ENTRIES.coerceAtMost(logs.size)
        for (i in 0 until maxCount) {
            try {
                val entry = logs[i]
                if (entry != null) {
                    // Each line is stamped with the time of the dump, not the time the entry was
                    // logged.
                    sb.append(DateUtils.formatNowDateTime()).append("-").append(entry).append("<br>\n")
                }
            } catch (e: Exception) {

            }
        }
        return sb.toString()
    }

    data class LogEntry(val tag: String, val message: String) {
        override fun toString(): String {
            return "$tag,$message"
        }
    }
}
