package com.syvonix.lib.applet.sdk.api

import android.content.Context

import com.syvonix.lib.applet.main.FinAppHomeActivity

/**
 * 小程序胶囊按钮的点击事件处理对象
 *
 */
open class CapsuleHandler {
    /**
     * 胶囊按钮的点击事件处理器
     */
    class MoreButtonClickHandler(private val activity: FinAppHomeActivity) {

        /**
         * 小程序“···”按钮点击触发的事件
         */
        fun changeDefaultMoreMenuVisibility() {
            // Does nothing when the container has no current page.
            activity.finAppletContainer.getCurrentPage()?.changeMoreMenuVisibility()
        }
    }

    /**
     * 胶囊按钮的点击事件处理器
     */
    class CloseButtonClickHandler(private val activity: FinAppHomeActivity) {

        /**
         * 小程序“x”按钮点击触发的事件
         */
        fun closeApplet() {

            // Lets a custom close handler still trigger the default close of the hosting activity.
            activity.finAppletContainer.closeApplet()
        }

    }

    /**
     * 小程序“···”按钮点击事件触发的事件。
     * @param context SDK界面
     * @param appId 小程序id
     * @param handler 小程序“···”按钮点击触发的事件
     */
    open fun onMoreButtonClick(context: Context,
                               appId: String,
                               handler: MoreButtonClickHandler) {
    }

    /**
     * 小程序“x”按钮点击事件触发的事件
     * @param context SDK界面
     * @param appId 小程序id
     * @param handler “x”按钮点击触发的事件
     */
    open fun onCloseButtonClick(context: Context,
                                appId: String,
                                handler: CloseButtonClickHandler) {
    }
}
