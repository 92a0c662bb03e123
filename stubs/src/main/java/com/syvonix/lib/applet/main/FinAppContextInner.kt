// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import com.syvonix.lib.applet.domain.check.DomainChecker
import com.syvonix.lib.applet.subpackage.PackageManager2

/** The running applet's context as the runtime's own parts see it: its package manager too. */
interface FinAppContextInner : AppDataSource {
    fun getAppletPackageManager(): PackageManager2 = getPackageManager()

    /** The applet's recorded addresses by kind ("business", "request", ...): none is recorded without an engine. */
    fun getUrlRecorder(): UrlRecorder? = null

    /** The web view cores kept warm for the applet's pages (no web view core runs here). */
    fun getWebCoresManager(): WebCoresManager = WebCoresManager

    /** Checks the addresses of the applet's network calls against its domain lists. */
    val domainChecker: DomainChecker?
        get() = null
}

/** Tells the applet that a new version is downloaded and can be applied (its update manager events). */
class AppletUpdateManager(private val activity: FinAppHomeActivity) {
    private var launched = false
    private var updateReady = false

    fun onLaunchCalled() {
        launched = true
        notifyIfReady()
    }

    fun onAppletInfoResult(hasUpdate: Boolean, hasDownloadedApplet: Boolean) {
        if (!hasUpdate) activity.notifyServiceSubscribeHandler("onUpdateStatusChange", """{"hasUpdate":false}""", 0)
    }

    fun onDownloadResult(success: Boolean, hasDownloadedApplet: Boolean) {
        updateReady = success
        notifyIfReady()
    }

    private fun notifyIfReady() {
        if (launched && updateReady) {
            activity.notifyServiceSubscribeHandler("onUpdateStatusChange", """{"hasUpdate":true,"updateReady":true}""", 0)
        }
    }
}

/** Keeps web view cores warm for the applet's pages; no web view core runs here. */
object WebCoresManager {
    fun preload(reason: String) {
        com.syvonix.lib.applet.modules.log.FLog.d("WebCoresManager", "preload $reason: no web view core here")
    }
}

/** Keeps the last address the applet used per kind ("business", "request", ...). */
interface UrlRecorder {
    fun getRecordedUrl(type: String): String?
}
