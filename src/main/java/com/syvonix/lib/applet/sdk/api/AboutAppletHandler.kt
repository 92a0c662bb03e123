/*
 * Lets a host supply a subclass by class name to open an applet's about page; the base handler
 * declines by returning false.
 */
package com.syvonix.lib.applet.sdk.api

import android.content.Context

import com.syvonix.lib.applet.client.FinAppInfo

/**
 * 小程序关于页面跳转处理器
 *
 */
open class AboutAppletHandler {

    companion object {

        /**
         * 获取自定义AboutAppletHandler对象。
         * @return 小程序关于页面处理器对象
         */
        fun getInstance(className: String?): AboutAppletHandler? {
            return try {
                className?.let {
                    // A null className returns null without loading anything; load, no-argument
                    // construction or cast failures are printed and also give null.
                    Class.forName(className).newInstance() as AboutAppletHandler
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 跳转到小程序关于页面，默认返回false。
     * 子类有特定需求可以重写该函数
     * @param context 上下文
     * @param appInfo 小程序信息
     * @return true：跳转成功，false：跳转失败
     */
    open fun goToAboutPage(context: Context, appInfo: FinAppInfo): Boolean {
        return false
    }

}
