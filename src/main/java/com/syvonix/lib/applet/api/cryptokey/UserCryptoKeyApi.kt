/*
 * Answers the "getLatestUserKey" event with a key record (encryptKey, iv, version, expireTime) as
 * JSON. fetchLatestUserKey first reuses the key held in memory while its expiry is still ahead of
 * the clock. Otherwise it fetches a new key, either from the host over an AIDL call when the
 * applet's request type is LOCAL_INTERFACE or through a signed REST request. Every fetched key
 * passes through setCacheAndOnSuccess so the cache is refreshed before the caller is answered.
 * Every failure goes through onFailure, which reports "code msg" through fail.
 */
package com.syvonix.lib.applet.api.cryptokey

import android.content.Context

import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.ipc.ApiCallbackStub
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.UserCryptoKey
import com.syvonix.lib.applet.rest.model.UserCryptoKeyReq
import com.syvonix.lib.applet.rest.model.UserCryptoKeyResp
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest

import org.json.JSONObject

internal class UserCryptoKeyApi(
    context: Context,
    private val apiListener: ApiListener
) : BaseApi(context) {

    override fun apis(): Array<String> = arrayOf("getLatestUserKey")

    /**
     * Last fetched key, kept only for the life of this instance; written only by
     * setCacheAndOnSuccess.
     */
    private var cachedKey: UserCryptoKey? = null

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        // Any other event name is ignored and the callback is never answered.
        if (event == "getLatestUserKey") {
            fetchLatestUserKey(callback)
        }
    }

    private fun fetchLatestUserKey(callback: ICallback) {
        val onSuccess: (UserCryptoKey) -> Unit = {
            FLog.d("InnerApi", "getLatestUserKey onSuccess")
            callback.onSuccess(
                JSONObject().put("encryptKey", it.encryptKey)
                    .put("iv", it.iv)
                    .put("version", it.version)
                    .put("expireTime", it.expireTime)
            )
        }

        // The string template turns a null message into the text "null", so onFailure(-1, null)
        // reports "-1 null".
        val onFailure: (Int, String?) -> Unit = { code, msg ->
            FLog.d("InnerApi", "getLatestUserKey onFailure $code $msg")
            fail(callback, "$code $msg")
        }
        // Used only for freshly fetched keys; a cache hit calls onSuccess directly and leaves
        // cachedKey as it is.
        val setCacheAndOnSuccess = { userKey: UserCryptoKey ->
            cachedKey = userKey
            onSuccess(userKey)
        }

        // expireTime is compared with System.currentTimeMillis(), so it is read as epoch
        // milliseconds; a key whose expireTime is equal to or earlier than now falls through to a
        // new fetch.
        cachedKey?.also { key ->
            if (key.expireTime > System.currentTimeMillis()) {
                onSuccess(key)
                // Returning here skips both fetch paths, so the caller is answered exactly once.
                return
            }
        }

        val finAppInfo = apiListener.appContext.finAppInfo
        // The request type is stored as a string, so it is matched against the enum constant's
        // name.
        if (finAppInfo.requestType == IFinAppletRequest.Type.LOCAL_INTERFACE.name) {
            apiListener.invokeAidlServerApi("getLatestUserKey") {
                it.sendKeyRequest(
                    gSon.toJson(finAppInfo), object : ApiCallbackStub.ApiResultListener() {
                        override fun onCancel() {
                            // A cancel has no code of its own and is reported as -1.
                            onFailure(-1, "Canceled")
                        }

                        override fun onError(code: Int, msg: String?) {
                            onFailure(code, msg)
                        }

                        override fun onSuccess(result: String) {
                            setCacheAndOnSuccess(gSon.fromJson(result, UserCryptoKey::class.java))
                        }

                    }
                )
            }
        } else {
            val finStoreConfig = finAppInfo.finStoreConfig
            ApiRequestFactory.getAppletApi()
                .getLatestUserKey(
                    gsonStr = gSon.toJson(finStoreConfig),
                    data = UserCryptoKeyReq(finAppInfo.appId, apiListener.appContext.finAppConfig.userId).apply {
                        // The signature is generated after appId and userId are set and before the
                        // request is sent, using the store's sdkSecret and cryptType.
                        generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                    }
                )
                .enqueue(object : Callback<ApiResponse<UserCryptoKeyResp>> {
                    override fun onFailure(call: Call<ApiResponse<UserCryptoKeyResp>>, t: Throwable) {
                        FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                        // Transport errors lose their message to the caller; it is only logged,
                        // and the caller sees "-1 null".
                        onFailure(-1, null)
                    }

                    override fun onResponse(
                        call: Call<ApiResponse<UserCryptoKeyResp>>,
                        response: Response<ApiResponse<UserCryptoKeyResp>>
                    ) {
                        if (response.isSuccessful()) {
                            val body = response.body() as ApiResponse<UserCryptoKeyResp>
                            val data = body.data
                            // An HTTP success with no data is still a failure, and the cache is
                            // left unchanged.
                            if (data == null) {
                                onFailure(-1, "UserCryptoKeyResp is null")
                            } else {
                                setCacheAndOnSuccess(
                                    UserCryptoKey(
                                        data.encryptKey,
                                        data.iv,
                                        data.version,
                                        data.expireTime
                                    )
                                )
                            }
                        } else {
                            FLog.d("RestUtil", "response is not successful:$response")
                            val error = ApiError.convert(response)
                            // Falls back to bodyError when errorMsg is empty or only whitespace.
                            val errorMsg = if (error.errorMsg.isBlank()) error.bodyError else error.errorMsg
                            Throwable(errorMsg)
                            onFailure(error.errorCode, errorMsg)
                        }
                    }
                })
        }
    }

}
