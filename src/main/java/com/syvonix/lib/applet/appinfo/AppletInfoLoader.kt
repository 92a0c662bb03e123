/*
 * Fetches applet metadata, either from a locally configured handler or from the store server, and
 * turns the result into a FinApplet that is delivered through onSuccess or onError callbacks.
 * fetchAppletByCode and fetchAppletInfo choose the endpoint and build the request. When
 * encryptServerData is set they tag the request with a fresh uuid and use the encrypted API;
 * otherwise they use the plain API. enqueueEncryptedRequest or enqueuePlainRequest then hands the
 * Retrofit call to EncryptedAppCallback or StoreAppCallback. Those callbacks convert the payload,
 * fill in sequence and hashcode, and on failure report the error and log an access-exception event
 * for release applets. The lazily computed deviceId and the StoreManager singleton's appletStore
 * are shared by all requests.
 */
package com.syvonix.lib.applet.appinfo

import android.annotation.SuppressLint
import android.app.Application
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.client.FinStoreConfig
import com.syvonix.lib.applet.cache.StoreManager
import com.syvonix.lib.applet.db.entity.FinApplet
import com.syvonix.lib.applet.externallib.retrofit2.Call
import com.syvonix.lib.applet.externallib.retrofit2.Callback
import com.syvonix.lib.applet.externallib.retrofit2.Response
import com.syvonix.lib.applet.interfaces.FinCallback
import com.syvonix.lib.applet.convert.toFinStoreApp
import com.syvonix.lib.applet.convert.LocalAppletHandlerLoader
import com.syvonix.lib.applet.modules.common.AppInfoProvider
import com.syvonix.lib.applet.modules.common.eventRecorder
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.getLocalResString
import com.syvonix.lib.applet.modules.ext.isNullOrLessThan
import com.syvonix.lib.applet.modules.ext.orDefault
import com.syvonix.lib.applet.modules.ext.orElse
import com.syvonix.lib.applet.modules.store.FinAppletType
import com.syvonix.lib.applet.network.api.ApiRequestFactory
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.AppletInfoReq
import com.syvonix.lib.applet.rest.model.AppletInfoReqExt
import com.syvonix.lib.applet.rest.model.AppletInfoVersionReq
import com.syvonix.lib.applet.rest.model.EncryptInfo
import com.syvonix.lib.applet.rest.model.Exp
import com.syvonix.lib.applet.rest.model.FinStoreApp
import com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig
import com.syvonix.lib.applet.rest.model.GrayAppletVersionReq
import com.syvonix.lib.applet.sdk.api.request.IFinAppletRequest
import com.syvonix.lib.applet.sdk.model.FetchAppletInfo
import java.net.SocketTimeoutException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * The application supplies resources and the device id, finAppConfig supplies the user id and the
 * local handler class, and finStoreConfig supplies the server, secret, crypt type and the
 * encryption switch; every request reads these at call time.
 */
