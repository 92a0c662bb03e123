// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main.home

import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.ValueCallback
import java.io.File

/** One of the applet screen's page kinds (the game applets' page among them); no page draws here. */
interface FinPage {
    /** The view the page shows in, and whether the page is in it. */
    val containerView: ViewGroup
    val isAttached: Boolean

    fun attach()

    /** Hands an event to the page's script. */
    fun subscribeHandler(event: String?, params: String?)
    fun subscribeHandler(event: String?, params: String?, viewId: Int?)
    fun subscribeHandler(event: String?, params: String?, viewId: Int?, valueCallback: ValueCallback<String>?)

    fun notifySubPackageState(taskId: Int, moduleName: String, state: String)
    fun notifySubPackageProgress(taskId: Int, moduleName: String, progress: Int, totalBytesWritten: Int, totalBytesExpectedToWrite: Int)

    fun evaluateJsFile(jsFile: File)
    fun evaluateJavascript(js: String, valueCallback: ValueCallback<String>?)
    fun sendEvent(event: String, params: String)

    /** The applet's avatar, or null when it has none. */
    fun loadAppAvatar(force: Boolean, onGet: (Bitmap?) -> Unit)

    fun onGameServiceReady()
}
