/*
 * Watches layout changes of a view. On each pass it reads the top page from the applet container's
 * page manager to notice that the visible page has switched. When the top page differs from the
 * one remembered, the old page gets the new page's open type as its close type and is hidden and
 * reported with its show duration. The new page then receives the old page's title and path as
 * referrer, is resumed and reported with scene and share depth. The only state kept between passes
 * is currentPage.
 */
package com.syvonix.lib.applet.page

import android.view.View
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.main.FinAppletContainer
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.report.model.ExtDataEventInfo

class PageChangeListener(
    private val activity: FinAppHomeActivity
) : View.OnLayoutChangeListener {

    /**
     * Last page reported as shown; it stays null until a layout pass first finds a top page.
     */
    private var currentPage: PageCore? = null

    private fun getAppletContainer(): FinAppletContainer = activity.finAppletContainer

    /**
     * Pages match only if both are non-null and share path and web view id; any null yields false,
     * so the first page found is always treated as new.
     */
    private fun isSamePage(previous: PageCore?, current: PageCore?): Boolean {
        if (previous == null && current == null) {
            return false
        }
        if (previous == null) {
            return false
        }
        if (current == null) {
            return false
        } else {
            if (previous.path != current.path) {
                return false
            }
            if (previous.pageWebView.viewId != current.pageWebView.viewId) {
                return false
            }
            return true
        }
    }

    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val appPage = getAppletContainer().getPageManager()?.getTopPage()
        val pageCore = appPage?.getPageCore()
        if (pageCore == null) {
            FLog.d(TAG, "onLayoutChange pageCore is null")
            return
        } else {
            FLog.d(TAG, "onLayoutChange pageCore pageId : ${pageCore.pageWebView.viewId} & pagePath : ${pageCore.path}")
        }

        // Layout passes fire often, and returning here keeps hide and show events from repeating
        // for an unchanged page.
        if (isSamePage(currentPage, pageCore)) {
            FLog.d(TAG, "onLayoutChange isSamePage")
            return
        }

        val referrerInfo = PageReferrerInfo()
        // The outgoing page is hidden before the incoming one is shown, and its title and path
        // become the new page's referrer.
        currentPage?.let { follow ->
            follow.closeType = pageCore.openType
            val title: String = follow.page.getNavigationBarTitleByPath(follow.path)
            referrerInfo.title = title
            referrerInfo.pagePath = follow.path

            onPageHide(follow)
        }

        // Remembering the new page makes later passes with the same path and view id return early.
        currentPage = pageCore
        pageCore.page?.setReferrer(referrerInfo)
        onPageShow(pageCore)
    }

    private fun onPageHide(follow: PageCore) {
        val pageId = follow.pageWebView.viewId
        val pagePath = follow.path
        FLog.d(TAG, "onPageHide pageId : $pageId & pagePath : $pagePath")
        follow.onPageHide()
        val appInfo = activity.mFinAppInfo
        // Dividing by 1000 turns the duration into seconds as a float, for example 2500 becomes
        // 2.5.
        val showDurationInSecond = follow.showDuration / 1000f
        val ext = ExtDataEventInfo.createExtInfo(pageCore = follow, eventDuration = showDurationInSecond)

        // Null app fields are sent as empty strings and a null sequence as zero.
        eventRecorder.recordPageHide(
            appInfo.appId ?: "",
            appInfo.appVersion ?: "",
            appInfo.sequence.orZero(),
            appInfo.isGrayVersion,
            appInfo.frameworkVersion ?: "",
            appInfo.groupId ?: "",
            getAppletContainer().getFinStoreConfig().apiServer,
            pageId.toString(),
            pagePath,
            System.currentTimeMillis(),
            ext
        )
    }

    private fun onPageShow(pageCore: PageCore) {
        val pageId = pageCore.pageWebView.viewId
        val pagePath = pageCore.path
        FLog.d(TAG, "onPageShow pageId : $pageId & pagePath : $pagePath")
        pageCore.onPageResume()

        val appInfo = activity.mFinAppInfo
        // Missing start params give an empty scene and a share depth of zero.
        val scene = appInfo.startParams?.scene ?: ""
        val shareDepth = appInfo.startParams?.shareDepth.orZero()
        val ext = ExtDataEventInfo.createExtInfo(pageCore = pageCore, scene = scene, shareDepth = shareDepth)

        eventRecorder.recordPageShow(
            appInfo.appId ?: "",
            appInfo.appVersion ?: "",
            appInfo.sequence.orZero(),
            appInfo.isGrayVersion,
            appInfo.frameworkVersion ?: "",
            appInfo.groupId ?: "",
            getAppletContainer().getFinStoreConfig().apiServer,
            pageId.toString(),
            pagePath,
            System.currentTimeMillis(),
            ext
        )
    }

    companion object {

        const val TAG = "OnPageChangeListener"

    }

}
