/*
 * Implements the "chooseMedia" applet API. It reads the request options, lets the user pick the
 * album or the camera (directly or through a bottom sheet), obtains scope and runtime permissions,
 * and starts a picker or capture activity with a request code. Results come back through
 * onActivityResult, which turns the returned URIs into FileInfo entries and hands them to
 * assembleResults on a single-thread executor. assembleResults copies or compresses each file into
 * the applet temp directory and replies with a JSON object holding tempFiles and an overall type.
 * The fields maxCount and compressEnabled are set by handleChooseMedia and read later, so they
 * hold the values from the most recent chooseMedia call.
 */
package com.syvonix.lib.applet.api.image

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.MenuItem
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.BaseApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.camera.builder.EasyCameraBuilder
import com.syvonix.lib.applet.camera.result.CameraResultParser
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheet
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheetListener
import com.syvonix.lib.applet.externallib.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.media.video.VideoCompressor
import com.syvonix.lib.applet.media.video.VideoSourceFactory
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.compressImageToTargetSize
import com.syvonix.lib.applet.modules.ext.createDirectoryIfMissing
import com.syvonix.lib.applet.modules.ext.getFileExtension
import com.syvonix.lib.applet.modules.ext.orZero
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.AsyncRunner
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.MediaPermissionHelper
import com.syvonix.lib.applet.utils.ThemeModeUtil
import java.io.File
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

