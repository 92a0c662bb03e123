/*
 * Fetches a user's manageable applet list and an applet's version list from the store's API server
 * as two bridge events. invoke routes each event name to a method that checks the user (and, for
 * the list, the applet id). It then builds a signed request model with apiServer and userId extras
 * and POSTs it as JSON through appContext's OkHttp client. Each reply is reduced to a JSONObject
 * holding either data or errMsg and delivered through HANDLER. Every call is kept in requests
 * until it finishes, and onDestroy cancels whatever is still pending.
 */
package com.syvonix.lib.applet.api.favorite

import android.content.Context
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.MediaType
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.RequestBody
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppContext
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.addCommonHeaders
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.AppletInfoReqExt
import com.syvonix.lib.applet.rest.model.GetAppletVersionListReq
import com.syvonix.lib.applet.rest.model.GetUserManageAppletListReq
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * appContext supplies the user, store config and HTTP client; the context inherited from BaseApi
 * is used only to look up localized error strings.
 */
class ManageAppletApi(context: Context, private val appContext: FinAppContext) : BaseApi(
    context
) {
    // In-flight calls, cancelled in onDestroy
    private val requests = lazy { CopyOnWriteArrayList<Call>() }

    /**
     * Event names this class answers to; invoke handles only these two strings.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            "manageAppletGetList",
            "manageAppletGetVersions"
        )
    }

    /**
     * An event name outside the two cases matches nothing in the when, so callback is never called
     * for it.
     */
    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            "manageAppletGetVersions" -> {
                getAppletVersions(param, callback)
            }
            "manageAppletGetList" -> {
                getAppletList(param, callback)
            }
        }
    }

    private fun getAppletVersions(param: JSONObject, callback: ICallback) {
        FLog.d(
            ManageAppletApi::class.java.simpleName,
            String.format(
                "invoke event:%s, param:%s",
                "manageAppletGetVersions",
                param
            )
        )

        val finAppInfo = appContext.finAppInfo
        val finStoreConfig = finAppInfo.finStoreConfig
        val finAppConfig = appContext.finAppConfig

        // appId comes from the caller's param, and optString yields an empty string when the key
        // is missing; unlike getAppletList, this id is sent without a check.
        val appId = param.optString("appId")
        val userId = finAppConfig.userId
        // Without a user id the request is not made at all, and the callback fails at once with no
        // error object.
        if (userId.isNullOrEmpty()) {
            callback.onFail()
            return
        }
        // The extras carry the server address and user id in the signed model alongside the app
        // id.
        val ext = mutableListOf<AppletInfoReqExt>()
        ext.add(
            AppletInfoReqExt(
                "apiServer",
                finStoreConfig.apiServer
            )
        )
        ext.add(
            AppletInfoReqExt(
                "userId",
                userId
            )
        )
        val requestModel = GetAppletVersionListReq(
            appId,
            ext
        )
        // Signing runs before toJson, so whatever generateSign sets on the model ends up in the
        // JSON body.
        requestModel.generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)

        val url = finStoreConfig.apiServer + "/api/v1/mop/runtime/manage/ver-list"
        // Headers come from addCommonHeaders using the store's sdkKey, fingerprint and cryptType,
        // and the body is the serialized model.
        val request = Request.Builder()
            .url(url)
            .addCommonHeaders(
                finStoreConfig.sdkKey,
                finStoreConfig.fingerprint,
                finStoreConfig.cryptType
            )
            .post(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    gSon.toJson(requestModel)
                )
            )
            .build()

        val call = appContext.okHttpUtil.newCall(request)
        // The call is tracked before enqueue so that onDestroy can cancel it even if no reply has
        // arrived yet.
        requests.value.add(call)
        call.enqueue(object : Callback {
            // Transport failures such as no connection, timeout or cancellation end here, and the
            // caller gets a localized network error under errMsg.
            override fun onFailure(call: Call, e: IOException) {
                HANDLER.post(Runnable {
                    val errorMsg = JSONObject().apply {
                        put("errMsg", context.getString(R.string.fin_applet_error_code_net_work_error))
                    }
                    callback.onFail(errorMsg)
                })

                // Removal runs on the OkHttp callback thread; CopyOnWriteArrayList lets this
                // overlap with onDestroy iterating the same list.
                requests.value.remove(call)
            }

            override fun onResponse(call: Call, response: Response) {
                // result ends as either {"data": parsed body} or {"errMsg": text}; the presence of
                // errMsg alone decides between onFail and onSuccess below.
                val result = JSONObject()
                try {
                    if (response.isSuccessful()) {
                        // An absent body becomes an empty string, and JSONObject("") throws, so an
                        // empty or non-object reply lands in the catch as response_data_invalid.
                        val rspStr = response.body()?.string() ?: ""
                        result.put(
                            "data",
                            JSONObject(
                                rspStr
                            )
                        )
                    } else {
                        // For a non-2xx status, ApiError.convert turns the response into a message
                        // that is localized with context.
                        val apiError = ApiError.convert(response)
                        result.put("errMsg", apiError.getErrorMsg(context))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    result.put(
                        "errMsg",
                        context.getString(R.string.fin_applet_error_code_response_data_invalid)
                    )
                }

                // The verdict is posted through HANDLER rather than passed to callback directly on
                // the OkHttp thread.
                HANDLER.post(Runnable {
                    if (result.has("errMsg")) {
                        callback.onFail(result)
                    } else {
                        callback.onSuccess(result)
                    }
                })

                requests.value.remove(call)
            }
        })
    }

    private fun getAppletList(param: JSONObject, callback: ICallback) {
        FLog.d(
            ManageAppletApi::class.java.simpleName,
            String.format(
                "invoke event:%s, param:%s",
                "manageAppletGetList",
                param
            )
        )

        val finAppInfo = appContext.finAppInfo
        val finStoreConfig = finAppInfo.finStoreConfig
        val finAppConfig = appContext.finAppConfig

        // Here the app id is the running applet's own, taken from finAppInfo, so an empty one
        // fails before userId is even checked.
        val appId = finAppInfo.appId
        if (appId.isNullOrEmpty()) {
            callback.onFail()
            return
        }
        val userId = finAppConfig.userId
        if (userId.isNullOrEmpty()) {
            callback.onFail()
            return
        }
        val ext = mutableListOf<AppletInfoReqExt>()
        ext.add(
            AppletInfoReqExt(
                "apiServer",
                finStoreConfig.apiServer
            )
        )
        ext.add(
            AppletInfoReqExt(
                "userId",
                userId
            )
        )
        // Same extras and signing as the version request; only the model type differs.
        val requestModel = GetUserManageAppletListReq(
            appId,
            ext
        )
        requestModel.generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)

        // The request is built and its reply handled as in getAppletVersions; only the app-list
        // path differs.
        val url = finStoreConfig.apiServer + "/api/v1/mop/runtime/manage/app-list"
        val request = Request.Builder()
            .url(url)
            .addCommonHeaders(
                finStoreConfig.sdkKey,
                finStoreConfig.fingerprint,
                finStoreConfig.cryptType
            )
            .post(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    gSon.toJson(requestModel)
                )
            )
            .build()

        val call = appContext.okHttpUtil.newCall(request)
        requests.value.add(call)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                HANDLER.post(Runnable {
                    val errorMsg = JSONObject().apply {
                        put("errMsg", context.getString(R.string.fin_applet_error_code_net_work_error))
                    }
                    callback.onFail(errorMsg)
                })

                requests.value.remove(call)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = JSONObject()
                try {
                    if (response.isSuccessful()) {
                        val rspStr = response.body()?.string() ?: ""
                        result.put(
                            "data",
                            JSONObject(
                                rspStr
                            )
                        )
                    } else {
                        val apiError = ApiError.convert(response)
                        result.put("errMsg", apiError.getErrorMsg(context))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    result.put(
                        "errMsg",
                        context.getString(R.string.fin_applet_error_code_response_data_invalid)
                    )
                }

                HANDLER.post(Runnable {
                    if (result.has("errMsg")) {
                        callback.onFail(result)
                    } else {
                        callback.onSuccess(result)
                    }
                })

                requests.value.remove(call)
            }
        })
    }

    override fun onDestroy() {
        // isInitialized keeps the lazy list from being created just to find it empty when no
        // request was ever made.
        if (requests.isInitialized()) {
            requests.value.forEach {
                it.cancel()
            }
            // Clearing after cancelling drops every reference, so a later remove from a cancelled
            // call's callback finds nothing to remove.
            requests.value.clear()
        }
    }
}
