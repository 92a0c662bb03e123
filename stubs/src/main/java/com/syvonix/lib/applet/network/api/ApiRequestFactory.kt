// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.network.api

import com.syvonix.lib.applet.externallib.okhttp3.MultipartBody
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okio.Timeout
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.externallib.retrofit2.Retrofit
import com.syvonix.lib.applet.externallib.retrofit2.converter.gson.GsonConverterFactory
import com.syvonix.lib.applet.externallib.retrofit2.http.Body
import com.syvonix.lib.applet.externallib.retrofit2.http.Header
import com.syvonix.lib.applet.externallib.retrofit2.http.Multipart
import com.syvonix.lib.applet.externallib.retrofit2.http.POST
import com.syvonix.lib.applet.externallib.retrofit2.http.Part
import com.syvonix.lib.applet.externallib.retrofit2.http.Query
import com.syvonix.lib.applet.modules.favorite.req.AppletFavoriteStateChangeReq
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateChangeResp
import com.syvonix.lib.applet.modules.favorite.resp.AppletFavoriteStateResp
import com.syvonix.lib.applet.modules.favorite.resp.FavoriteAppletListResp
import com.syvonix.lib.applet.netdisk.NetDiskUploadResponse
import com.syvonix.lib.applet.network.StoreConfigInterceptor
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.AppletInfoReq
import com.syvonix.lib.applet.rest.model.AppletInfoVersionReq
import com.syvonix.lib.applet.rest.model.DomainCrtReq
import com.syvonix.lib.applet.rest.model.EncryptInfo
import com.syvonix.lib.applet.rest.model.FinStoreApp
import com.syvonix.lib.applet.rest.model.FrameworkInfo
import com.syvonix.lib.applet.rest.model.GrayAppletVersionReq
import com.syvonix.lib.applet.rest.model.PrivacySetting
import java.io.IOException

/**
 * A request to the applet store. The app configures no applet store (its store config names no server),
 * so each request that this machine does not serve fails as a network failure would, and its caller takes its error path.
 */
class UnservedCall<T>(private val name: String) : Call<T> {
    private var executed = false
    private var canceled = false

    /**
     * Throws at once and never sets executed, so isExecuted() stays false after this call;
     * Retrofit's execute() marks the call executed and throws IllegalStateException if it is run a
     * second time.
     */
    override fun execute(): Response<T> = throw IOException("No applet store for $name")

    /**
     * The failure reaches the callback on the caller's thread before enqueue returns, a canceled
     * call gets the same "No applet store" failure, and a second enqueue is not refused; Retrofit
     * on Android posts the callback to the main thread, fails a canceled call with its
     * cancellation, and throws IllegalStateException on a second enqueue.
     */
    override fun enqueue(callback: Callback<T>) {
        executed = true
        callback.onFailure(this, IOException("No applet store for $name"))
    }

    override fun isExecuted(): Boolean = executed

    override fun cancel() {
        canceled = true
    }

    override fun isCanceled(): Boolean = canceled

    override fun clone(): Call<T> = UnservedCall(name)

    /**
     * A fixed loopback address named after the request, where Retrofit gives the request the call
     * would actually send.
     */
    override fun request(): Request = Request.Builder().url("http://127.0.0.1/$name").build()

    /**
     * A fixed Timeout.NONE, where Retrofit returns the timeout of the underlying OkHttp call.
     */
    override fun timeout(): Timeout = Timeout.NONE
}

/**
 * The store's requests that this machine serves: the feedback and its pictures go to the stub backend that the
 * app.host setting names (the setting that points the app's own hosts at this machine), under the store's
 * api/v1/mop/ base; without the setting they stay unserved.
 */
internal interface ServedStoreApi {
    @Multipart
    @POST("netdisk/upload")
    fun uploadNetDiskFile(@Header("fin-applet-store-config-json") storeConfig: String, @Query("sliceCount") sliceCount: Int,
                          @Query("index") index: Int, @Query("originId") originId: String,
                          @Part file: MultipartBody.Part): Call<ApiResponse<NetDiskUploadResponse>>

    @POST("feedback")
    fun submitFeedback(@Header("fin-applet-store-config-json") storeConfig: String,
                       @Body req: com.syvonix.lib.applet.rest.model.FeedbackReq): Call<ApiResponse<Any>>
}

