/*
 * Marks a successful applet start. Creating the state runs onCreate, which prepares the applet
 * interface and reports success. It then fires the open callback on cold start only, records the
 * start event, removes the loading view when allowed, and queues a cache event.
 */
package com.syvonix.lib.applet.main.loadstate

import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.load.LoadManager
import com.syvonix.lib.applet.main.state.AbsFinAppletState
import com.syvonix.lib.applet.modules.common.eventRecorder

/**
 * 小程序启动页面，在该状态会通知开始启动
 */
class AppStartPage(
    activity: FinAppHomeActivity,
    private val startType: String,
    private val pagePath: String
) : AbsFinAppletState(activity) {

    /**
     * Construction alone triggers the whole start sequence.
     */
    init {
        onCreate()
    }

    private fun notifyOpenCallback() {
        // Only the exact start type "cold_start" notifies. With a null callback, nothing is
        // called.
        if (startType == "cold_start") {
            FinAppProcessClient.appletOpenCallback?.onAppletOpen(activity, finAppInfo.appId, finAppInfo)
        }
    }

    private fun recordStartEvent() {
        // Null string fields become empty strings. The start time from appletInterface and the
        // current time are both recorded.
        eventRecorder.recordAppletStart(
            finAppInfo.appId ?: "",
            finAppInfo.appVersion ?: "",
            finAppInfo.sequence,
            finAppInfo.isGrayVersion,
            finAppInfo.frameworkVersion ?: "",
            finAppInfo.groupId ?: "",
            finAppInfo.finStoreConfig.apiServer,
            appletInterface.getStartTime(),
            "",
            System.currentTimeMillis(),
            startType,
            pagePath
        )
    }

    private fun removeLoadingView() {
        // Removes the container's view from root.
        root.removeView(activity.finAppletContainer.getContainerView())
    }

    override fun onCreate() {
        super.onCreate()
        // prepare runs before any reporting or view change.
        appletInterface.prepare()

        LoadManager.reportLoadEvent(loadManager, "success")

        // 通知小程序已经打开
        notifyOpenCallback()

        // 记录开启事件
        recordStartEvent()

        // 显示自定义加载内容时，仅在其已显示后才移除加载视图
        if (FinAppProcessClient.appletLoadingCallback?.shouldShowCustomContent(finAppInfo) == true) {
            // When custom content is wanted but not yet shown, the loading view stays. A null
            // callback compares as not true, so the view is removed.
            if (container.isCustomLoadingShown()) {
                removeLoadingView()
            }
        } else {
            removeLoadingView()
        }

        // 缓存小程序
        val applet = loadManager.getAppletDao().queryApplet(finAppInfo.appId, finAppInfo.appType)
        // Queues a cache event only when the applet is in the DAO and caching is enabled.
        if (applet != null && loadManager.isCacheEnabled()) {
            eventQueue.enqueue(finAppInfo, applet, loadManager.loadType)
        }
    }
}
