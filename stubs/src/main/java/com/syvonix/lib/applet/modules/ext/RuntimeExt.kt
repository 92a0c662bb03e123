// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.ext

import android.util.Base64
import java.io.File
import java.io.FileFilter
import java.util.concurrent.Executors

fun Boolean?.isTrue() = this == true

/** A JSON array of ids ("[1,2]") as ints; none for null or unreadable text. */
fun String?.parseToIntArray(): IntArray =
    runCatching { org.json.JSONArray(this ?: "[]").let { a -> IntArray(a.length()) { a.getInt(it) } } }.getOrDefault(IntArray(0))

private val asyncExecutor by lazy { Executors.newCachedThreadPool() }

/** Runs the task off the main thread. */
fun <T> T.doAsync(task: T.() -> Unit) {
    asyncExecutor.execute { task() }
}

/** Deletes each file (folders with their contents). */
fun List<File>?.deleteFiles() {
    this?.forEach { it.deleteRecursively() }
}

/** The files under this folder, at any depth, that the filter accepts. */
fun File.listAllFiles(filter: FileFilter): List<File> =
    walkTopDown().filter { it.isFile && filter.accept(it) }.toList()

/** A package's password: the store's and the runtime's parts joined. */
fun combinePassword(storePassword: String?, sdkPassword: String?): String = storePassword.orEmpty() + sdkPassword.orEmpty()

fun File.encodeFileToBase64(): String = Base64.encodeToString(readBytes(), Base64.NO_WRAP)

@JvmName("encodeFileToBase64Of")
fun encodeFileToBase64(file: File): String = file.encodeFileToBase64()

/** The activity this context is or wraps, if any. */
fun android.content.Context.getActivity(): android.app.Activity? {
    var context: android.content.Context? = this
    while (context is android.content.ContextWrapper) {
        if (context is android.app.Activity) return context
        context = context.baseContext
    }
    return null
}

/** The id of the applet whose screen this context belongs to ("" outside an applet screen). */
fun android.content.Context.getCurrentAppId(): String =
    (getActivity() as? com.syvonix.lib.applet.main.FinAppHomeActivity)?.appId.orEmpty()
/** The id of the applet that runs in [context]'s screen, or of the running applet. */
@JvmName("currentAppIdOf")
fun getCurrentAppId(context: android.content.Context?): String? =
    (context as? com.syvonix.lib.applet.main.FinAppHomeActivity)?.appId ?: com.syvonix.lib.applet.main.FinAppEnv.appContext?.appId

/** The activity this context is or wraps, if any. */
fun android.content.Context.findActivity(): android.app.Activity? = getActivity()
