/*
 * Defines the contract a host implements to take over an applet's request, upload and download
 * calls. isAPIDelegated answers from the overridable delegateAPIs list, so a subclass chooses
 * which calls it handles. Each get...Result method gets the applet info and JSON params. It
 * reports its outcome through a result callback and streams chunks or progress maps through a
 * second callback.
 */
package com.syvonix.lib.applet.sdk.api

import com.syvonix.lib.applet.client.FinAppInfo

import org.json.JSONObject

/**
 *  Applet Request Sdk 开放代理接口
 *
 */
abstract class IAppletNetWorkRequestHandler {

    public interface ResultDispatchCallback {
        fun dispatchResult(
            result: DelegateResult,
            statusCode: Int,
            statusMessage: String?,
            headers: Map<String, List<String>>?,
            data: String?
        )
    }

    public interface ProgressDispatchCallback {

        fun dispatchProgress(
            progress: Map<String, Any>
        )

        /**
         * Key names for entries of the progress map given to dispatchProgress.
         */
        companion object {
            const val totalBytesExpectedToWriteKey = "totalBytesExpectedToWrite"
            const val totalBytesWrittenKey = "totalBytesWritten"
            const val totalBytesExpectedToSendKey = "totalBytesExpectedToSend"
            const val totalBytesSentKey = "totalBytesSent"
            const val progressKey = "progress"
            const val taskIdKey = "taskId"
        }
    }

    public interface ChunkedDispatchCallback {

        /**
         * isFinished marks the last call; data is nullable, so that call may carry no bytes.
         */
        fun dispatchChunked(
            data: ByteArray?,
            isFinished: Boolean,
        )
    }

    enum class DelegateNetWorkAPI {
        Request,
        UploadFile,
        DownloadFile,
    }

    /**
     * Every API is delegated by default; an override returns a subset to drop the rest from
     * isAPIDelegated.
     */
    open fun delegateAPIs(): List<DelegateNetWorkAPI> {
        return listOf(
            DelegateNetWorkAPI.Request,
            DelegateNetWorkAPI.UploadFile,
            DelegateNetWorkAPI.DownloadFile
        )
    }

    /**
     * delegateAPIs is called again on every check, so its result is never cached.
     */
    fun isAPIDelegated(type: DelegateNetWorkAPI): Boolean {
        return delegateAPIs().contains(type)
    }

    /**
     * Only request gets a chunk callback; upload and download take progress callbacks instead.
     */
    abstract fun getRequestResult(
        appInfo: FinAppInfo,
        params: JSONObject,
        resultCallback: ResultDispatchCallback,
        chunkedCallback: ChunkedDispatchCallback,
    )

    abstract fun getUploadFileResult(
        appInfo: FinAppInfo,
        params: JSONObject,
        resultCallback: ResultDispatchCallback,
        progressCallback: ProgressDispatchCallback,
    )

    abstract fun getDownloadFileResult(
        appInfo: FinAppInfo,
        params: JSONObject,
        resultCallback: ResultDispatchCallback,
        progressCallback: ProgressDispatchCallback,
    )
}
