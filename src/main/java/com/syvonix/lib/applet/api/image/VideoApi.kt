/*
 * Handles the video calls an applet makes through invoke, sending each event name from apis() to a
 * private handler that answers through the ICallback. Choosing a video works in two halves:
 * chooseVideo starts the album picker with request code 1019 or the capture screen with 1020, and
 * onActivityResult later receives that result. buildChosenVideoResult then copies or compresses
 * the file into the temp directory and reports its path, cover, duration, size and dimensions. The
 * compressed field is written when a pick or recording starts and read when its result is built,
 * so both halves share state through this instance. Saving and recording pass an
 * AppletScopeManager scope check, then a runtime permission request, and report each outcome back
 * to the scope manager.
 */
package com.syvonix.lib.applet.api.image

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.MenuItem
import android.webkit.URLUtil
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.file.FileApi
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.camera.capture.launcher.CaptureLauncher
import com.syvonix.lib.applet.camera.capture.launcher.result.CaptureResult
import com.syvonix.lib.applet.codec.video.CompressConfig
import com.syvonix.lib.applet.codec.video.VideoCompressor
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheet
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheetListener
import com.syvonix.lib.applet.externallib.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.media.video.server.PlayerWindowManager
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.askForStoragePermissions
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import com.syvonix.lib.applet.modules.ext.isValidUrl
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.AsyncRunner
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.VideoUtil
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.roundToInt

/**
 * The hosting activity is cast to FinAppHomeActivity wherever a waiting dialog is shown, so those
 * paths need that activity type; the listener supplies the app config and the applet context used
 * for scopes and paths.
 */