private val served: ServedStoreApi? = System.getProperty("app.host", "").takeIf { it.isNotEmpty() }?.let {
    Retrofit.Builder().baseUrl(it.trimEnd('/') + "/api/v1/mop/")
        .client(OkHttpClient.Builder().addInterceptor(StoreConfigInterceptor()).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(ServedStoreApi::class.java)
}

/** The applet store's requests (applet and framework info, domain certificates, favorites, privacy). */
class AppletStoreApi {
    fun encryptedAppletInfo(storeConfig: String, deviceId: String?, hashcode: String?, qrCodeSign: String?, req: AppletInfoReq):
        Call<ApiResponse<EncryptInfo<FinStoreApp>>> = UnservedCall("encryptedAppletInfo")

    fun plainAppletInfo(storeConfig: String, deviceId: String?, hashcode: String?, qrCodeSign: String?, req: AppletInfoReq):
        Call<ApiResponse<FinStoreApp>> = UnservedCall("plainAppletInfo")

    fun encryptedAppletVersion(storeConfig: String, deviceId: String?, req: AppletInfoVersionReq):
        Call<ApiResponse<EncryptInfo<FinStoreApp>>> = UnservedCall("encryptedAppletVersion")

    fun plainReviewVersion(storeConfig: String, deviceId: String?, appId: String, sequence: Int):
        Call<ApiResponse<FinStoreApp>> = UnservedCall("plainReviewVersion")

    fun encryptedGrayVersion(storeConfig: String, deviceId: String?, hashcode: String?, req: GrayAppletVersionReq):
        Call<ApiResponse<EncryptInfo<FinStoreApp>>> = UnservedCall("encryptedGrayVersion")

    fun plainGrayVersion(storeConfig: String, deviceId: String?, hashcode: String?, req: GrayAppletVersionReq):
        Call<ApiResponse<FinStoreApp>> = UnservedCall("plainGrayVersion")

    fun fetchEncryptedFrameworkInfo(storeConfig: String, sdkKey: String, groupId: String?, finVersion: String, uuid: String):
        Call<ApiResponse<EncryptInfo<FrameworkInfo>>> = UnservedCall("fetchEncryptedFrameworkInfo")

    fun fetchFrameworkInfo(storeConfig: String, sdkKey: String, groupId: String?, finVersion: String):
        Call<ApiResponse<FrameworkInfo>> = UnservedCall("fetchFrameworkInfo")

    fun getDomainCrts(storeConfig: String, req: DomainCrtReq): Call<ApiResponse<String>> = UnservedCall("getDomainCrts")

    fun getPrivacySetting(storeConfig: String, appId: String?): Call<ApiResponse<PrivacySetting>> = UnservedCall("getPrivacySetting")

    fun getPrivacyDoc(storeConfig: String, appId: String?): Call<ApiResponse<com.syvonix.lib.applet.rest.model.PrivacyDoc>> =
        UnservedCall("getPrivacyDoc")

    fun getAppletFavoriteState(storeConfig: String, appId: String?, userId: String?):
        Call<ApiResponse<AppletFavoriteStateResp>> = UnservedCall("getAppletFavoriteState")

    fun addAppletFavorite(storeConfig: String, req: AppletFavoriteStateChangeReq):
        Call<ApiResponse<AppletFavoriteStateChangeResp>> = UnservedCall("addAppletFavorite")

    fun removeAppletFavorite(storeConfig: String, req: AppletFavoriteStateChangeReq):
        Call<ApiResponse<AppletFavoriteStateChangeResp>> = UnservedCall("removeAppletFavorite")

    fun getFavoriteList(storeConfig: String, userId: String?, size: Int?, page: Int?):
        Call<ApiResponse<FavoriteAppletListResp>> = UnservedCall("getFavoriteList")

    fun getLatestUserKey(gsonStr: String, data: com.syvonix.lib.applet.rest.model.UserCryptoKeyReq):
        Call<ApiResponse<com.syvonix.lib.applet.rest.model.UserCryptoKeyResp>> = UnservedCall("getLatestUserKey")

    fun uploadNetDiskFile(storeConfig: String, sliceCount: Int, index: Int, originId: String,
                          multipartBody: com.syvonix.lib.applet.externallib.okhttp3.MultipartBody.Part):
        Call<ApiResponse<NetDiskUploadResponse>> =
        served?.uploadNetDiskFile(storeConfig, sliceCount, index, originId, multipartBody) ?: UnservedCall("uploadNetDiskFile")

    fun oldUploadFile(storeConfig: String, multipartBody: com.syvonix.lib.applet.externallib.okhttp3.MultipartBody.Part):
        Call<ApiResponse<com.syvonix.lib.applet.netdisk.NetDiskOldUploadResponse>> = UnservedCall("oldUploadFile")

    fun submitFeedback(storeConfig: String, req: com.syvonix.lib.applet.rest.model.FeedbackReq):
        Call<ApiResponse<Any>> = served?.submitFeedback(storeConfig, req) ?: UnservedCall("submitFeedback")

    /** The store's settings for the runtime's reports. */
    fun post(storeConfig: String, sdkVersion: String): Call<ApiResponse<com.syvonix.lib.applet.rest.model.ReportConfig>> =
        UnservedCall("reportConfig")

    fun privateReport(storeConfig: String, req: com.syvonix.lib.applet.rest.model.PrivateReportReq, compression: String):
        Call<ApiResponse<com.syvonix.lib.applet.rest.model.ReportConfig>> = UnservedCall("privateReport")
}

/** The store's requests under the name the runtime's files give them. */
typealias ApiRequest = AppletStoreApi

object ApiRequestFactory {
    private val api = AppletStoreApi()

    fun create(): AppletStoreApi = api

    fun encrypted(): AppletStoreApi = api

    fun plain(): AppletStoreApi = api

    fun getApi(): AppletStoreApi = api

    fun getEncryptApi(): AppletStoreApi = api

    fun getApiRequest(): AppletStoreApi = api

    fun getAppletApi(): AppletStoreApi = api
}

fun getApiRequest(): AppletStoreApi = ApiRequestFactory.create()
