/*
 * Implements getUserProfile in two stages: it first requests the scope.userInfo permission through
 * AppletScopeManager, then forwards the request to the configured profile handler through
 * invokeAidlServerApi. Control runs from invoke to requestUserProfile, into the scope callback,
 * and then into the ApiResultListener, which relays the remote result to the original ICallback. A
 * denied scope or a missing handler class ends the call early with authDeny or apiUnimplemented.
 */
package com.syvonix.lib.applet.api.userprofile

import android.content.Context
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiUnimplemented
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.common.gSon
import org.json.JSONObject

/**
 * @description 获取用户头像昵称相关信息的API
 */

internal class UserProfileApi(context: Context, private val apiListener: ApiListener) : BaseApi(context) {

    companion object {
        private const val GET_USER_PROFILE = "getUserProfile"
    }

    override fun apis(): Array<String> {
        return arrayOf(GET_USER_PROFILE)
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            GET_USER_PROFILE -> {
                requestUserProfile(event, param, callback)
            }
        }
    }

    private fun requestUserProfile(event: String, param: JSONObject, callback: ICallback) {
        val appContext = apiListener.appContext
        // A null appId is passed as an empty string, so the scope request is still made.
        AppletScopeManager(context, appContext.appId ?: "").requestScope(ScopeRequest().apply {
            addScope("scope.userInfo")
            // Sets alwaysRequest on the request together with the single scope.userInfo entry.
            alwaysRequest = true
        }) { success ->
            if (!success) {
                callback.authDeny(event)
                return@requestScope
            }
            // With no handler class configured, the call reports unimplemented instead of reaching
            // the remote side.
            if (appContext.finAppConfig.userProfileHandlerClass.isNullOrEmpty()) {
                callback.apiUnimplemented(event)
                return@requestScope
            }
            apiListener.invokeAidlServerApi(GET_USER_PROFILE) {
                // The remote call receives the appId and the whole app info, serialized to a JSON
                // string with Gson.
                it.getUserProfile(appContext.appId, gSon.toJson(appContext.finAppInfo), object : ApiCallbackStub.ApiResultListener() {

                    override fun onSuccess(data: String?) {
                        // The remote side returns the profile as a JSON string, which is parsed
                        // into a JSONObject. A null result is reported as a generic apiFail.
                        if (data != null) {
                            callback.onSuccess(JSONObject(data))
                        } else {
                            callback.onFail(apiFail(event))
                        }
                    }

                    override fun onFailure(errorCode: Int, errorMsg: String?) {
                        // errorCode is not forwarded. Only a non-empty errorMsg replaces the
                        // default apiFail message.
                        if (errorMsg.isNullOrEmpty()) {
                            callback.onFail(apiFail(event))
                        } else {
                            callback.onFail(apiFail(event, errorMsg))
                        }
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
    }

}