class VideoApi(
    private val activity: Activity,
    private val apiListener: ApiListener
) : BaseApi(activity) {

    /**
     * Only chooseVideo and saveVideoToPhotosAlbum have named constants; the other event names are
     * matched as literals in invoke and must stay in step with apis().
     */
    companion object {
        private const val TAG = "VideoModule"
        private const val EVENT_CHOOSE_VIDEO = "chooseVideo"
        private const val EVENT_SAVE_VIDEO_TO_PHOTOS_ALBUM = "saveVideoToPhotosAlbum"
    }

    private val contentResolver = activity.contentResolver
    /**
     * Single background thread onto which onActivityResult hands each chosen or recorded file
     * before buildChosenVideoResult starts its own async work.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Set only for recorded videos in onActivityResult; album picks build their FileInfo locally
     * instead.
     */
    private var fileInfo: FileInfo? = null
    /**
     * Decides whether the chosen video is re-encoded by VideoCompressor or copied as is. It is
     * written from the request's compressed flag in chooseFromAlbum and recordVideo and read later
     * in buildChosenVideoResult, so a newer request overwrites the value for any result still
     * pending.
     */
    private var compressed: Boolean = false
    /**
     * Maps rotation metadata in degrees to the orientation names getVideoInfo returns;
     * getVideoInfo reports any other value as up.
     */
    private val orientationMap by lazy {
        mapOf(
            "0" to "up",
            "90" to "right",
            "180" to "down",
            "270" to "left"
        )
    }

    /**
     * Temp directory that holds copied, compressed and recorded videos and their cover images; it
     * is created from the app config on first use.
     */
    private val tempDirProvider: AppletTempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(activity, apiListener.appConfig)
    }

    /**
     * Store directory; the media viewer receives it as its writable directory, and plain local
     * preview paths are accepted inside it.
     */
    private val storeDirProvider: AppletStoreDirProvider by lazy {
        AppletStoreDirProvider.createByAppConfig(activity, apiListener.appConfig)
    }

    private val appContext = apiListener.appContext
    /**
     * Shared by buildChosenVideoResult and guarded there with synchronized, because one retriever
     * holds one data source at a time; getVideoInfo creates its own instance instead.
     */
    private val metadataRetriever = MediaMetadataRetriever()

    /**
     * Each name listed here needs a matching branch in invoke; an unknown event falls to the empty
     * else branch and never calls back.
     */
    override fun apis(): Array<String> {
        return arrayOf(
            "chooseVideo",
            "previewVideo",
            "saveVideoToPhotosAlbum",
            "compressVideo",
            "exitPictureInPicture",
            "getVideoInfo"
        )
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke event=$event param=$param")
        when (event) {
            EVENT_CHOOSE_VIDEO -> {
                chooseVideo(event, param, callback)
            }
            "previewVideo" -> {
                previewVideo(param, callback)
            }
            EVENT_SAVE_VIDEO_TO_PHOTOS_ALBUM -> {
                // Saving first asks for the writePhotosAlbum scope; a grant leads on to the
                // storage permission request in saveVideoToAlbum, which reports that permission's
                // outcome to this same scope manager.
                val scopeManager = AppletScopeManager(context, appContext.appId ?: "")
                val scopeRequest = ScopeRequest()
                scopeRequest.addScope("scope.writePhotosAlbum")
                scopeManager.requestScope(scopeRequest) {
                    if (it) {
                        saveVideoToAlbum(event, param, scopeManager, scopeRequest, callback)
                    } else {
                        // A refused scope is recorded as not authorized before the call fails with
                        // an auth-deny result.
                        scopeManager.authResultCallback("scope.writePhotosAlbum", false)
                        callback.authDeny(event)
                    }
                }

            }
            "compressVideo" -> {
                compressVideo(param, callback)
            }
            "exitPictureInPicture" -> {
                exitPictureInPicture(callback)
            }
            "getVideoInfo" -> {
                getVideoInfo(param, callback)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Resolves the url to something the media viewer can open, then starts the viewer with one
     * item that autoplays only when autoplay is true; success is reported as soon as the viewer is
     * started.
     */
    private fun previewVideo(param: JSONObject?, callback: ICallback) {
        if (param == null || param.isJsonObjectEmpty()) {
            callback.onFail()
            return
        }
        var url = param.optString("url", "")
        if (TextUtils.isEmpty(url)) {
            FLog.w(TAG, "urls is null")
            callback.onFail()
            return
        }
        val autoPlay = param.optBoolean("autoplay", false)

        if (url.startsWith("finfile://")) {
            val path = AbsAppletDirProvider.convertFinFilePath(
                activity,
                apiListener.appConfig,
                url,
                true
            )

            if (path == null) {
                callback.onFail(apiFail("previewVideo", "url not exist"))
                return
            }
            val file = File(path)
            if (!file.exists()) {
                FLog.d(TAG, "The url($url) is not exists.")
                callback.onFail(apiFail("previewVideo", "url not exist"))
                return
            }
            url = path
        } else if (!url.isValidUrl()) {
            val urlFile = apiListener.appConfig.getMiniAppSourcePendingFile(activity, url)
            url = if (urlFile.exists()) {
                urlFile.absolutePath
            } else {
                val file = File(url)
                if (file.exists() && isInsideAppletDirs(file)) {
                    file.absolutePath
                } else {
                    null
                }
            }
            if (url == null) {
                callback.onFail(apiFail("previewVideo", "url not exist"))
                return
            }
        }

        // The viewer gets a one-item list and starts at index 0, the only entry.
        val urlList = ArrayList<MediaViewerData>()
        val data = MediaViewerData(2, url)
        data.autoPlay = autoPlay
        urlList.add(data)
        MediaViewerActivity.start(activity, urlList, 0, null, storeDirProvider.getDirForWrite().absolutePath)
        callback.onSuccess(null)
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links before the test. The
     * appended separator keeps a path such as /x/tmp2/a from matching a base of /x/tmp. An
     * IOException while resolving either path counts as outside.
     */
    private fun isInsideAppletDirs(file: File): Boolean {
        return try {
            val path = file.canonicalPath
            listOf(tempDirProvider.getDirForWrite(), storeDirProvider.getDirForWrite()).any {
                val base = it.canonicalPath
                path == base || path.startsWith(base + File.separator)
            }
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Accepts only local usr, temp or store paths and reports orientation, mime type, duration in
     * seconds, size in KB, height, width, fps and bitrate in kbps. Any throw while reading ends in
     * one generic failure.
     */
    private fun getVideoInfo(param: JSONObject?, callback: ICallback) {
        // A null param passes this check, because null?.has(...) is null rather than false; src
        // then becomes the text null through toString.
        if (param?.has("src") == false) {
            callback.onFail(apiFail("getVideoInfo", "getVideoInfo:fail parameter error: parameter.src should be String instead of Undefined"))
            return
        }
        val src = param?.opt("src").toString()
        if (TextUtils.isEmpty(src)) {
            callback.onFail(apiFail("getVideoInfo", "src path not be supported"))
            return
        }
        if (URLUtil.isNetworkUrl(src)) {
            callback.onFail(apiFail("getVideoInfo", "src path not be supported"))
            return
        }
        if (!FileApi.isUsrPath(src) && !FileApi.isTempPath(src) && !FileApi.isStorePath(src)) {
            callback.onFail(apiFail("getVideoInfo", "src path not be supported"))
            return
        }
        // Maps the applet path to an absolute path on disk; an empty result means it could not be
        // mapped.
        val localFileAbsolutePath = apiListener.appConfig.getLocalFileAbsolutePath(context, src)
        if (localFileAbsolutePath.isEmpty()) {
            callback.onFail(apiFail("getVideoInfo", "src path not be supported"))
            return
        }
        val file = File(localFileAbsolutePath)
        if (file.parentFile?.exists() != true || !file.exists()) {
            callback.onFail(apiFail("getVideoInfo", "fail can‘t get info from video File"))
            return
        }
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(localFileAbsolutePath)
            val info = JSONObject()
            // Rotation arrives as degree text such as 90, which maps to right. A missing value
            // becomes the text null through toString, which is not empty and not a map key, so it
            // is reported as up.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                .toString()
                .takeIf {
                    !TextUtils.isEmpty(it)
                }?.also {
                    if (orientationMap.containsKey(it)) {
                        info.put("orientation", orientationMap[it])
                    } else {
                        info.put("orientation", "up")
                    }
                }
            info.put("type", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE))

            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toFloat()?.let {
                // Converts milliseconds to seconds rounded to one decimal: 12345 ms gives 12.345,
                // formatted as 12.3. Locale.US keeps a dot as the decimal mark so toFloat can
                // parse the text back.
                val duration = String.format(Locale.US, "%.1f", it / 1000).toFloat()
                info.put("duration", duration)
            }

            // Size in KB, rounded to the nearest unit: 1536 bytes gives 1.5, which rounds to 2.
            info.put("size", (file.length() / 1024f).roundToInt())
            // put returns the object, so the elvis branch runs only when the metadata is missing,
            // and a missing height or width is then reported as 0.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.let {
                    info.put("height", it.toInt())
                } ?: info.put("height", 0)

            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.let {
                    info.put("width", it.toInt())
                } ?: info.put("width", 0)
            // 使用 MediaExtractor 获取帧率
            val mediaExtractor = MediaExtractor()
            // Only a video track that states its frame rate sets fps; with several such tracks the
            // last one wins. If none does, or the extractor cannot open the file, fps is set to 0
            // below.
            try {
                mediaExtractor.setDataSource(localFileAbsolutePath)
                for (trackIndex in 0 until mediaExtractor.trackCount) {
                    val format = mediaExtractor.getTrackFormat(trackIndex)
                    val mime = format.getString(MediaFormat.KEY_MIME)

                    if (mime?.startsWith("video") == true && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        info.put("fps", format.getInteger(MediaFormat.KEY_FRAME_RATE))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                mediaExtractor.release()
            }
            if (!info.has("fps")) {
                info.put("fps", 0)
            }

            // 码率
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                ?.let {
                    // Bitrate metadata is in bits per second, and integer division turns it into
                    // kbps: 2500000 becomes 2500. A missing value leaves the key out.
                    info.put("bitrate", it.toInt() / 1000)
                }
            info.put("errMsg", "getVideoInfo:ok")

            callback.onSuccess(info)
        } catch (t: Throwable) {
            // Every failure above, including a non-numeric value in the toInt or toFloat parses,
            // ends in this single message; the finally block releases the retriever in every case.
            callback.onFail(apiFail("getVideoInfo", "can‘t get info from video File"))
        } finally {
            retriever.release()
        }
    }

    private fun compressVideo(param: JSONObject?, callback: ICallback) {
        try {
            // A null param or a missing src throws here, and the outer catch reports it as a
            // failure.
            val src = param!!.getString("src")
            val quality = param.optString("quality")
            val srcFile = when {
                src.startsWith("finfile://") -> {
                    AbsAppletDirProvider.convertFinFilePath(context, apiListener.appConfig, src).let {
                        File(it)
                    }
                }
                else -> {
                    null
                }
            }

            if (srcFile == null || !srcFile.exists()) {
                callback.onFail(apiFail("compressVideo", "src path not be supported"))
                return
            }
            val fileName = "tmp_" + MD5Utils.getMD5String(srcFile.absolutePath) + "." + srcFile.extension
            val destFile = File(tempDirProvider.getDirForWrite(), fileName)
            // High and any unrecognized quality use 0.8 resolution, 1280000 bit rate and 25 fps;
            // medium drops to 0.5 and 1000000, low to 0.3 and 650000, both keeping 25 fps.
            val compactBuilder = if (!TextUtils.isEmpty(quality)) {
                when (quality) {
                    "high" -> {
                        CompressConfig.builder(srcFile.absolutePath).setResolution(0.8F)
                            .setBitrate(1280000)
                            .setFps(25)
                    }
                    "medium" -> {
                        CompressConfig.builder(srcFile.absolutePath).setResolution(0.5F)
                            .setBitrate(1000000)
                            .setFps(25)
                    }
                    "low" -> {
                        CompressConfig.builder(srcFile.absolutePath).setResolution(0.3F)
                            .setBitrate(650000)
                            .setFps(25)
                    }
                    else -> {
                        CompressConfig.builder(srcFile.absolutePath).setResolution(0.8F)
                            .setBitrate(1280000)
                            .setFps(25)
                    }
                }
            } else if (param.has("bitrate") || param.has("fps") || param.has("resolution")) {
                // -1 marks a field as absent, and each value is applied only when positive. If
                // none is positive the call fails: bitrate 0 with fps -5 fails, while fps 30 alone
                // compresses with only the frame rate set.
                val bitrate = param.optInt("bitrate", -1)
                val fps = param.optInt("fps", -1)
                val resolution = param.optDouble("resolution", -1.0).toFloat()
                if (bitrate <= 0 && fps <= 0 && resolution <= 0) {
                    callback.onFail(apiFail("compressVideo", "Invalid data"))
                    return
                } else {
                    val builder = CompressConfig.customBuilder(srcFile.absolutePath)
                    if (bitrate > 0) {
                        builder.setBitrate(bitrate * 1000)// 码率 单位kb/s
                    }
                    if (fps > 0) {
                        builder.setFps(fps)
                    }
                    if (resolution > 0) {
                        builder.setResolution(resolution)
                    }
                    builder
                }
            } else {
                val info = JSONObject()
                info.put("tempFilePath", "finfile://" + srcFile.name)
                info.put("size", srcFile.length() / 1024)
                callback.onSuccess(info)
                return
            }

            VideoCompressor.compress(context, compactBuilder.setOutputPath(destFile.absolutePath).build())
                .onStart {
                    (activity as FinAppHomeActivity).showStickyWaitingDialog(R.string.fin_applet_compress_video_tip)
                }.onSuccess {
                    val info = JSONObject()
                    info.put("tempFilePath", "finfile://" + it.getOutputFile().name)
                    info.put("size", it.getOutputFile().length() / 1024)
                    callback.onSuccess(info)
                }
                .onError {
                    callback.onFail(apiFail("compressVideo", it))
                }
                .onComplete {
                    (activity as FinAppHomeActivity).dismissStickyWaitingDialog()
                }.start()
        } catch (t: Throwable) {
            // Any throw before compression starts, such as a null param or a missing src, ends
            // here as a failure.
            t.printStackTrace()
            callback.onFail(apiFail("compressVideo", t))
        }
    }

    /**
     * With one source type the choice is made at once: album opens the picker and any other value
     * records. With more, a bottom sheet shows album and camera entries keyed by their array
     * index, plus a cancel entry keyed by the array length; other types get no entry.
     */
    private fun chooseVideo(event: String, param: JSONObject?, callback: ICallback) {
        if (param == null || param.isJsonObjectEmpty()) {
            callback.onFail()
            return
        }

        var sourceType: JSONArray? = param.optJSONArray("sourceType")
        if (sourceType == null) {
            callback.onFail()
            return
        } else {
            val length = sourceType.length()
            if (length < 1) {
                callback.onFail()
                return
            } else if (length == 1) { // Length is one, first is item.
                if ("album" == sourceType.optString(0)) {
                    chooseFromAlbum(event, param, callback)
                } else {
                    recordVideo(event, param, callback)
                }
            } else {
                val items = mutableListOf<MenuItem>()
                // Stops a second selection from acting and lets onSheetDismissed tell a pick from
                // a plain dismissal.
                var selected = false
                for (i in 0 until length) {
                    val type = sourceType.optString(i)
                    if ("album" == type) {
                        items.add(
                            BottomSheetMenuItem(
                                context,
                                i,
                                activity.getString(R.string.fin_applet_album),
                                null
                            )
                        )
                    } else if ("camera" == type) {
                        items.add(
                            BottomSheetMenuItem(
                                context,
                                i,
                                activity.getString(R.string.fin_applet_camera),
                                null
                            )
                        )
                    }
                }
                items.add(
                    BottomSheetMenuItem(
                        context,
                        length,
                        activity.getString(R.string.fin_applet_cancel),
                        null
                    )
                )
                BottomSheet.Builder(context)
                    .setMenuItems(items)
                    .setListener(object : BottomSheetListener {
                        override fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?) {}

                        override fun onSheetItemSelected(
                            bottomSheet: BottomSheet,
                            menuItem: MenuItem,
                            `object`: Any?
                        ) {
                            if (selected) {
                                return
                            }
                            // Entries are told apart by their displayed title, so the album,
                            // camera and cancel strings must all differ.
                            val title = menuItem.title.toString()
                            if (title == activity.getString(R.string.fin_applet_album)) {
                                chooseFromAlbum(event, param, callback)
                            } else if (title == activity.getString(R.string.fin_applet_camera)) {
                                recordVideo(event, param, callback)
                            } else {
                                callback.cancelAsFail()
                            }
                            selected = true
                        }

                        override fun onSheetDismissed(
                            bottomSheet: BottomSheet,
                            `object`: Any?,
                            dismissEvent: Int
                        ) {
                            // Dismissing without choosing answers as cancel; after a selection,
                            // the dismissal sends nothing more.
                            if (!selected) {
                                callback.cancelAsFail()
                            }
                        }

                    })
                    .show()
            }
        }
    }

    /**
     * Starts the album picker with request code 1019, which onActivityResult matches. The first
     * lambda stores the request's compressed flag, and the second reports a failure with the event
     * name.
     */
    private fun chooseFromAlbum(event: String, param: JSONObject, callback: ICallback) {
        VideoUtil.chooseVideoFromAlbum(activity, false, 1019, {
            compressed = param.optBoolean("compressed")
        }, {
            callback.onFail(apiFail(event))
        })
    }

    /**
     * Needs the camera scope, then the CAMERA and RECORD_AUDIO permissions, and each outcome is
     * reported to the scope manager before the callback answers. On a grant it opens the capture
     * screen in video mode with request code 1020, writing into the temp directory.
     */
    private fun recordVideo(event: String, param: JSONObject, callback: ICallback) {
        val scopeManager = AppletScopeManager(activity, appContext.appId ?: "")

        val scopeRequest = ScopeRequest()
        scopeRequest.addScope("scope.camera")

        scopeManager.requestScope(scopeRequest) {
            if (it) {
                val cameraDirection = param.optString("camera", "back")
                val maxDuration = param.optInt("maxDuration", 60)
                compressed = param.optBoolean("compressed")
                askForPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .onGranted {
                        scopeManager.authResultCallback("scope.camera", true)
                        val intent = CaptureLauncher(activity)
                        intent.setMode("VIDEO")
                        intent.setFrontCamera(cameraDirection == "front")
                        // maxDuration is given in seconds and passed on in milliseconds, so the
                        // default 60 becomes 60000; only camera front selects the front camera.
                        intent.setMaxDuration(maxDuration * 1000)
                        intent.setOutputDir(tempDirProvider.getDirForWrite().absolutePath)
                        intent.startForResult(1020)
                    }
                    .onDenied {
                        scopeManager.authResultCallback("scope.camera", false)
                        unauthorized(callback, event, it)
                    }
                    .onDisallowByApplet {
                        scopeManager.authResultCallback("scope.camera", false)
                        disableAuthorized(callback, event)
                    }
                    .go()
            } else {
                scopeManager.authResultCallback("scope.camera", false)
                callback.authDeny(event)
            }
        }
    }

    private fun saveVideoToAlbum(
        event: String,
        param: JSONObject?,
        scopeManager: AppletScopeManager,
        scopeRequest: ScopeRequest,
        callback: ICallback
    ) {
        val saveVideo: () -> Unit = saveVideo@{
            if (param == null || param.isJsonObjectEmpty()) {
                callback.onFail()
                return@saveVideo
            }
            val filePath = param.optString("filePath")
            if (TextUtils.isEmpty(filePath) || !filePath.startsWith("finfile://")) {
                callback.onFail()
                return@saveVideo
            }
            val file = apiListener.appConfig.getLocalFile(activity, filePath)
            if (!file.exists()) {
                callback.onFail()
                return@saveVideo
            }
            // Only files whose detected mime type starts with video/ are saved; an existing image
            // path still fails.
            val mimeType = FileUtil.getMimeType(activity, Uri.fromFile(file))
            if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith("video/")) {
                val publicDest = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (!publicDest.exists()) {
                    publicDest.mkdirs()
                }
                // The new name is the current time in milliseconds followed by whatever suffix
                // FileUtil.getSuffix takes from the original path.
                val fileName = System.currentTimeMillis().toString() + FileUtil.getSuffix(filePath)
                if (FileUtil.saveToPublicDirectory(activity, file, publicDest, fileName, mimeType) != null) {
                    callback.onSuccess(null)
                } else {
                    callback.onFail()
                }
            } else {
                callback.onFail()
            }
        }
        askForStoragePermissions(
            activity,
            {
                scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, true)
                saveVideo()
            },
            {
                scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, false)
                unauthorized(callback, event, it)
            },
            {
                scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, false)
                disableAuthorized(callback, event)
            }
        )
    }

    /**
     * Any result other than RESULT_OK answers as cancel, whatever the request code. Code 1019 is
     * the album pick and 1020 the capture screen, and both hand the file to buildChosenVideoResult
     * on the executor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.cancelAsFail()
            return
        }
        if (requestCode == 1019) {
            if (data == null) {
                callback.onFail()
                return
            }

            var uri: Uri? = null
            // When the picker returns clip data, the first non-null item is used; otherwise the
            // single uri in data is taken.
            data.clipData?.also {
                val itemCount = it.itemCount
                if (itemCount < 1) {
                    callback.onFail()
                    return
                }
                var item: ClipData.Item? = null
                for (index in 0 until itemCount) {
                    item = it.getItemAt(index) ?: continue
                    break
                }
                if (item == null) {
                    callback.onFail()
                    return
                }
                uri = item.uri
            } ?: kotlin.run {
                uri = data.data
            }
            var name = FileUtil.getPath(activity, uri)
            if (uri == null || TextUtils.isEmpty(name)) {
                callback.onFail()
                return
            }

            // A path with no dot gets the extension FileUtil.getExtension finds for the uri, so
            // the temp copy keeps a suffix; if it yields mp4, video1234 becomes video1234.mp4.
            if (!name.contains('.')) {
                val extension = FileUtil.getExtension(activity, uri)
                name += ".$extension"
            }
            val info = FileInfo(uri, name)
            executor.execute {
                buildChosenVideoResult(info, callback)
            }

        } else if (requestCode == 1020) {
            // The recorded file is read from the capture result, and a missing result fails the
            // call.
            val photo = CaptureResult.parsePhoto(data)
            if (photo == null) {
                callback.onFail()
                return
            }

            val file = File(photo.path)
            val uri = FileUtil.getUriForFile(activity, file)
            fileInfo = FileInfo(uri, file.absolutePath)
            executor.execute {
                buildChosenVideoResult(fileInfo!!, callback)
            }
        }
    }

    /**
     * Copies or compresses the video into the temp directory, grabs one frame, saves a
     * quarter-size PNG cover and returns paths, duration, size and dimensions. If the copy reports
     * failure, tempFilePath falls back to file: plus the original path, and metadata is read from
     * the uri instead.
     */
    private fun buildChosenVideoResult(fileInfo: FileInfo, callback: ICallback) {
        val uri = fileInfo.uri
        val path = fileInfo.path
        if (uri == null || TextUtils.isEmpty(path)) {
            callback.onFail()
            return
        }

        AsyncRunner.create {
            // Hashing chooseVideo_ plus the source path makes the name repeatable, so choosing the
            // same video twice writes to the same temp file and cover.
            val signedPath = MD5Utils.getMD5String("chooseVideo_$path")
            val suffix = FileUtil.getSuffix(path!!)
            val fileName = "tmp_$signedPath$suffix"
            val destDir = tempDirProvider.getDirForWrite()
            val destFile = File(destDir, fileName)

            val copyOK = try {
                if (compressed) {
                    VideoCompressor.compress(
                        context,
                        CompressConfig.fromUri(context, uri, destFile.absolutePath)
                    ).executeSync()
                } else {
                    FileUtil.copyFile(contentResolver.openInputStream(uri), destFile.absolutePath)
                }
            } catch (e: FileNotFoundException) {
                // A missing source is rethrown unchecked so it reaches onError and fails the call.
                throw IllegalStateException(e)
            }

            val tempFilePath = if (copyOK) "finfile://" + fileName else "file:" + path
            synchronized(metadataRetriever) {
                if (copyOK) metadataRetriever.setDataSource(destFile.absolutePath) else metadataRetriever.setDataSource(context, uri)
                // A negative time asks the retriever for a representative frame. Width and height
                // come from that frame, so a missing frame gives 0 for both.
                val bitmap = metadataRetriever.getFrameAtTime(-1)
                val videoWidth = bitmap?.width.orZero()
                val videoHeight = bitmap?.height.orZero()
                val coverImageBitmap = bitmap?.let {
                    // The cover keeps a quarter of each side, so 1920x1080 becomes 480x270, and
                    // scaling uses no filtering.
                    Bitmap.createScaledBitmap(it, videoWidth / 4, videoHeight / 4, false)
                } ?: run {
                    bitmap
                }

                val coverFileName = "tmp_$signedPath" + ".png"
                val coverFile = File(destDir, coverFileName)
                // PNG is lossless, so the quality value 50 has no effect on the saved cover.
                FileUtil.saveBitmap(coverFile, coverImageBitmap, Bitmap.CompressFormat.PNG, 50)
                val coverImagePath = "finfile://" + coverFileName

                try {
                    val resultData = JSONObject()
                    resultData.put("tempFilePath", tempFilePath)
                    resultData.put("coverImagePath", coverImagePath)
                    val duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // Duration is in whole seconds by integer division: 12345 ms gives 12, and a
                    // missing value gives 0.
                    resultData.put("duration", (duration?.toInt().orZero() / 1000))
                    resultData.put("size", FileUtil.getFileSize(destFile.absolutePath))
                    resultData.put("width", videoWidth)
                    resultData.put("height", videoHeight)
                    resultData
                } catch (t: Throwable) {
                    throw IllegalStateException(t)
                }
            }

        }.onStart {
            (activity as FinAppHomeActivity).showStickyWaitingDialog(
                if (compressed) {
                    R.string.fin_applet_compress_video_tip
                } else {
                    R.string.fin_applet_loading_tip
                }
            )
        }
            .onSuccess {
                callback.onSuccess(it)
            }.onError {
                // Any throw from the block above ends as a plain failure, and onComplete still
                // closes the waiting dialog.
                it.printStackTrace()
                callback.onFail()
            }.onComplete {
                (activity as FinAppHomeActivity).dismissStickyWaitingDialog()
            }.start()
    }

    /**
     * Leaves picture-in-picture only when PlayerWindowManager reports a player in that mode for
     * this activity, answering with errno 0. Otherwise it fails with errno 1107007 and a fixed
     * message.
     */
    private fun exitPictureInPicture(callback: ICallback) {
        val data = JSONObject()
        PlayerWindowManager.hasPipPlayer(context as Activity).let { hasPipPlayer ->
            if (hasPipPlayer) {
                PlayerWindowManager.iPlayerInPipMode?.exitPipMode()
                data.put("errMsg", "exitPictureInPicture:ok")
                data.put("errno", 0)
                callback.onSuccess(data)
            } else {
                data.put("errMsg", "exitPictureInPicture:fail:not in picture in picture mode now")
                data.put("errno", 1107007)
                callback.onFail(data)
            }
        }
    }
}
