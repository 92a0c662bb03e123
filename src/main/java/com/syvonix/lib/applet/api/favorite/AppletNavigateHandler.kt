/*
 * Forwards an applet's navigation requests to the host process over AIDL. Each public method
 * checks its JSON parameters and fails the callback straight away on bad input; otherwise it hands
 * invokeAidlServerApi a lambda that makes the server call and reports success, or reports failure
 * on RemoteException. navigateToMiniProgram splits the path into path and query, wraps extraData
 * together with the current applet id, and serializes these as Gson start params. It picks one of
 * two server calls depending on whether an apiServer is configured, and returns the async result
 * on the UI thread. navigateBack and closeApplet also close the hosting activity.
 */
package com.syvonix.lib.applet.api.favorite

import android.app.Activity
import android.content.Intent
import android.os.RemoteException
import android.text.TextUtils
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.utils.ThreadUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import org.json.JSONObject

/**
 * The listener's appContext supplies the current appId and the FinAppInfo that the navigation
 * checks read and update.
 */
internal class AppletNavigateHandler(
    private val activity: FinAppHomeActivity,
    private val apiListener: ApiListener
) {
    private val appContext = apiListener.appContext
    /**
     * Created on first use, then shared by the extraData parsing and the start-params
     * serialization.
     */
    private val gSon: Gson by lazy { Gson() }

    /**
     * Going back is allowed only when FinAppInfo holds a non-blank fromAppId, meaning another
     * applet opened this one.
     */
    fun navigateBack(param: JSONObject, callback: ICallback) {
        FLog.d(TAG, String.format("invoke event:%s, param:%s", "navigateBackMiniProgram", param))
        val fromAppId = appContext.finAppInfo.fromAppId
        if (fromAppId.isNullOrBlank()) {
            FLog.d(TAG, "navigateBackMiniProgram fromAppId is $fromAppId")
            callback.fail("not MiniProgram can navigate back")
            return
        }
        // extraData may be any JSON value; the server receives its string form, or "{}" when the
        // key is absent.
        val extraData = param.opt("extraData")
        apiListener.invokeAidlServerApi("navigateBackApp") {
            try {
                it.navigateBackApp(appContext.appId ?: "", extraData?.toString() ?: "{}", fromAppId)
                // Clearing fromAppId after a successful call means a second navigateBack fails the
                // blank check instead of navigating again.
                appContext.finAppInfo.fromAppId = null
                callback.onSuccess(null)
                activity.closeApplet()
            } catch (e: RemoteException) {
                e.printStackTrace()
                callback.fail("fail to navigate")
            }
            // The lambda yields null; the outcome reaches the caller only through callback.
            null
        }
    }

    /**
     * Needs a non-empty param, a non-empty appId other than the current one, and a non-empty info
     * string, which is passed on unparsed with the container's caller info and state.
     */
    fun navigateToApp(param: JSONObject, callback: ICallback) {
        FLog.d(TAG, String.format("invoke event:%s, param:%s", "navigateToMiniProgram", param))
        if (param.isJsonObjectEmpty()) {
            callback.fail("param is null")
            return
        }
        val appId = param.optString("appId")
        if (appId.isEmpty()) {
            callback.fail("invalid appId")
            return
        }
        // Elvis binds tighter than ==, so a null current appId compares as "" and can never equal
        // the non-empty appId.
        if (appId == appContext.appId ?: "") {
            callback.fail("can not navigate to  myself")
            return
        }
        val info = param.optString("info")
        if (TextUtils.isEmpty(info)) {
            callback.fail("info is null")
            return
        }
        apiListener.invokeAidlServerApi("navigateToApp") {
            try {
                it.navigateToApp(appId, info, activity.finAppletContainer.callerInfo(), activity.finAppletContainer.callerState())
                callback.onSuccess(null)
            } catch (e: RemoteException) {
                e.printStackTrace()
                callback.fail("fail to navigate")
            }
            null
        }
    }

    fun navigateToMiniProgram(param: JSONObject, callback: ICallback) {
        FLog.d(TAG, String.format("invoke event:%s, param:%s", "navigateToMiniProgram", param))
        if (param.isJsonObjectEmpty()) {
            callback.fail("param is null")
            return
        }
        val appId = param.optString("appId")
        if (appId.isEmpty()) {
            callback.fail("invalid appId")
            return
        }
        val currentAppId = appContext.appId ?: ""
        if (appId == currentAppId) {
            callback.fail("can not navigate to  myself")
            return
        }
        // A literal "null", which optString yields for a JSON null, is treated as no path.
        val path = param.optString("path").let {
            if (it == "null") "" else it
        }
        val params = mutableMapOf<String, String>()
        // The split is at the first '?': "pages/a?id=3&x=1" gives path "pages/a" and query
        // "id=3&x=1", while "pages/a?" gives path "pages/a" and no query key.
        params["path"] = if (path.contains("?")) {
            path.substringBefore("?")
        } else {
            path
        }
        if (path.contains("?")) {
            val query = path.substringAfter("?")
            if (query.isNotEmpty()) {
                params["query"] = query
            }
        }
        // the current applet's id goes along with the target's start params
        val extraData = JsonObject().apply {
            add("appId", JsonPrimitive(currentAppId))
            // extraData is re-parsed by Gson so objects nest as JSON; if parsing throws, its
            // string form is kept as a plain string primitive.
            param.opt("extraData")?.let {
                add("extraData", try {
                    gSon.fromJson(it.toString(), JsonElement::class.java)
                } catch (e: Exception) {
                    JsonPrimitive(it.toString())
                })
            }
        }
        // A missing query becomes null here, so it is left out of the Gson output.
        val startParams = FinAppInfo.StartParams(params["path"], params["query"], null, extraData)
        apiListener.invokeAidlServerApi("navigateToApp") {
            try {
                // An empty apiServer selects the plain call; otherwise the server address and the
                // current appId are sent as well.
                val apiServer = appContext.finAppInfo.finStoreConfig.apiServer
                val finAppInfo = appContext.finAppInfo
                if (TextUtils.isEmpty(apiServer)) {
                    it.navigateToMiniProgram(finAppInfo.requestType, appId,
                        gSon.toJson(startParams), finAppInfo.extraData,
                        activity.finAppletContainer.callerInfo(), activity.finAppletContainer.callerState(),
                        object : ApiCallbackStub.ApiResultListener() {
                            // Cancellation is ignored, so the callback gets no result in that
                            // case.
                            override fun onCancel() {

                            }

                            override fun onFailure(code: Int, scopes: String?) {
                                // Results arrive on the IPC callback and are posted to the UI
                                // thread before they reach callback.
                                activity.runOnUiThread {
                                    callback.fail(scopes ?: "")
                                }
                            }

                            override fun onSuccess(message: String?) {
                                activity.runOnUiThread {
                                    // A message that is not a JSON object leaves json null, so
                                    // success is still reported, with a null result.
                                    var json: JSONObject? = null
                                    try {
                                        json = JSONObject(message ?: "")
                                    } catch (e: Exception) {

                                    }
                                    callback.onSuccess(json)
                                }
                            }

                        })
                } else {
                    it.navigateToMiniProgramWithApiServer(finAppInfo.requestType, apiServer,
                        appId, gSon.toJson(startParams), currentAppId, finAppInfo.extraData,
                        activity.finAppletContainer.callerInfo(), activity.finAppletContainer.callerState(),
                        object : ApiCallbackStub.ApiResultListener() {
                            override fun onCancel() {

                            }

                            // Same failure handling as the other branch; the scopes string becomes
                            // the failure message.
                            override fun onFailure(code: Int, scopes: String?) {
                                activity.runOnUiThread {
                                    callback.fail(scopes ?: "")
                                }
                            }

                            override fun onSuccess(message: String?) {
                                activity.runOnUiThread {
                                    var json: JSONObject? = null
                                    try {
                                        json = JSONObject(message ?: "")
                                    } catch (e: Exception) {

                                    }
                                    callback.onSuccess(json)
                                }
                            }

                        })
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                // Covers a RemoteException thrown synchronously by either server call.
                callback.fail("fail to navigate")
            }
            null
        }
    }

    /**
     * 扫描二维码跳转小程序
     */
    fun navigateToAppletFromQrCode(qrCode: String, callback: ICallback?) {
        // callback is optional; without one, the result of the server call is dropped.
        FLog.i(TAG, "invoke navigateToAppletFromQrCode, qrCode: $qrCode")
        apiListener.invokeAidlServerApi("navigateToAppByQrCode") {
            try {
                it.navigateToAppByQrCode(qrCode,
                    activity.finAppletContainer.callerInfo(),
                    activity.finAppletContainer.callerState()
                )
                callback?.onSuccess(null)
            } catch (e: RemoteException) {
                e.printStackTrace()
                callback?.fail("fail to navigate")
            }
            null
        }
    }

    /**
     * Success is reported at once, without waiting for the server. The activity closes first, and
     * 500 ms later the running applet is finished through the activity's own AIDL helper.
     */
    fun closeApplet(callback: ICallback) {
        FLog.e(TAG, "invoke mini-close")
        activity.closeApplet()
        ThreadUtils.getHandler().postDelayed({
            activity.invokeAidlServerApi("finishRunningApplet") {
                try {
                    finishRunningApplet(appContext.appId)
                } catch (e: RemoteException) {
                    // Failures here are only printed, because the callback has already succeeded.
                    e.printStackTrace()
                }
            }
        }, 500L)
        callback.onSuccess(null)
    }

    /**
     * Only a non-OK result code produces a callback, reported as cancel-as-fail; RESULT_OK leaves
     * the callback uncalled, and requestCode and intent are not read.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        callback: ICallback
    ) {

        if (resultCode != Activity.RESULT_OK) {
            callback.cancelAsFail()
        }
    }

    companion object {
        private const val TAG = "AppletNavigateModuleHandler"
    }
}
