/*
 * Plays a media-viewer video and shows its poster thumbnail, using a cached local copy of the
 * video when one exists. Remote http/https URLs map to a cache file whose name is the MD5 of the
 * URL. When no cached copy exists, the video is downloaded on an OkHttp thread and the result is
 * handed back on the view's thread. `call`, `isDownloadingVideoFile` and the inherited `videoFile`
 * are shared across the download, lookup and release paths. `videoFileCacheDir` must be set before
 * any download.
 */
package com.syvonix.lib.applet.modules.mediaviewer

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.main.FinAppEnv
import com.syvonix.lib.applet.modules.ext.addHttpLoggingInterceptor
import com.syvonix.lib.applet.modules.ext.applySslSocketCompat
import com.syvonix.lib.applet.modules.ext.orDefaultProvider
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.imageloader.BitmapCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.media.AuthorVideoLoader
import com.syvonix.lib.applet.utils.AppInfoUtils
import com.syvonix.lib.applet.utils.FileUtils
import com.syvonix.lib.applet.utils.IoUtils
import com.syvonix.lib.applet.utils.MD5Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit

class VideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AuthorVideoLoader<MediaViewerData>(context, attrs, defStyleAttr) {

    companion object {
        private const val LOG_TAG = "VideoPlayer"
    }

    /**
     * The single in-flight download request; it is cancelled before a new download starts and on
     * release, so each view runs at most one download.
     */
    private var call: Call? = null

    /**
     * Set just before a download is enqueued and cleared when it finishes or fails; release uses
     * it to decide whether `videoFile` may be a partially written file.
     */
    internal var isDownloadingVideoFile: Boolean = false

    /**
     * Used as a raw string prefix with no separator added, so it needs a trailing separator for
     * cache files to land inside the directory; null or blank makes downloadVideo fail at once.
     */
    var videoFileCacheDir: String? = null

