/*
 * Declares a callback for applet scope status changes and a factory that builds the configured
 * implementation by class name. Inside the applet process the name is read from the home
 * activity's config, and elsewhere from the client config.
 */
package com.syvonix.lib.applet.sdk.api

import android.content.Context

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppProcessClient
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.log.FLog

/**
 * 用户Scope状态改变回调
 */
interface IScopeStatusChangeHandler {

    /**
     * 小程序scope状态改变后执行的回调
     * @param context 主小程序activity
     * @param appId 小程序id
     * @param scope 权限
     * @param status 权限状态
     */
    fun onScopeStatusChange(context: Context, appId: String, scope: String, status: AppletScopeBean.Status)

    companion object {
        private const val TAG = "IScopeStatusChangeHandler"

        internal fun getInstance(context: Context): IScopeStatusChangeHandler? {
            // The name is found only when the current applet activity is a FinAppHomeActivity; any
            // null link in the chain leaves it null.
            val className = if (FinAppClient.isFinAppProcess(context)) {
                (FinAppProcessClient.getAppletProcessActivity() as? FinAppHomeActivity)
                    ?.appContext
                    ?.finAppConfig
                    ?.scopeStatusChangeHandlerClass
            } else {
                FinAppClient.finAppConfig?.scopeStatusChangeHandlerClass
            }
            return try {
                // Any load, no-argument construction or cast failure is logged and gives null.
                Class.forName(className ?: "").newInstance() as IScopeStatusChangeHandler
            } catch (e: Exception) {
                FLog.e(TAG, null, e)
                null
            }
        }
    }
}
