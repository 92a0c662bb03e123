/*
 * Serves three scope events: openSetting shows a settings page, getSetting reports whether each
 * declared scope is allowed as an authSetting map, and authorize asks the user for one scope.
 * openSetting uses a custom settings page when the configured handler claims the applet. Otherwise
 * it starts the built-in activity with REQUEST_CODE_SETTING, and when that result comes back,
 * onActivityResult answers with fresh settings from getSetting. In getSetting, foreground and
 * background location scopes are judged together through their combined status.
 */
package com.syvonix.lib.applet.api.scope

import android.content.Context
import android.content.Intent

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.invalidScope
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.applet_scope.bean.AppletScopeBean
import com.syvonix.lib.applet.modules.applet_scope.ui.AppletScopeSettingActivity
import com.syvonix.lib.applet.sdk.api.IScopeSettingHandler

import org.json.JSONObject

/**
 * 权限配置(详情)
 */
internal class ScopeSettingApi(context: Context, private val appContext: FinAppContext) : BaseApi(context) {

    companion object{
        /**
         * Tags the settings activity so onActivityResult can recognise its result.
         */
        private const val REQUEST_CODE_SETTING = 1024
    }

    override fun apis(): Array<String> = arrayOf("openSetting", "getSetting", "authorize")

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "openSetting" ->  openSettingPage(callback)
            "getSetting" -> getSetting(event, callback)
            "authorize" -> authorizeScope(event, param, callback)
            else -> return
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback?) {
        super.onActivityResult(requestCode, resultCode, data, callback)
        // Results with other request codes are left to the base class, and a null callback gets no
        // reply.
        if (requestCode == REQUEST_CODE_SETTING) {
            if (callback != null) {
                // The reply is labelled "openSetting", the event that opened the page, and
                // reflects any changes made there.
                getSetting("openSetting", callback)
            }
        }
    }

    private fun openSettingPage(callback: ICallback) {
        val finAppInfo = appContext.finAppInfo
        val handler =
            IScopeSettingHandler.getInstance(appContext.finAppConfig.scopeSettingHandlerClass)
        // The handler may be null when no handler class is configured; in that case the built-in
        // page is used.
        if (handler != null && handler.customizeSettingPageOnAppletInfo(finAppInfo.toFinApplet())) {
            handler.openCustomizeSettingPage(context, finAppInfo.toFinApplet())
            return
        }

        val intent = Intent(context, AppletScopeSettingActivity::class.java)
        intent.putExtra("appId", appContext.appId)
        intent.putExtra("appTitle", appContext.finAppInfo.appTitle)
        // The app id is sent under both "appId" and "fin_app_id".
        intent.putExtra("fin_app_id", appContext.appId)

        callback.startActivityForResult(intent, REQUEST_CODE_SETTING)
    }

    private fun getSetting(event: String, callback: ICallback) {
        val manager = AppletScopeManager(context, appContext.finAppInfo.appId)
        val appletScopeList = manager.getAppletScopeList(false)
        // 用户地理位置权限，是否存在于小程序配置文件中
        val userLocationScopeDeclared = appletScopeList.find { it.scope == "scope.userLocation" } != null
        val authSettingJson = JSONObject()

        appletScopeList.forEach { appletScope ->
            // 地理位置权限,单独处理
            if (appletScope.isLocationScope() || appletScope.isLocationBackgroundScope()) {
                // The combined status is derived from the whole list, so it is the same for each
                // location entry it is computed for.
                val combineScopeStatus = AppletScopeBean.getCombineLocationScopeStatus(appletScopeList)
                if(appletScope.isLocationScope()){
                    // Example: when the combined status is at least allow-while-using,
                    // scope.userLocation reports true even if its own isAllow() is false.
                    if (combineScopeStatus.isAtLeastAllowWhenUsing()) {
                        authSettingJson.put(appletScope.scope, true)
                    }else {
                        authSettingJson.put(appletScope.scope, appletScope.isAllow())
                    }
                }else{
                    // 当没有在小程序配置文件中，声明过用户地理位置权限。此时获取配置，需要模拟成用户地理位置权限已经被授权。
                    if (!userLocationScopeDeclared && combineScopeStatus.isAtLeastAllowWhenUsing()) {
                        authSettingJson.put("scope.userLocation", true)
                    }
                    // The background scope always reports its own isAllow(), not the combined
                    // status.
                    authSettingJson.put(appletScope.scope, appletScope.isAllow())
                }
            } else {
                // JSONObject.put overwrites existing keys, so if a scope name appears twice, the
                // later entry wins.
                authSettingJson.put(appletScope.scope, appletScope.isAllow())
            }
        }

        val result = apiOk(event)
        result.put("authSetting", authSettingJson)
        callback.onSuccess(result)
    }

    private fun authorizeScope(event: String, param: JSONObject, callback: ICallback) {
        // A missing "scope" gives an empty string, which isScopeValid then judges.
        val authScope = param.optString("scope")
        val manager = AppletScopeManager(context, appContext.finAppInfo.appId)
        val finScope = manager.isScopeValid(authScope)
        if (finScope == null) {
            // Unknown scopes are rejected before any request is shown to the user.
            invalidScope(callback, event)
            return
        }

        val scopeRequest = ScopeRequest()
        scopeRequest.addScope(finScope)
        manager.requestScope(scopeRequest) { allow ->
            manager.authResultCallback(finScope.scope, allow)
            if (allow) {
                callback.onSuccess(apiOk(event))
            } else {
                callback.authDeny(event)
            }
        }
    }

}
