// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.media.compress

import android.content.Context
import android.os.AsyncTask
import com.syvonix.lib.applet.codec.video.CompressConfig

/**
 * Compresses a video off the main thread. There is no video encoder here: the source is copied to the
 * destination unchanged (by the codec's compressor, [com.syvonix.lib.applet.codec.video.VideoCompressor]),
 * then the source is handed to onDelete.
 */
class VideoCompressor private constructor(private val context: Context, private val params: VideoCompressorParams) {
    private var success: () -> Unit = {}
    private var error: () -> Unit = {}
    private var cancel: () -> Unit = {}
    private var delete: () -> Unit = {}

    fun onSuccess(action: () -> Unit) = apply { success = action }

    fun onError(action: () -> Unit) = apply { error = action }

    fun onCancel(action: () -> Unit) = apply { cancel = action }

    fun onDelete(action: () -> Unit) = apply { delete = action }

    @Suppress("DEPRECATION")
    fun start(): AsyncTask<*, *, *> = object : AsyncTask<Unit, Unit, Boolean>() {
        override fun doInBackground(vararg units: Unit?): Boolean =
            runCatching {
                com.syvonix.lib.applet.codec.video.VideoCompressor.compress(
                    context, CompressConfig.builder(params.srcPath).setOutputPath(params.dstPath).build()
                ).executeSync()
            }.getOrDefault(false)

        override fun onPostExecute(copied: Boolean) {
            if (copied) {
                success()
                delete()
            } else {
                error()
            }
        }

        override fun onCancelled() = cancel()
    }.execute()

    companion object {
        @JvmStatic
        fun compress(context: Context, params: VideoCompressorParams) = VideoCompressor(context, params)
    }
}
