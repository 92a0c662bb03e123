/*
 * Handles the buttonOpenTypeEvent call by switching on the method field of its parameters: phone
 * number, feedback, share, app launch, avatar and contact. Most branches forward to the host
 * through apiListener.invokeAidlServerApi, passing a block that calls the matching method on the
 * server object it supplies. The phone number branch first asks AppletScopeManager for the
 * scope.getPhoneNumber permission. Several branches cast the context to FinAppHomeActivity, so
 * they expect to run inside that activity.
 */
package com.syvonix.lib.applet.api.ui

import android.content.Context

import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.callbackDelegate
import com.syvonix.lib.applet.api.userDeny
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.page.view.moremenu.MoreMenuHelper

import org.json.JSONObject

class ButtonApi(context: Context, val apiListener: ApiListener) : BaseApi(context) {

    companion object {
        private const val MODULE_NAME = "ButtonModule"
    }

    private val appContext = apiListener.appContext

    override fun apis(): Array<String> = arrayOf("buttonOpenTypeEvent")

    override fun invoke(event: String?, param: JSONObject?, callback: ICallback) {
        FLog.d(MODULE_NAME, "invoke event=$event param=$param")
        // A null event or param returns without calling the callback.
        if (event == null || param == null) return
        // For a missing key, org.json's optString gives an empty string rather than null, so that
        // value matches no branch below and the callback is never called.
        val method = param.optString("method") ?: return

        when (method) {
            "getPhoneNumber" -> {
                val appId = appContext.appId ?: ""
                AppletScopeManager(context = context, appId = appId).also { asm ->
                    val request = ScopeRequest().apply {
                        addScope("scope.getPhoneNumber")
                        alwaysRequest = true
                    }
                    asm.requestScope(request) { isSuccess ->
                        asm.authResultCallback("scope.getPhoneNumber", isSuccess)
                        if (isSuccess) {
                            apiListener.invokeAidlServerApi(method) {
                                it.getPhoneNumber(callback?.callbackDelegate())
                            }
                        } else {
                            // On refusal the caller gets the userDeny reply for this event instead
                            // of a phone number.
                            callback.userDeny(event)
                        }
                    }
                }
            }
            "feedback" -> {
                apiListener.invokeAidlServerApi(method) {
                    MoreMenuHelper.goToFeedbackPage((context as FinAppHomeActivity)) { bundle ->
                        it.feedback(bundle)
                    }
                }
            }
            "share" -> {
                // Share opens the forward menu action marked as coming from a button and never
                // calls the callback.
                MoreMenuHelper.invokeForwardMenuAction(context as FinAppHomeActivity, from = "button")
            }
            "launchApp" -> {
                val p = param.optJSONObject("params")
                // appParameter is null when the params object is missing.
                val appParameter = p?.optString("appParameter")
                apiListener.invokeAidlServerApi(method) {
                    if (it.launchApp(appParameter)) {
                        callback?.onSuccess(JSONObject())
                    } else {
                        callback?.onFail()
                    }
                }
            }
            "chooseAvatar" -> {
                apiListener.invokeAidlServerApi(method) {
                    it.chooseAvatar(callback?.callbackDelegate())
                }
            }
            "contact" -> {
                val params = param.optJSONObject("params") ?: JSONObject()
                val activity = context as FinAppHomeActivity
                val appInfo = activity.mFinAppInfo

                // A blank title and path are filled from the applet's title and the current page
                // before the params go to the host.
                if (params.optString("sendMessageTitle").isNullOrEmpty()) {
                    params.put("sendMessageTitle", appInfo.appTitle)
                }

                if (params.optString("sendMessagePath").isNullOrEmpty()) {
                    val pagePath = activity.currentPage?.pagePath
                    var path: String? = null
                    if (pagePath != null) {
                        // Cuts the path at its first dot, so pages/home/index.html becomes
                        // pages/home/index, while a path with no dot is kept whole.
                        var index = pagePath.indexOf('.')
                        if (index < 0) {
                            index = pagePath.length
                        }
                        path = pagePath.substring(0, index)
                    }
                    // With no current page, the path is sent as an empty string.
                    params.put("sendMessagePath", path ?: "")
                }

                apiListener.invokeAidlServerApi(method) {
                    if (it.contact(params.toString())) {
                        callback?.onSuccess(JSONObject())
                    } else {
                        callback?.onFail()
                    }
                }
            }
        }
    }

}
