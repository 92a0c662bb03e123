/*
 * Handles "taskAbort" by passing a task id to the request, download or upload API chosen by the
 * type field, which defaults to "request".
 */
package com.syvonix.lib.applet.api.download

import android.content.Context

import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.interfaces.ICallback

import org.json.JSONObject

/**
 * @function TaskAbortApi
 * @description taskAbort接口，用于abort掉请求、下载或上传任务
 */
class TaskAbortApi(
    context: Context,
    private val requestHandler: RequestApi?,
    private val downloadHandler: DownloadFileApi?,
    private val uploadHandler: UploadModule?
) : BaseApi(context) {

    override fun apis(): Array<String> = arrayOf("taskAbort")

    override fun invoke(event: String, param: JSONObject, callback: ICallback?) {
        val type = param.optString("type", "request")
        val taskId = param.optString("taskId")
        // A missing or empty taskId returns at once, without any callback.
        if (taskId.isNullOrEmpty()) {
            return
        }
        // An unknown type or a null handler does nothing, and no path here calls the callback.
        when (type) {
            "request" -> requestHandler?.cancelRequest(taskId)
            "downloadFile" -> downloadHandler?.cancelTask(taskId)
            "uploadFile" -> uploadHandler?.cancelTask(taskId)
        }
    }
}