class ChooseMediaApi(
    private val mActivity: Activity,
    private val mApiListener: ApiListener
) : BaseApi(mActivity) {

    companion object {
        private const val TAG = "MediaModule"
        /**
         * These request codes tie an activity result back to the branch that launched it;
         * onActivityResult switches on these two values.
         */
        private const val CALL_ALBUM = 1021
        private const val CAMERA = 1022
    }

    /**
     * A single worker thread, so each hand-off to assembleResults happens in the order results
     * arrive and off the thread that delivered them.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Holds the camera result between onActivityResult and the executor task that reads it; each
     * camera return replaces it.
     */
    private var pendingFile: FileInfo? = null

    private val contentResolver: ContentResolver by lazy {
        mActivity.contentResolver
    }

    private val appContext = mApiListener.appContext

    /**
     * Created on first use from the app config; the camera output directory and every cached copy
     * both come from getDirForWrite on this provider.
     */
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(mActivity, mApiListener.appConfig)
    }

    /**
     * Set on each chooseMedia call and read by camera setup, image and video result building, and
     * the waiting-dialog text.
     */
    private var compressEnabled = false
    /**
     * The upper bound applied when results are assembled; zero or less means no trimming.
     */
    private var maxCount = 0

    override fun apis(): Array<String> {
        return arrayOf("chooseMedia")
    }

    override fun invoke(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "invoke event=$event param=$param callback=$callback")
        // Only "chooseMedia" is served; any other event fails without a payload.
        when (event) {
            "chooseMedia" -> handleChooseMedia(event, param, callback)
            else -> callback.onFail()
        }
    }

    private fun handleChooseMedia(event: String, param: JSONObject, callback: ICallback) {
        FLog.d(TAG, "chooseMedia event=$event param=$param")
        maxCount = param.optInt("count", 9)
        // Each array option falls back to its default list only when the key is missing or is not
        // an array; an empty array gives an empty list.
        val mediaType = param.optJSONArray("mediaType")?.let {
            Array(it.length()) { idx -> it.optString(idx) }.toList()
        } ?: listOf("image", "video")
        val sourceType = param.optJSONArray("sourceType")?.let {
            Array(it.length()) { idx -> it.optString(idx) }.toList()
        } ?: listOf("album", "camera")
        val maxDuration = param.optInt("maxDuration", 10) // 10 seconds
        val sizeType = param.optJSONArray("sizeType")?.let {
            Array(it.length()) { idx -> it.optString(idx) }.toCollection(ArrayList())
        }
        // Compression stays on unless sizeType is exactly one entry equal to "original": null
        // gives true, ["compressed"] gives true, ["original","compressed"] gives true, and only
        // ["original"] gives false.
        compressEnabled = !(sizeType?.size == 1 && sizeType[0] == "original")
        val camera = param.optString("camera", "back") // front:前置 back:后置
        // A single source skips the sheet, and any single value other than "album", not only
        // "camera", goes to the camera path.
        if (sourceType.size == 1) {
            when (sourceType[0]) {
                "album" -> requestPermissionForTypes(event, mediaType, maxCount, callback)
                else -> launchCamera(event, mediaType, maxDuration, camera, callback)
            }
            return
        } else {
            val menuItems = arrayListOf<MenuItem>()
            // Items carry their sourceType index as id, but the selection handler matches on title
            // text, so the ids only need to be distinct; unknown source names add no item.
            sourceType.forEachIndexed { index, type ->
                when (type) {
                    "album" -> {
                        menuItems.add(BottomSheetMenuItem(mActivity, index, mActivity.getString(R.string.fin_applet_album), null))
                    }
                    "camera" -> {
                        menuItems.add(BottomSheetMenuItem(mActivity, index, mActivity.getString(R.string.fin_applet_camera), null))
                    }
                }
            }
            // Cancel takes id sourceType.size, so it never equals an index used above: two sources
            // get ids 0 and 1, and Cancel gets 2.
            menuItems.add(
                BottomSheetMenuItem(
                    mActivity,
                    sourceType.size,
                    mActivity.getString(R.string.fin_applet_cancel),
                    null
                )
            )
            // 支持深色模式
            val uiConfig = appContext.finAppConfig.uiConfig
            val isDarkMode = ThemeModeUtil.getCurrentThemeMode(mActivity) == "dark"
            // The dark sheet style is used only when a UI config exists, auto dark adaptation is
            // on and the current theme mode is "dark"; otherwise the light style is used.
            val bottomSheetTheme =
                if (uiConfig != null && uiConfig.isAutoAdaptDarkMode && isDarkMode) {
                    R.style.FinAppletTheme_BottomSheet_Dark
                } else {
                    R.style.FinAppletTheme_BottomSheet
                }
            BottomSheet.Builder(mActivity, bottomSheetTheme)
                .setMenuItems(menuItems)
                .setListener(object : BottomSheetListener {

                    // Set once an item has been handled, so a dismissal after a selection does not
                    // also report cancel, and a second selection is ignored.
                    private var handled = false

                    override fun onSheetDismissed(
                        bottomSheet: BottomSheet,
                        `object`: Any?,
                        dismissEvent: Int
                    ) {
                        if (!handled) {
                            callback.cancelAsFail()
                        }
                    }

                    override fun onSheetItemSelected(
                        bottomSheet: BottomSheet,
                        menuItem: MenuItem,
                        `object`: Any?
                    ) {
                        if (handled) {
                            return
                        }
                        // The branch is chosen by comparing titles with the localized album and
                        // camera strings; the Cancel item, and anything else, reports cancel.
                        val title = menuItem.title.toString()
                        if (title == mActivity.getString(R.string.fin_applet_album)) {
                            requestPermissionForTypes(event, mediaType, maxCount, callback)
                        } else if (title == mActivity.getString(R.string.fin_applet_camera)) {
                            launchCamera(event, mediaType, maxDuration, camera, callback)
                        } else {
                            callback.cancelAsFail()
                        }
                        handled = true
                    }

                    override fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?) = Unit

                })
                .show()
        }
    }

    private fun requestPermissionForTypes(
        event: String,
        types: List<String>,
        count: Int,
        callback: ICallback
    ) {
        val mimeTypes = linkedSetOf<String>()
        types.forEach {
            when (it) {
                "image" -> {
                    mimeTypes.add("image/*")
                }
                "video" -> {
                    mimeTypes.add("video/*")
                }
                "mix" -> mimeTypes.addAll(listOf("image/*", "video/*"))
            }
        }
        // Two MIME types mean a mixed picker; ["image"] requests images and ["video"] requests
        // videos. An empty set, from an empty or unrecognized mediaType list, has no first element
        // and falls through to the video request. count > 1 is passed as the multi-selection flag,
        // and CALL_ALBUM is the code later matched in onActivityResult.
        if (mimeTypes.size > 1) {
            MediaPermissionHelper.requestMixed(
                mActivity,
                count > 1,
                CALL_ALBUM,
                null
            ) {
                // The helper's trailing lambda answers the caller with apiFail for this event.
                callback.onFail(apiFail(event))
            }
        } else {
            val mimeType = mimeTypes.firstOrNull()
            if (mimeType == "image/*") {
                MediaPermissionHelper.requestImage(
                    mActivity,
                    count > 1,
                    CALL_ALBUM,
                    null
                ) {
                    callback.onFail(apiFail(event))
                }
            } else {
                MediaPermissionHelper.requestVideo(
                    mActivity,
                    count > 1,
                    CALL_ALBUM,
                    null
                ) {
                    callback.onFail(apiFail(event))
                }
            }
        }
    }

    private fun launchCamera(
        event: String,
        types: List<String>,
        maxDuration: Int,
        camera: String,
        callback: ICallback
    ) {
        // The applet scope "scope.camera" is checked first; only when it is granted are the
        // Android CAMERA and RECORD_AUDIO permissions requested. Every outcome reports to the
        // scope manager through authResultCallback.
        val scopeManager = AppletScopeManager(context, appContext.appId ?: "")
        val scopeRequest = ScopeRequest()
        scopeRequest.addScope("scope.camera")
        scopeManager.requestScope(scopeRequest) { permieted ->
            if (permieted) {
                mActivity.askForPermissions(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO
                )
                    .onGranted {
                        scopeManager.authResultCallback("scope.camera", true)
                        val builder = EasyCameraBuilder(mActivity)
                        // Image plus video, or "mix", captures everything; video alone captures
                        // video; any other list, including an empty one, captures images.
                        if ((types.contains("image") && types.contains("video")) || types.contains(
                                "mix"
                            )
                        ) {
                            builder.setCaptureType("ALL")
                        } else if (types.contains("video")) {
                            builder.setCaptureType("VIDEO")
                        } else {
                            builder.setCaptureType("IMAGE")
                        }
                        // maxDuration is given in seconds and is scaled by 1000 here, so the
                        // default 10 becomes 10000.
                        builder.setMaxCount(maxDuration * 1000)
                        builder.setCompress(compressEnabled)
                        // Captured files are written into the same temp directory that the cached
                        // copies use later.
                        val storedDirPath = tempDirProvider.getDirForWrite().absolutePath
                        builder.setStoredDirPath(storedDirPath)
                        // CAMERA is the request code whose result onActivityResult parses with
                        // CameraResultParser.
                        builder.capture(CAMERA)
                    }
                    .onDenied { permissions ->
                        scopeManager.authResultCallback("scope.camera", false)
                        callback.unauthorized(event, permissions)
                    }
                    .onDisallowByApplet {
                        scopeManager.authResultCallback("scope.camera", false)
                        callback.disableAuthorized(event)
                    }.go()
            } else {
                scopeManager.authResultCallback("scope.camera", false)
                callback.authDeny(event)
            }
        }
    }

    private fun assembleResults(infos: List<FileInfo?>, callback: ICallback) {
        val result = JSONArray()
        // With count 9 and 12 picked items, only the first 9 are processed; a count of zero or
        // less keeps every item.
        val files = if (maxCount > 0) infos.take(maxCount) else infos
        // Collects which kinds were produced, so the response type can be "image", "video", "mix",
        // or null when nothing was kept.
        val types = linkedSetOf<String>()
        AsyncRunner.create {
            for (info in files) {
                // Null entries are skipped, and build methods that return null add nothing to the
                // array, so tempFiles can be shorter than the selection.
                info ?: continue
                val path = info.path
                // A path ending in "mp4" marks a video without querying the resolver; only
                // otherwise is the URI's MIME type read, and anything not reported as video is
                // treated as an image.
                if (path?.endsWith("mp4") == true || contentResolver.getType(info.uri!!)?.contains("video") == true) {
                    types.add("video")
                    buildVideoResult(info)?.let {
                        result.put(it)
                    }
                } else {
                    types.add("image")
                    buildImageResult(info)?.let {
                        result.put(it)
                    }
                }
            }
            result
        }.onPreExecute {
            // UI calls are posted to the main-thread HANDLER, and the cast requires the host
            // activity to be a FinAppHomeActivity. The compression tip shows whenever
            // compressEnabled is set, even if every item is an image.
            HANDLER.post {
                (mActivity as FinAppHomeActivity).showStickyWaitingDialog(
                    if (compressEnabled) R.string.fin_applet_compress_video_tip
                    else R.string.fin_applet_loading_tip
                )
            }
        }.onSuccess {
            FLog.d(TAG, "handleResult onSuccess thread=${Thread.currentThread().name}")
            val resultData = JSONObject()
            resultData.put("tempFiles", it)
            resultData.put("type", if (types.size > 1) "mix" else types.elementAtOrNull(0))
            Log.v(TAG, "resultData=$resultData")
            callback.onSuccess(resultData)
        }.onError {
            FLog.d(TAG, "handleResult onError thread=${Thread.currentThread().name}")
            it.printStackTrace()
            FLog.e(TAG, "chooseMedia assemble result exception!")
            callback.onFail()
        }.onFinally {
            // Dismisses the dialog posted in onPreExecute on both the success path and the error
            // path.
            HANDLER.post {
                (mActivity as FinAppHomeActivity).dismissStickyWaitingDialog()
            }
        }.start()
    }

    private fun buildImageResult(info: FileInfo): JSONObject? {
        val uri = info.uri
        // Items with no URI or a blank path yield null and are left out of tempFiles.
        val fileUri = uri ?: return null
        val filePath = info.path
        if (filePath.isNullOrBlank()) {
            return null
        }
        val resultData = JSONObject()
        // The cache name is the MD5 of "chooseImage_" plus the source path, keeping the source
        // extension. Picking the same path again writes to the same file, and compressImage can
        // still choose a format by extension.
        val md5Path = MD5Utils.getMD5String("chooseImage_${filePath}") + FileUtil.getDotExtension(filePath)
        val cacheImgFile = File(tempDirProvider.getDirForWrite(), "tmp_$md5Path")
        val fin = contentResolver.openInputStream(fileUri)
        if (FileUtil.copyStreamToFile(fin, cacheImgFile.absolutePath)) {
            cacheImgFile.length()
            val compressFile =
                if (compressEnabled) compressImage(cacheImgFile) else cacheImgFile
            compressFile.length()
            // 缓存文件路径
            resultData.put(
                "tempFilePath",
                "finfile://${compressFile.name}"
            )
            resultData.put("size", FileUtil.getFileSize(compressFile.absolutePath))
            resultData.put("fileType", "image")
        } else {
            resultData.put("tempFilePath", "file:${filePath}")
            resultData.put("size", FileUtil.getFileSize(filePath))
            resultData.put("fileType", "image")
        }
        return resultData
    }

    private fun buildVideoResult(info: FileInfo): JSONObject? {
        val fileUri = info.uri ?: return null
        val filePath = info.path ?: return null
        if (filePath.isEmpty()) {
            return null
        }
        (mActivity as FinAppHomeActivity).currentPage
        val retriever = MediaMetadataRetriever()
        try {
            val resultData = JSONObject()
            // The "chooseVideo_" prefix keeps video cache names apart from image cache names for
            // the same path; the thumbnail reuses the same hash with a .png suffix.
            val md5Path = MD5Utils.getMD5String("chooseVideo_${filePath}")
            val cacheVideoPath = "tmp_$md5Path${FileUtil.getDotExtension(filePath)}"
            val dirForWrite = tempDirProvider.getDirForWrite()
            val cacheVideoFile = File(dirForWrite, cacheVideoPath)
            createDirectoryIfMissing(cacheVideoFile.parentFile)
            // With compression on, success depends on VideoCompressor's result; with it off, it
            // depends on the stream copy. Either way the target is cacheVideoFile.
            val compressSuccess = if (compressEnabled) {
                val result = VideoCompressor.compress(
                    context,
                    VideoSourceFactory.create(context, fileUri, cacheVideoFile.absolutePath)
                )
                result.isSuccess()
            } else {
                val fin = contentResolver.openInputStream(fileUri)
                FileUtil.copyStreamToFile(fin, cacheVideoFile.absolutePath)
            }
            val versionedVideoFilePath =
                if (compressSuccess) "finfile://${cacheVideoPath}" else "file:${filePath}"
            // Metadata and the thumbnail are read from the cache copy when it was written, so they
            // reflect the compressed video when compression ran; otherwise from the source path.
            val metadataPath = if (compressSuccess) cacheVideoFile.absolutePath else filePath
            retriever.setDataSource(metadataPath)
            // A negative time asks the retriever for any frame it considers representative.
            val thumbBmp = retriever.getFrameAtTime(-1)
            // The width and height come from the full-size frame, not the scaled thumbnail, and
            // are 0 when no frame could be read.
            val width = thumbBmp?.width.orZero()
            val height = thumbBmp?.height.orZero()
            val newThumb = if (thumbBmp != null) {
                // The thumbnail is a quarter of each side, so a 1920x1080 frame gives 480x270.
                Bitmap.createScaledBitmap(thumbBmp, width / 4, height / 4, false)
            } else {
                thumbBmp
            }
            val cacheThumbPath = "tmp_$md5Path.png"
            val cacheThumbFile = File(dirForWrite, cacheThumbPath)
            FileUtil.saveBitmap(cacheThumbFile, newThumb, Bitmap.CompressFormat.PNG, 50)
            val versionedThumbFilePath = "finfile://${cacheThumbPath}"
            resultData.put("tempFilePath", versionedVideoFilePath) // 缓存文件路径
            resultData.put("thumbTempFilePath", versionedThumbFilePath)

            val duration = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )
            // The duration metadata is in milliseconds and integer division truncates, so "15800"
            // reports 15; missing metadata reports 0.
            resultData.put("duration", duration?.toInt().orZero() / 1000) // 视频长度
            // The size is read from the file the metadata came from, so it is the cached copy
            // whenever compressSuccess is true.
            resultData.put("size", FileUtil.getFileSize(metadataPath))
            resultData.put("width", width)
            resultData.put("height", height)
            resultData.put("fileType", "video")
            return resultData
        } catch (e: Exception) {
            FLog.e(TAG, "chooseVideo assemble result exception!")
            throw e
        } finally {
            retriever.release()
        }
    }

    private fun compressImage(fromFile: File): File {
        val fileName = fromFile.name
        val ext = fileName.getFileExtension()
        // Files with no extension are returned untouched.
        if (ext.isNullOrBlank()) {
            return fromFile
        }
        when {
            // PNG and JPG/JPEG names, matched case-insensitively, go to compressImageToTargetSize
            // toward a 524288-byte (512 KiB) target, with the file's own path as both the receiver
            // and the first argument. Other extensions, such as gif, are skipped. Either way the
            // same File object is returned, and the caller then reads its name and size.
            ext.endsWith(
                "png",
                true
            ) -> fromFile.absolutePath.compressImageToTargetSize(
                fromFile.absolutePath,
                Bitmap.CompressFormat.PNG,
                524288L
            )
            ext.endsWith(
                "jpg",
                true
            ) || ext.endsWith("jpeg", true) -> fromFile.absolutePath.compressImageToTargetSize(
                fromFile.absolutePath,
                Bitmap.CompressFormat.JPEG,
                524288L
            )
        }
        return fromFile
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: ICallback
    ) {
        // Any non-OK result, for either request code, is reported as a cancel before the request
        // code is examined.
        if (resultCode != Activity.RESULT_OK) {
            callback.cancelAsFail()
            return
        }
        when (requestCode) {
            CALL_ALBUM -> {
                if (data == null) {
                    callback.onFail()
                    return
                }
                // Multi-selection returns clipData with one URI per item, and each item keeps its
                // resolved path as it is.
                val infos = data.clipData?.let {
                    val itemCount = it.itemCount
                    val results = arrayListOf<FileInfo>()
                    for (index in 0 until itemCount) {
                        val clipDataItem = it.getItemAt(index)
                        val uri = clipDataItem.uri
                        val fileUri = uri
                        val path = FileUtil.getUriPath(mActivity, fileUri)
                        results.add(FileInfo(uri, path))
                    }
                    results
                } ?: run {
                    val fileUri = data.data
                    var filePath = FileUtil.getUriPath(mActivity, fileUri)
                    if (!filePath.contains('.')) {
                        // 没有后缀 根据 mime 处理
                        val ext = FileUtil.getMimeExtension(mActivity, fileUri)
                        filePath += ".$ext"
                    }
                    listOf(FileInfo(data.data, filePath))
                }
                // assembleResults is started from the executor thread rather than from the thread
                // that delivered the activity result.
                executor.execute {
                    assembleResults(infos, callback)
                }
            }
            CAMERA -> {
                // A null parse result fails without a payload.
                val photo = CameraResultParser.parseResult(data)
                if (photo == null) {
                    callback.onFail()
                    return
                }
                val file = File(photo.path)
                // The captured file gets a URI from FileUtil, so it goes through the same
                // content-resolver reads as album picks.
                val uri = FileUtil.getUriForFile(mActivity, file)
                pendingFile = FileInfo(uri, file.absolutePath)
                executor.execute {
                    assembleResults(listOf(pendingFile), callback)
                }
            }
            else -> {
                // Unknown request codes are reported as a cancel.
                callback.cancelAsFail()
            }
        }
    }

}
