/*
 * Base for the applet screen's states. It exposes the activity's container and load manager, plus
 * their configs, services and views, through getters that read them again on every access. Only
 * root and gson are cached. Subclasses hook onCreate and onDestroy, which only log here. The
 * shared helpers delete a downloaded archive, or swap the container's app info and refresh its
 * views on the UI thread.
 */
package com.syvonix.lib.applet.main.state

import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.appinfo.AppletDownloader
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.main.AppDataSource
import com.syvonix.lib.applet.main.AppletPage
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.FinAppletContainer
import com.syvonix.lib.applet.main.event2.AppletEventQueue
import com.syvonix.lib.applet.main.load.LoadManager
import com.syvonix.lib.applet.modules.appletloadinglayout.IFinAppletLoadingPage
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.CapsuleView
import com.syvonix.lib.applet.service.AppService
import com.google.gson.Gson
import com.google.gson.GsonBuilder

abstract class AbsFinAppletState(
    val activity: FinAppHomeActivity
) : FinAppletState {

    companion object {
        private const val TAG = "AbsFinAppletState"
    }

    /**
     * Resolved on first use, so R.id.root must exist in the activity's content by then; the cast
     * fails if that view is not a RelativeLayout.
     */
    internal val root: RelativeLayout by lazy {
        activity.findViewById<View>(R.id.root) as RelativeLayout
    }

    open fun onCreate() {
        FLog.d(TAG, "$name onCreate")
    }

    open fun onDestroy() {
        FLog.d(TAG, "$name onDestroy")
    }

    /**
     * Final, so subclasses keep the value supplied by FinAppletState's default.
     */
    final override val name: String
        get() = super.name

    val appConfig: AppConfig
        get() = container.appConfig

    val appletInterface: AppDataSource
        get() = container.appletInterface

    val capsuleView: CapsuleView
        get() = container.capsuleView

    val finAppConfig: FinAppConfig
        get() = container.finAppConfig

    val finAppInfo: FinAppInfo
        get() = container.finAppInfo

    val appService: AppService
        get() = loadManager.getAppService()

    val appletDownloader: AppletDownloader
        get() = loadManager.appletDownloader

    /**
     * The getters above and below all go through this one, so they reflect whatever container the
     * activity holds at the moment of the call.
     */
    val container: FinAppletContainer
        get() = activity.finAppletContainer

    val loadManager: LoadManager
        get() = container.loadManager

    val eventQueue: AppletEventQueue
        get() = loadManager.eventQueue

    val storeConfig: FinStoreConfig
        get() = container.finStoreConfig

    val loadingPage: IFinAppletLoadingPage
        get() = container.loadingPage

    val currentPage: AppletPage?
        get() = container.currentPage

    internal val gson: Gson by lazy { GsonBuilder().create() }

    /**
     * Runs while the base part is being constructed, before any subclass initializers.
     */
    init {
        Log.d(TAG, "$name init")
    }

    /**
     * The info, possibly null, is passed straight to deleteArchive.
     */
    fun updateApplet(info: FinApplet?) {
        appletDownloader.deleteArchive(info)
    }

    /**
     * Called on the UI thread, the refresh runs inline before afterOpen; from another thread it is
     * posted, so afterOpen may run before the views are refreshed.
     */
    fun openApplet(finAppInfo: FinAppInfo, afterOpen: () -> Unit) {
        container.updateFinAppInfo(finAppInfo)
        activity.runOnUiThread {
            container.refreshViews()
            container.refreshLayout()
        }
        afterOpen()
    }
}
