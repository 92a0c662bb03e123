/*
 * Handles tab-bar events from an applet: badges, red dots, visibility, style and item content.
 * invoke first checks that the container has a current page, that the app does not use a custom
 * tab bar and that the page is a tab-bar page, failing with a message otherwise. Only then does it
 * dispatch. Show and hide events share one handler with a boolean, and every per-tab event goes
 * through invokeWithIndex, which validates the index before calling the page and reporting
 * success.
 */
package com.syvonix.lib.applet.api.ui

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.page.Page
import org.json.JSONObject

class TabBarApi(private val activity: FinAppHomeActivity) : BaseApi(activity) {

    companion object {
        private const val SET_TAB_BAR_BADGE = "setTabBarBadge"
        private const val REMOVE_TAB_BAR_BADGE = "removeTabBarBadge"
        private const val SHOW_TAB_BAR_RED_DOT = "showTabBarRedDot"
        private const val HIDE_TAB_BAR_RED_DOT = "hideTabBarRedDot"
        private const val SHOW_TAB_BAR = "showTabBar"
        private const val HIDE_TAB_BAR = "hideTabBar"
        private const val SET_TAB_BAR_STYLE = "setTabBarStyle"
        private const val SET_TAB_BAR_ITEM = "setTabBarItem"
    }

    override fun apis(): Array<String> {
        return arrayOf(SET_TAB_BAR_BADGE, REMOVE_TAB_BAR_BADGE, SHOW_TAB_BAR_RED_DOT,
                HIDE_TAB_BAR_RED_DOT, SHOW_TAB_BAR, HIDE_TAB_BAR, SET_TAB_BAR_STYLE, SET_TAB_BAR_ITEM)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // Despite its name this holds a Page. A null here gets the same message as a page that is
        // not a tab-bar page.
        val pageCore = activity.finAppletContainer.currentAppletPage?.page
        if (pageCore == null) {
            callback.fail("not TabBar page")
            return
        }
        // Checked before isTabBarPage, so an app with a custom tab bar gets its own failure
        // message.
        if (pageCore.getAppConfig()?.isCustomTabBar == true) {
            callback.fail("custom TabBar")
            return
        }
        if (!pageCore.isTabBarPage()) {
            callback.fail("not TabBar page")
        } else {
            when (event) {
                SET_TAB_BAR_BADGE -> setTabBarBadge(pageCore, param, callback)
                REMOVE_TAB_BAR_BADGE -> removeTabBarBadge(pageCore, param, callback)
                SHOW_TAB_BAR_RED_DOT -> setTabBarRedDot(pageCore, param, callback, true)
                HIDE_TAB_BAR_RED_DOT -> setTabBarRedDot(pageCore, param, callback, false)
                SHOW_TAB_BAR -> setTabBarVisible(pageCore, param, callback, true)
                HIDE_TAB_BAR -> setTabBarVisible(pageCore, param, callback, false)
                SET_TAB_BAR_STYLE -> setTabBarStyle(pageCore, param, callback)
                SET_TAB_BAR_ITEM -> setTabBarItem(pageCore, param, callback)
            }
        }
    }

    private fun setTabBarBadge(pageCore: Page, param: JSONObject, callback: ICallback){
        invokeWithIndex(param, callback) {
            val text = param.optString("text")
            pageCore.setTabBarBadge(index = it, text = text)
        }
    }

    private fun removeTabBarBadge(pageCore: Page, param: JSONObject, callback: ICallback) {
        invokeWithIndex(param, callback) {
            // Passing null text, where setTabBarBadge passes the text string, is the only
            // difference from setting a badge.
            pageCore.setTabBarBadge(index = it, text = null)
        }
    }

    private fun setTabBarRedDot(pageCore: Page, param: JSONObject, callback: ICallback, show: Boolean) {
        invokeWithIndex(param, callback) {
            pageCore.setTabBarRedDot(index = it, show = show)
        }
    }

    private fun setTabBarVisible(pageCore: Page, param: JSONObject, callback: ICallback, visible: Boolean) {
        // optBoolean makes animation false when the key is absent.
        pageCore.setTabBarVisible(visible, param.optBoolean("animation"))
        callback.onSuccess(null)
    }

    private fun setTabBarItem(pageCore: Page, param: JSONObject, callback: ICallback){
        invokeWithIndex(param, callback) {
            // has() keeps an absent text as null, apart from an empty string, while missing icon
            // paths become empty strings.
            val text = if (param.has("text")) param.optString("text") else null
            val iconPath = param.optString("iconPath")
            val selectedIconPath = param.optString("selectedIconPath")
            pageCore.setTabBarItem(it, text, iconPath, selectedIconPath)
        }
    }

    private fun invokeWithIndex(param: JSONObject, callback: ICallback, function: (index: Int) -> Unit){
        // Only the lower bound is checked here, so an index of 3 on a two-tab bar reaches the page
        // method unchanged. Failures use onFail with no message.
        if (!param.has("index")) {
            callback.onFail()
        } else {
            // getInt accepts numeric strings such as "2" but throws for non-numeric values.
            val index = param.getInt("index")
            if (index < 0) {
                callback.onFail()
            } else {
                function(index)
                callback.onSuccess(null)
            }
        }
    }

    private fun setTabBarStyle(pageCore: Page, param: JSONObject, callback: ICallback) {
        // Each missing style key becomes an empty string, and all four are passed together in one
        // call.
        val color = param.optString("color")
        val selectedColor = param.optString("selectedColor")
        val backgroundColor = param.optString("backgroundColor")
        val borderStyle = param.optString("borderStyle")
        pageCore.setTabBarStyle(color, selectedColor, backgroundColor, borderStyle)
        callback.onSuccess(null)
    }
}