internal class AppletInfoLoader(
    private val application: Application,
    private val finAppConfig: FinAppConfig,
    private val finStoreConfig: FinStoreConfig
) {

    /**
     * Computed on the first request that needs it, then reused for every later call from this
     * loader.
     */
    private val deviceId by lazy {
        AppInfoProvider(application).deviceId
    }

    /**
     * Looks up StoreManager.getInstance on each call; callers only read its appletStore when
     * converting a fetched app into a FinApplet.
     */
    private fun createRestService(): StoreManager {
        return StoreManager.getInstance(application)
    }

    /**
     * Loads an applet by codeId, sending the code together with a single userId extension, the QR
     * sign and the cached applet's hashcode (null when nothing is cached). Results reach the
     * caller through the same callbacks that fetchAppletInfo uses.
     */
    fun fetchAppletByCode(
        codeId: String,
        sequence: Int?,
        appType: String,
        mopQrCodeSign: String,
        finApplet: FinApplet?,
        onSuccess: (FinApplet) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        // The uuid created here goes into both the request and the callback, and the callback
        // rejects a decrypted payload whose uuid differs.
        if (finStoreConfig.encryptServerData) {
            val uuid = UUID.randomUUID().toString()
            // The whole store config is serialized to JSON with gSon and sent alongside deviceId
            // for the server to use.
            val call = ApiRequestFactory.encrypted()
                .encryptedAppletInfo(
                    gSon.toJson(finStoreConfig),
                    deviceId,
                    finApplet?.hashcode,
                    mopQrCodeSign,
                    AppletInfoReq(
                        finStoreConfig.apiServer,
                        codeId,
                        emptyList(),
                        listOf(AppletInfoReqExt("userId", finAppConfig.userId)),
                        appType
                    ).apply {
                        // The uuid is assigned before generateSign runs, so it is already on the
                        // request object when the signature is computed.
                        this.uuid = uuid
                        generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                    }
                )
            enqueueEncryptedRequest(
                codeId,
                appType,
                sequence,
                finApplet,
                call,
                uuid,
                onSuccess,
                onError
            )
        } else {
            // The plain branch builds the same AppletInfoReq without a uuid, so StoreAppCallback
            // has no reply matching to do.
            val call = ApiRequestFactory.plain().plainAppletInfo(
                gSon.toJson(finStoreConfig),
                deviceId,
                finApplet?.hashcode,
                mopQrCodeSign,
                AppletInfoReq(
                    finStoreConfig.apiServer,
                    codeId,
                    emptyList(),
                    listOf(AppletInfoReqExt("userId", finAppConfig.userId)),
                    appType
                ).apply {
                    generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                }
            )
            enqueuePlainRequest(
                codeId,
                appType,
                sequence,
                finApplet,
                call,
                onSuccess,
                onError
            )
        }
    }

    /**
     * Bypasses the network by asking the handler class named in finAppConfig for the applet. The
     * returned FetchAppletInfo is converted through toFinStoreApp and then toFinApplet, tagged
     * with the LOCAL_INTERFACE type name and carrying extraData.
     */
    private fun loadLocalInterfaceApplet(
        appId: String,
        appType: String,
        startParams: FinAppInfo.StartParams?,
        extraData: Map<String, Any?>?,
        onSuccess: (FinApplet) -> Unit,
        onError: (ApiError) -> Unit,
        sync: Boolean
    ) {
        val localAppletHandler = LocalAppletHandlerLoader.loadHandler(
            finAppConfig.localInterfaceAppletHandlerClass
        )
        // Without a handler the caller gets error code 13021 straight away, and no latch or
        // request is created.
        if (localAppletHandler == null) {
            val error = ApiError.withError(
                application.getLocalResString(
                    R.string.fin_applet_error_code_local_interface_applet_handler_is_null
                ),
                13021
            )
            onError.invoke(error)
            return
        }

        // Counted down exactly once, by whichever handler callback fires; it is only awaited when
        // sync is true.
        val countDownLatch = CountDownLatch(1)

        val apiServer = finStoreConfig.apiServer
        val request = IFinAppletRequest.fromLocalInterface(apiServer, appId)
        // A blank appType leaves the request's own default type in place; any other value goes
        // through FinAppletType.parse.
        if (appType.isNotBlank()) {
            request.setAppType(FinAppletType.parse(appType))
        }
        request.setExtraData(extraData)
        request.setStartParams(startParams)
        localAppletHandler.getAppletInfo(application, request, object : FinCallback<FetchAppletInfo> {
            override fun onSuccess(result: FetchAppletInfo) {
                // Unlike the network callbacks, this passes the LOCAL_INTERFACE type name and
                // extraData, and a null hashcode.
                val finApplet = toFinStoreApp(result).toFinApplet(
                    IFinAppletRequest.Type.LOCAL_INTERFACE.name,
                    createRestService().appletStore,
                    appType,
                    apiServer,
                    extraData,
                    null,
                )
                // The countdown comes after the callback, so a synchronous caller resumes only
                // once onSuccess has finished.
                onSuccess.invoke(finApplet)
                countDownLatch.countDown()
            }

            override fun onError(code: Int, body: String?) {
                // A null body becomes an empty message, and the handler's code serves as both the
                // error code and the httpStatusCode.
                onError.invoke(ApiError.withError(body ?: "", code).apply {
                    this.httpStatusCode = code
                })
                countDownLatch.countDown()
            }

            override fun onProgress(progress: Int, status: String?) {

            }
        })

        // Waits for the handler's callback when a synchronous load is requested
        if (sync) {
            // await has no timeout, so this returns only after one of the two handler callbacks
            // has counted the latch down.
            countDownLatch.await()
        }
    }

    /**
     * Routes in three ways. useLocalInterface goes to the handler. A review load with a sequence
     * goes to the version endpoints; for example, appType "review" with sequence 7 and encryption
     * off calls plainReviewVersion(appId, 7). Everything else goes to the gray version query.
     */
    fun fetchAppletInfo(
        useLocalInterface: Boolean,
        appId: String,
        appType: String,
        sequence: Int?,
        finApplet: FinApplet?,
        grayVersions: List<GrayAppletVersionConfig>?,
        startParams: FinAppInfo.StartParams?,
        extraData: Map<String, Any?>?,
        onSuccess: (FinApplet) -> Unit,
        onError: (ApiError) -> Unit
    ) {

        if (useLocalInterface) {
            // sync is false here, so this returns as soon as the handler has been given the
            // request, and results arrive only through the callbacks.
            loadLocalInterfaceApplet(appId, appType, startParams, extraData, onSuccess, onError, false)
        } else {
            // A review load uses the version endpoint only when sequence passes
            // isNullOrLessThan(0); inside this branch sequence is then unwrapped with !!.
            if (appType == "review" && !sequence.isNullOrLessThan(0)) {
                if (finStoreConfig.encryptServerData) {
                    val uuid = UUID.randomUUID().toString()
                    // The encrypted review request carries appId, the sequence and userId, and the
                    // uuid is set before signing.
                    val call = ApiRequestFactory.encrypted()
                        .encryptedAppletVersion(
                            gSon.toJson(finStoreConfig),
                            deviceId,
                            AppletInfoVersionReq(
                                appId,
                                sequence!!,
                                finAppConfig.userId
                            ).apply {
                                this.uuid = uuid
                                generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                            }
                        )
                    enqueueEncryptedRequest(
                        appId,
                        appType,
                        sequence,
                        finApplet,
                        call,
                        uuid,
                        onSuccess,
                        onError
                    )
                } else {
                    // The plain review endpoint takes appId and sequence as direct arguments, with
                    // no request object and no signing step at this point.
                    enqueuePlainRequest(
                        appId,
                        appType,
                        sequence,
                        finApplet,
                        ApiRequestFactory.plain().plainReviewVersion(
                            gSon.toJson(finStoreConfig),
                            deviceId,
                            appId,
                            sequence!!
                        ),
                        onSuccess,
                        onError
                    )
                }
            } else {
                // A null grayVersions becomes an empty list, and a default Exp() is sent with it.
                if (finStoreConfig.encryptServerData) {
                    val uuid = UUID.randomUUID().toString()
                    val call = ApiRequestFactory.encrypted()
                        .encryptedGrayVersion(
                            gSon.toJson(finStoreConfig),
                            deviceId,
                            finApplet?.hashcode,
                            GrayAppletVersionReq(
                                appId,
                                grayVersions ?: emptyList(),
                                Exp()
                            ).apply {
                                this.uuid = uuid
                                // The encrypted gray request is signed with generateSignV2, while
                                // the plain gray request below uses generateSign.
                                generateSignV2(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                            }
                        )
                    enqueueEncryptedRequest(
                        appId,
                        appType,
                        sequence,
                        finApplet,
                        call,
                        uuid,
                        onSuccess,
                        onError
                    )
                } else {
                    val call = ApiRequestFactory.plain().plainGrayVersion(
                        gSon.toJson(finStoreConfig),
                        deviceId,
                        finApplet?.hashcode,
                        GrayAppletVersionReq(
                            appId,
                            grayVersions ?: emptyList(),
                            Exp()
                        ).apply {
                            generateSign(finStoreConfig.sdkSecret, finStoreConfig.cryptType)
                        }
                    )
                    enqueuePlainRequest(
                        appId,
                        appType,
                        sequence,
                        finApplet,
                        call,
                        onSuccess,
                        onError
                    )
                }
            }
        }
    }

    /**
     * Fills in a sequence only when the applet still has 0. For example, an applet at 0 with
     * sequence 5 becomes 5, an applet already at 3 stays 3, and a null sequence changes nothing.
     */
    private fun applyInitialSequence(finApplet: FinApplet?, sequence: Int?) {
        if (finApplet != null && finApplet.sequence == 0 && sequence != null) {
            finApplet.sequence = sequence
        }
    }

    /**
     * The URL is read from the call before it is enqueued so that failures can be logged against
     * it. codeId holds the appId when this is called from fetchAppletInfo.
     */
    @SuppressLint("CheckResult")
    private fun enqueueEncryptedRequest(
        codeId: String,
        appType: String,
        sequence: Int?,
        finApplet: FinApplet?,
        call: Call<ApiResponse<EncryptInfo<FinStoreApp>>>,
        uuid: String,
        onSuccess: (FinApplet) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        val url = call.request().url().toString()
        // This holder is created fresh for each call; the callback fills it with the failure text
        // just before recordReleaseEvent reads it.
        val errorBody = Ref.ObjectRef<String?>()
        call.enqueue(
            EncryptedAppCallback(
                uuid,
                appType,
                finApplet,
                sequence,
                onSuccess,
                onError,
                errorBody,
                codeId,
                url
            )
        )
    }

    /**
     * Same flow as the encrypted version, but without a uuid, since plain replies are not matched
     * to a request.
     */
    private fun enqueuePlainRequest(
        codeId: String,
        appType: String,
        sequence: Int?,
        finApplet: FinApplet?,
        call: Call<ApiResponse<FinStoreApp>>,
        onSuccess: (FinApplet) -> Unit,
        onError: (ApiError) -> Unit
    ) {
        val url = call.request().url().toString()
        val errorBody = Ref.ObjectRef<String?>()
        call.enqueue(
            StoreAppCallback(
                appType,
                finApplet,
                sequence,
                onSuccess,
                onError,
                errorBody,
                codeId,
                url
            )
        )
    }

    /**
     * Only release applets are logged; for example, a "review" or "trial" failure returns here
     * without reaching eventRecorder.
     */
    fun recordReleaseEvent(
        appletId: String,
        appletVersion: String,
        sequence: Int,
        appletType: String,
        success: Boolean,
        frameworkVersion: String,
        organId: String,
        apiUrl: String,
        url: String,
        desc: String,
        recordTime: Long
    ) {
        if (appletType != "release") {
            return
        }
        // Every argument is passed through unchanged to eventRecorder.recordAccessException.
        eventRecorder.recordAccessException(appletId, appletVersion, sequence, success, frameworkVersion, organId, apiUrl, url, desc, recordTime)
    }

    /**
     * Handles encrypted replies by decrypting the data with sdkSecret and checking the uuid before
     * conversion. Transport failures are routed to onFailure.
     */
    private inner class EncryptedAppCallback(
        private val uuid: String,
        private val appType: String,
        private val finApplet: FinApplet?,
        private val sequence: Int?,
        private val onSuccess: (FinApplet) -> Unit,
        private val onError: (ApiError) -> Unit,
        private val errorBody: Ref.ObjectRef<String?>,
        private val codeId: String,
        private val url: String
    ) : Callback<ApiResponse<EncryptInfo<FinStoreApp>>> {
        @SuppressLint("StaticFieldLeak")
        override fun onResponse(
            call: Call<ApiResponse<EncryptInfo<FinStoreApp>>>,
            response: Response<ApiResponse<EncryptInfo<FinStoreApp>>>
        ) {
            // Response handling runs inside the async helper, whereas onFailure runs directly on
            // the callback thread.
            async {
                if (response.isSuccessful) {
                    // A successful response is assumed to have a body, since it is unwrapped with
                    // !!.
                    val body = response.body()!!
                    val data = body.data
                    // There are three outcomes. Data whose uuid matches is converted. A mismatch
                    // raises code 12006 with status 500 and leaves retApplet null. Absent data
                    // falls back to the applet the caller passed in.
                    val retApplet = if (data != null) {
                        val info = data.decryptInfo(finStoreConfig.sdkSecret, FinStoreApp::class.java)
                        // The decrypted payload must answer this request's uuid
                        if (info.uuid == uuid) {
                            val app = info.data!!
                            app.toFinApplet(
                                null,
                                createRestService().appletStore,
                                appType,
                                finStoreConfig.apiServer,
                                null,
                                body.hashcode,
                            )
                        } else {
                            val error = ApiError.withError(
                                application.getLocalResString(
                                    R.string.fin_applet_error_code_applet_info_decrypt_failed
                                ).orDefault(),
                                12006
                            )
                            error.httpStatusCode = 500
                            onError.invoke(error)
                            null
                        }
                    } else {
                        finApplet
                    }
                    // The hashcode is overwritten with the reply's value after the sequence fill,
                    // including on the fallback applet.
                    applyInitialSequence(retApplet, sequence)
                    retApplet?.let {
                        it.hashcode = body.hashcode
                    }
                    // This skips onSuccess only in the uuid-mismatch case, where onError has
                    // already fired, so each response produces one callback.
                    if (retApplet != null || data == null) {
                        onSuccess.invoke(retApplet!!)
                    }
                } else {
                    // ApiError.convert reads the HTTP error, and translateSpecificError maps it
                    // with code 12003 and the get-info-failed message.
                    val error = ApiError.convert(response)
                        .translateSpecificError(
                            12003,
                            application.getLocalResString(
                                R.string.fin_applet_error_code_get_applet_info_failed
                            ),
                            application,
                        )
                    onError.invoke(error)
                    // The error's bodyError becomes the description text logged just below.
                    errorBody.element = error.bodyError
                    // The event uses codeId as the applet id, sequence or the fallback -1 from
                    // orElse, success false, and empty version, framework and organ fields.
                    recordReleaseEvent(
                        codeId,
                        "",
                        sequence.orElse(-1),
                        appType,
                        false,
                        "",
                        "",
                        finStoreConfig.apiServer,
                        url,
                        errorBody.element!!,
                        System.currentTimeMillis()
                    )
                }
            }
        }

        override fun onFailure(call: Call<ApiResponse<EncryptInfo<FinStoreApp>>>, t: Throwable) {
            // A blank timeout message is replaced with "Socket timeout". Both branches return the
            // same 12003 error and differ only in the text stored for the event.
            val errMsg = if (t is SocketTimeoutException) {
                var message = t.localizedMessage
                if (message.isBlank()) {
                    message = "Socket timeout"
                }
                errorBody.element = message
                ApiError.withError(
                    application.getLocalResString(
                        R.string.fin_applet_error_code_get_applet_info_failed
                    ),
                    12003
                )
            } else {
                // Other failures store their localized message, or an empty string when it is
                // null.
                errorBody.element = t.localizedMessage ?: ""
                ApiError.withError(
                    application.getLocalResString(
                        R.string.fin_applet_error_code_get_applet_info_failed
                    ),
                    12003
                )
            }
            onError.invoke(errMsg)
            recordReleaseEvent(
                codeId,
                "",
                sequence.orElse(-1),
                appType,
                false,
                "",
                "",
                finStoreConfig.apiServer,
                url,
                errorBody.element!!,
                System.currentTimeMillis()
            )
        }
    }

    /**
     * Handles plain replies the same way as EncryptedAppCallback, but without decryption or a uuid
     * check.
     */
    private inner class StoreAppCallback(
        private val appType: String,
        private val finApplet: FinApplet?,
        private val sequence: Int?,
        private val onSuccess: (FinApplet) -> Unit,
        private val onError: (ApiError) -> Unit,
        private val errorBody: Ref.ObjectRef<String?>,
        private val codeId: String,
        private val url: String
    ) : Callback<ApiResponse<FinStoreApp>> {
        @SuppressLint("StaticFieldLeak")
        override fun onResponse(
            call: Call<ApiResponse<FinStoreApp>>,
            response: Response<ApiResponse<FinStoreApp>>
        ) {
            async {
                if (response.isSuccessful) {
                    val body = response.body()!!
                    val data = body.data
                    // Absent data falls back to the applet the caller passed in, as in the
                    // encrypted path.
                    val retApplet = data?.let {
                        it.toFinApplet(
                            null,
                            createRestService().appletStore,
                            appType,
                            finStoreConfig.apiServer,
                            null,
                            body.hashcode,
                        )
                    } ?: finApplet
                    applyInitialSequence(retApplet, sequence)
                    retApplet?.let {
                        it.hashcode = body.hashcode
                    }
                    // onSuccess fires for every successful HTTP response, since there is no
                    // mismatch case to filter out here.
                    onSuccess.invoke(retApplet!!)
                } else {
                    val error = ApiError.convert(response)
                        .translateSpecificError(
                            12003,
                            application.getLocalResString(
                                R.string.fin_applet_error_code_get_applet_info_failed
                            ),
                            application
                        )
                    onError.invoke(error)
                    errorBody.element = error.bodyError
                    // Logged only for release applets; recordReleaseEvent drops every other
                    // appType.
                    recordReleaseEvent(
                        codeId,
                        "",
                        sequence.orElse(-1),
                        appType,
                        false,
                        "",
                        "",
                        finStoreConfig.apiServer,
                        url,
                        errorBody.element!!,
                        System.currentTimeMillis()
                    )
                }
            }
        }

        /**
         * Mirrors EncryptedAppCallback.onFailure: one 12003 error for the caller, plus the failure
         * text recorded for release applets.
         */
        override fun onFailure(call: Call<ApiResponse<FinStoreApp>>, t: Throwable) {
            val errMsg = if (t is SocketTimeoutException) {
                var message = t.localizedMessage
                if (message.isBlank()) {
                    message = "Socket timeout"
                }
                errorBody.element = message
                ApiError.withError(
                    application.getLocalResString(
                        R.string.fin_applet_error_code_get_applet_info_failed
                    ),
                    12003
                )
            } else {
                errorBody.element = t.localizedMessage.orEmpty()
                ApiError.withError(
                    application.getLocalResString(
                        R.string.fin_applet_error_code_get_applet_info_failed
                    ),
                    12003
                )
            }
            onError.invoke(errMsg)
            recordReleaseEvent(
                codeId,
                "",
                sequence.orElse(-1),
                appType,
                false,
                "",
                "",
                finStoreConfig.apiServer,
                url,
                errorBody.element!!,
                System.currentTimeMillis()
            )
        }
    }
}
