/*
 * Uploads a local video to Qiniu cloud storage in two steps. First it requests an upload key and
 * token from VideoService, then it reads the video from its content URI and puts the bytes under
 * that key. Progress, success and failure are reported through OnProgressListener. One lazily
 * created UploadManager is shared by all uploads.
 */
package com.evmerel.android.app.video.util

import com.evmerel.android.app.bean.video.LocalVideo
import com.evmerel.android.app.bean.video.QiNiuToken
import com.evmerel.android.app.network.Api
import com.evmerel.android.app.network.BaseSubscriber
import com.evmerel.android.app.network.TResult
import com.evmerel.android.app.util.AppContextHolder
import com.evmerel.android.app.util.LogUtils
import com.evmerel.android.app.video.network.VideoService
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import org.json.JSONObject

object QiNiuUtils {
    interface OnProgressListener {
        fun onProgress(percent: Double)
        fun onComplete(response: JSONObject)
        fun onError()
    }

    /**
     * Created on first use with the default Configuration and reused afterwards.
     */
    private val uploadManager: UploadManager by lazy { UploadManager(Configuration.Builder().build()) }

    /**
     * `cancellationSignal` is a Boolean captured when the call is made. The cancel check returns
     * that same value for the whole upload, so passing true cancels from the start, and nothing
     * can cancel later.
     */
    fun upload(localVideo: LocalVideo, cancellationSignal: Boolean, listener: OnProgressListener) {
        val upProgressHandler =
            UpProgressHandler { _, percent -> listener.onProgress(percent) }
        val completeHandler =
            UpCompletionHandler { key, info, response ->
                if (info != null) {
                    if (info.isOK) {
                        listener.onComplete(response)
                    } else {
                        LogUtils.logDebug("qiniu", "Upload Fail")
                        listener.onError()
                    }
                }
            }
        val cancelSignal = UpCancellationSignal { cancellationSignal }

        // Fetch an upload token first, then stream the video bytes to Qiniu
        Api.createRX(VideoService::class.java)
            .getQiNiuToken()
            .subscribe(object : BaseSubscriber<TResult<QiNiuToken>>() {
                override fun onNext(t: TResult<QiNiuToken>) {
                    super.onNext(t)
                    val qiNiuToken = t.resultData
                    val key = qiNiuToken.key
                    val upToken = qiNiuToken.uploadToken
                    // If opening the URI throws, onError is reported and onNext returns without
                    // uploading. If openInputStream returns null, `use` is skipped and no listener
                    // method is called.
                    val inPutStream = try {
                        AppContextHolder.getContext().applicationContext.contentResolver.openInputStream(localVideo.videoUri)
                    } catch (e: Exception) {
                        listener.onError()
                        return
                    }
                    inPutStream?.use {
                        // readBytes() holds the whole video in memory before the upload starts,
                        // and `use` closes the stream once put() returns.
                        uploadManager.put(
                            it.readBytes(),
                            key,
                            upToken,
                            completeHandler,
                            UploadOptions(null, null, false, upProgressHandler, cancelSignal)
                        )
                    }
                }

                // A failed token request is reported to the listener as onError.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener.onError()
                }
            })
    }
}
