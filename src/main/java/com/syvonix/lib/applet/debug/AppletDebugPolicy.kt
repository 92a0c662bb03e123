/*
 * Decides whether an applet may run in debug mode. An appletDebugMode of enable or forbidden
 * decides the answer outright. forbiddenRelease rejects applets of type "release" and otherwise
 * uses the stored per-applet flag. When no mode is set, the stored flag decides too.
 */
package com.syvonix.lib.applet.debug

import android.content.Context
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo

object AppletDebugPolicy {

    @JvmStatic
    fun shouldEnableDebug(context: Context, finAppConfig: FinAppConfig, appInfo: FinAppInfo): Boolean {
        finAppConfig.appletDebugMode?.let {
            when (it) {
                FinAppConfig.AppletDebugMode.appletDebugModeEnable -> {
                    return true
                }

                FinAppConfig.AppletDebugMode.appletDebugModeForbidden -> {
                    return false
                }

                FinAppConfig.AppletDebugMode.appletDebugModeForbiddenRelease -> {
                    // 配置为正式版时候不能进行调试
                    if (appInfo.appType == "release") {
                        return false
                    }

                    return checkAppDebugEnabled(context, appInfo.appId)
                }
            }
        }

        // 其他情况下检查本地存储中小程序是否开启了debug属性
        return checkAppDebugEnabled(context, appInfo.appId)
    }

    /**
     * A null appId counts as disabled without touching storage.
     */
    private fun checkAppDebugEnabled(context: Context, appId: String?): Boolean {
        return appId?.let { id ->
            AppletDebugStore(context, id).isDebugEnabled()
        } ?: false
    }
}
