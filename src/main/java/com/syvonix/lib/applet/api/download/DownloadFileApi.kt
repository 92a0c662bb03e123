/*
 * Exposes the "downloadFile" event and forwards it, along with cancel requests, to one
 * DownloadFileHandler created with this API. TaskAbortApi calls cancelTask for "downloadFile"
 * aborts, and onDestroy cancels every task the handler holds.
 */
package com.syvonix.lib.applet.api.download

import android.content.Context

import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback

import org.json.JSONObject

/**
 * Download File Api
 */
class DownloadFileApi(context: Context?, apiListener: ApiListener) : BaseApi(context) {

    /**
     * Although the constructor accepts a nullable context, a null one throws NullPointerException
     * here while the API is being constructed.
     */
    private val fileDownloader = DownloadFileHandler(context!!, apiListener)

    private fun handleDownload(event: String, param: JSONObject, callback: ICallback) {
        fileDownloader.downloadFile(event, param, callback)
    }

    fun cancelTask(taskId: String) {
        fileDownloader.cancelTask(taskId)
    }

    override fun apis(): Array<String> = arrayOf(API_DOWNLOAD_FILE)

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        when (event) {
            API_DOWNLOAD_FILE -> {
                handleDownload(event, param, callback)
            }
            else -> {
                // Any event other than "downloadFile" fails with no message.
                callback.onFail()
            }
        }
    }

    override fun onDestroy() {
        fileDownloader.cancelAll()
    }

    companion object {
        private const val API_DOWNLOAD_FILE = "downloadFile"
    }
}