    // 100 second timeouts, with logging in debug mode
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(100, TimeUnit.SECONDS)
            .readTimeout(100, TimeUnit.SECONDS)
            .writeTimeout(100, TimeUnit.SECONDS)
            .addHttpLoggingInterceptor(FinAppEnv.finAppConfig.isDebugMode)
            .applySslSocketCompat()
            .build()
    }

    /**
     * The same URL always maps to the same name, but URLs that differ only in their query string
     * get different cache files.
     */
    private fun getRemoteFileName(remoteUrl: String): String {
        return MD5Utils.getMD5String(remoteUrl)
    }

    /**
     * Returns null for null data or an empty URL; non-http(s) values are returned unchanged as
     * local paths; e.g. dir "/c/v/" plus MD5 "ab12…" gives "/c/v/ab12…".
     */
    internal fun getVideoFilePath(viewerData: MediaViewerData?): String? {
        val data = viewerData ?: return null
        val url = data.url
        if (TextUtils.isEmpty(url)) {
            return null
        }
        if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            return url
        }
        val remoteFileName = getRemoteFileName(url)
        return "$videoFileCacheDir$remoteFileName"
    }

    /**
     * Network errors call `callback.onFailure` directly on the OkHttp thread; the other outcomes
     * are posted to the view's thread.
     */
    override fun downloadVideo(callback: Callback) {
        // Requires `source` to be non-null; a null source throws here.
        val data = source!!.data
        val remoteUrl = data.url
        if (videoFileCacheDir.isNullOrBlank()) {
            FLog.d(LOG_TAG, "videoFileCacheDir : $videoFileCacheDir")
            callback.onFailure()
            return
        }
        if (remoteUrl.isBlank()) {
            FLog.d(LOG_TAG, "remoteUrl is blank")
            callback.onFailure()
            return
        }

        isDownloadingVideoFile = true

        // Cancelling the earlier request keeps its response from overwriting `videoFile` after a
        // newer download has begun.
        call?.cancel()

        val requestBuilder = Request.Builder().url(remoteUrl)
        // A Referer header is added only when app info exists and yields a non-empty referer.
        val appInfo = FinAppEnv.appContext?.finAppInfo
        if (appInfo != null) {
            val referer = AppInfoUtils.getReferer(appInfo)
            if (referer.isNotEmpty()) {
                requestBuilder.addHeader("Referer", referer)
            }
        }
        val request = requestBuilder.build()

        call = client.newCall(request)
        call!!.enqueue(object : com.syvonix.lib.applet.externallib.okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                FLog.d(LOG_TAG, "onFailure : ${e.localizedMessage}")
                isDownloadingVideoFile = false
                callback.onFailure()
            }

            override fun onResponse(call: Call, response: Response) {
                val statusCode = response.code()
                FLog.d(LOG_TAG, "statusCode : $statusCode")
                // Only status 200 counts as success; any other code, e.g. 206, takes the failure
                // branch.
                if (statusCode == 200) {
                    val videoFileCacheDir = File(videoFileCacheDir!!)
                    // The result of mkdirs is not checked; if the directory is missing, opening
                    // the output stream throws an IOException, which the catch below handles.
                    if (!videoFileCacheDir.exists()) {
                        try {
                            videoFileCacheDir.mkdirs()
                        } catch (t: Exception) {
                            t.printStackTrace()
                        }
                    }

                    var output: FileOutputStream? = null
                    var input: InputStream? = null
                    try {
                        input = response.body()!!.byteStream()
                        // Writes the shared `videoFile` field, which the posted callback and
                        // `release` read later.
                        videoFile = File(getVideoFilePath(data).orEmpty())
                        output = FileOutputStream(videoFile!!)
                        // Copies in 4096-byte chunks until read returns -1 at end of stream.
                        val buffer = ByteArray(1024 * 4)
                        while (true) {
                            val byteCount = input.read(buffer)
                            if (byteCount < 0) {
                                break
                            }
                            output.write(buffer, 0, byteCount)
                        }
                        output.flush()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Deleting the partial file and clearing the field makes the posted block
                        // report failure, and stops a later exists() check from treating the
                        // partial file as a cached copy.
                        videoFile?.delete()
                        videoFile = null
                    } finally {
                        IoUtils.closeQuietly(input, output)
                    }

                    // Reads `videoFile` when the posted block runs, not when it is posted.
                    post {
                        val videoFile = videoFile
                        if (videoFile == null) {
                            callback.onFailure()
                        } else {
                            callback.onSuccess(videoFile)
                        }
                    }
                } else {
                    // The body is unused on failure, but closing the response releases the
                    // connection.
                    response.close()
                    post {
                        callback.onFailure()
                    }
                }

                // Cleared once the result is queued, possibly before the posted callback has run.
                isDownloadingVideoFile = false
            }

        })
    }

    /**
     * A missing path becomes File(""), which does not exist, so that case goes to download.
     */
    override fun getVideoFile(callback: Callback) {
        val data = this.source?.data
        if (data == null) {
            callback.onFailure()
            return
        }
        val videoFilePath = getVideoFilePath(data)
        videoFile = File(videoFilePath.orEmpty())
        val videoFile = videoFile
        if (videoFile != null && videoFile.exists()) {
            callback.onSuccess(videoFile)
        } else {
            downloadVideo(callback)
        }
    }

    /**
     * Hides the thumbnail for a blank poster. Network URLs and local paths are used as given;
     * other values are resolved to an absolute path through the app config. Loader results are
     * applied on the UI thread.
     */
    override fun loadThumbnail() {
        super.loadThumbnail()

        val data = this.source?.data ?: return
        val poster = data.poster
        if (poster.isNullOrBlank()) {
            ivThumbnail.visibility = View.GONE
            return
        }

        val localPath = poster.let {
            if (URLUtil.isNetworkUrl(it) || FileUtils.isLocalPath(it)) {
                it
            } else {
                FinAppEnv.appContext?.appConfig?.getLocalFileAbsolutePath(context, it).orEmpty()
            }
        }

        ImageLoader.get(context).load(localPath.orDefaultProvider { poster }, true, object : BitmapCallback {
            override fun onLoadSuccess(result: Bitmap) {
                context.runOnUiThread {
                    ivThumbnail.setImageBitmap(result)
                }
            }

            override fun onLoadFailure() {
                context.runOnUiThread {
                    ivThumbnail.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Shows a toast when there is no data. A cached file starts playback from disk; otherwise the
     * URL is played directly while the download fills the cache, and that download's callback only
     * logs.
     */
    override fun loadVideo() {
        val data = this.source?.data
        if (data == null) {
            Toast.makeText(context, R.string.fin_applet_get_video_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val videoFilePath = getVideoFilePath(data)
        videoFile = File(videoFilePath.orEmpty())
        FLog.d(LOG_TAG, "loadVideo ${videoFile?.exists()}")
        val videoFile = videoFile
        if (videoFile != null && videoFile.exists()) {
            startOnVideoFileExist()
        } else {
            downloadVideo(object : Callback {
                override fun onFailure() {
                    FLog.d(LOG_TAG, "loadVideo downloadVideo onFailure")
                }

                override fun onSuccess(file: File) {
                    FLog.d(LOG_TAG, "loadVideo downloadVideo onSuccess")
                }
            })
            // Called right after the download is enqueued, without waiting for it to finish.
            start(data.url)
        }
    }

    /**
     * After the base close logic runs, leaves the screen by pressing back on the hosting activity,
     * when the context is one.
     */
    override fun onClose() {
        super.onClose()
        (context as? Activity)?.onBackPressed()
    }

    override fun release() {
        super.release()
        FLog.d(LOG_TAG, "release $isDownloadingVideoFile")
        call?.cancel()
        if (isDownloadingVideoFile) {
            // Removes a file that may be only partly written, since getVideoFile and loadVideo
            // treat any existing file as a complete cached copy.
            videoFile?.delete()
        }
    }

}
