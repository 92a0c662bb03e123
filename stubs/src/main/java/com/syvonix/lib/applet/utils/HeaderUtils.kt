// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

/** Whether the headers hold the given one (header names are case-insensitive). */
fun Map<String, String>.hasHeader(name: String): Boolean = keys.any { it.equals(name, ignoreCase = true) }

object HeaderUtils {
    @JvmStatic
    fun hasHeader(headers: Map<String, String>, name: String): Boolean = headers.hasHeader(name)

    @JvmStatic
    fun hasReferInternal(headers: Map<String, String>, name: String): Boolean = headers.hasHeader(name)
}
