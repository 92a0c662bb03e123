// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.main

import android.content.Context
import com.syvonix.lib.applet.page.view.webview.WebViewManager
import com.syvonix.lib.applet.subpackage.PackageManager2

/** What the applet's loader and service read of the running applet. */
interface AppDataSource : FinAppContext {
    fun getContext(): Context

    fun requireAppletId(): String = appId.orEmpty()

    fun getPackageManager(): PackageManager2

    fun getPackageLoader(): PackageManager2 = getPackageManager()

    fun getWebViewManager(): WebViewManager = WebViewManager

    fun getBackgroundTime(): Long

    fun getPreloadRecorder(): PreloadRecorder

    fun getPreloadState(): PreloadState

    fun hasColdStarted(): Boolean

    fun markServiceStart(time: Long)

    fun onAppletCreate()

    fun getStartTime(): Long

    fun prepare()

    fun packageStore(): PackageStore

    /** The applet was brought back (a hot start). */
    fun notifyHotStart() {}
}

/** The running applet's data for its loader and service, read from its screen. */
class AppletDataSource(activity: FinAppHomeActivity) : AppletContext(activity), FinAppContextInner {
    private val packageManager2 by lazy { PackageManager2(activity) }
    private val preloadRecorder = PreloadRecorder()
    private val preloadState = PreloadState()
    private val packageStore by lazy { PackageStore(activity) { finAppInfo } }
    private var serviceStart = 0L
    private var coldStarted = false
    private val createTime = System.currentTimeMillis()

    override fun getContext(): Context = activity

    override fun getPackageManager(): PackageManager2 = packageManager2

    override fun getBackgroundTime(): Long = 0L

    override fun getPreloadRecorder(): PreloadRecorder = preloadRecorder

    override fun getPreloadState(): PreloadState = preloadState

    override fun hasColdStarted(): Boolean = coldStarted

    override fun markServiceStart(time: Long) {
        serviceStart = time
    }

    override fun onAppletCreate() {
        coldStarted = true
    }

    override fun getStartTime(): Long = createTime

    override fun prepare() {}

    override fun packageStore(): PackageStore = packageStore

    /** The applet's domain lists come with its store info, which the app's applets lack here. */
    override val domainChecker by lazy { com.syvonix.lib.applet.domain.check.DomainChecker(this, null, false) }
}
