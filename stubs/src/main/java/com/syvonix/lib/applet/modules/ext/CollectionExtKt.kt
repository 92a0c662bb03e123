// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
@file:JvmName("CollectionExtKt")

package com.syvonix.lib.applet.modules.ext

import java.io.File

/** Runs [action] on a copy, so the action may add to or remove from this collection. */
fun <T> Collection<T>.copyForEach(action: (T) -> Unit) = toList().forEach(action)

fun createDirectoryIfMissing(dir: File?) {
    if (dir != null && !dir.exists()) dir.mkdirs()
}

/** Runs [action] on each element; an element whose action throws is handed to [onError] and the rest go on. */
fun <T> Iterable<T>.forEachSafety(action: (T) -> Unit, onError: (Throwable) -> Unit) {
    for (element in this) {
        try {
            action(element)
        } catch (e: Throwable) {
            onError(e)
        }
    }
}
