/*
 * Lets a caller pick images from the gallery or take one with the camera, copies each chosen image
 * into the applet's temp directory, optionally compresses it, and returns paths and sizes as JSON.
 * chooseImage reads the request, stores compressEnabled and maxCount, and then opens a source
 * directly or offers the choice in a bottom sheet. The host activity must pass its activity result
 * to onActivityResult. That method builds a FileInfo list and queues handleResult on a single
 * background thread. handleResult does the file copying there and posts success or failure back to
 * the UI thread.
 */
package com.syvonix.lib.applet.modules.feedback.chooseimage

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.view.MenuItem
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiModule.ApiCallback
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.camera.builder.EasyCameraBuilder
import com.syvonix.lib.applet.camera.result.CameraResultParser
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheet
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheetListener
import com.syvonix.lib.applet.externallib.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.ext.compressImageToTargetSize
import com.syvonix.lib.applet.modules.ext.getFileExtension
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.MediaPicker
import com.syvonix.lib.applet.utils.ThemeModeUtil
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Executors

class ImageHandler(
    private val activity: Activity,
    private val apiListener: ApiListener
) {

    /**
     * Holds the FileInfo of the most recent camera capture; only the camera branch of
     * onActivityResult sets it.
     */
    private var pendingFile: FileInfo? = null
    /**
     * Set by chooseImage and read later by handleResult on the executor thread, so chooseImage
     * must run before the activity result arrives.
     */
    private var compressEnabled = false
    /**
     * chooseImage sets this (default 9); handleResult truncates only when it is positive, and
     * openAlbum allows multi-select only when it is above 1.
     */
    private var maxCount = 0

    /**
     * One worker thread, so results are copied one at a time in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Lazy, so the resolver and temp dir provider are fetched only on the first access from
     * handleResult or openCamera.
     */
    private val contentResolverLazy = lazy { activity.contentResolver }
    private val appContext = apiListener.appContext
    private val tempDirProviderLazy =
        lazy {
            AppletTempDirProvider.createByAppConfig(
                activity,
                apiListener.appConfig
            )
        }


    private val contentResolver: ContentResolver get() = contentResolverLazy.value
    private val tempDirProvider: AppletTempDirProvider get() = tempDirProviderLazy.value

    /**
     * A non-OK result code always fails; an OK result with an unrecognised request code is
     * reported through cancelAsFail.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                REQUEST_CODE_ALBUM -> {
                    if (data == null) {
                        callback.onFail()
                        return
                    }
                    // A multi-select result carries clipData; otherwise the single Uri is in
                    // data.data. For example, three picked photos produce three FileInfo entries.
                    val clipData = data.clipData
                    val photos = if (clipData == null) {
                        // data.data may be null here; handleResult then skips the entry because
                        // its uri is null.
                        listOf(FileInfo(data.data, FileUtil.getFilePath(activity, data.data)))
                    } else {
                        (0 until clipData.itemCount).map {
                            val uri = clipData.getItemAt(it).uri
                            FileInfo(uri, FileUtil.getFilePath(activity, uri))
                        }
                    }
                    executor.execute {
                        handleResult(photos, callback)
                    }
                }
                REQUEST_CODE_CAMERA -> {
                    // A null parse result (for example, no capture data) fails immediately without
                    // touching the executor.
                    val result = CameraResultParser.parseResult(data)
                    if (result == null) {
                        callback.onFail()
                    } else {
                        val file = File(result.path)
                        val uri = FileUtil.getUriForFile(activity, file)
                        pendingFile = FileInfo(uri, file.absolutePath)
                        executor.execute {
                            handleResult(listOf(pendingFile), callback)
                        }
                    }
                }
                else -> callback.cancelAsFail()
            }
            else -> callback.onFail()
        }
    }

    private fun handleResult(photos: List<FileInfo?>, callback: ICallback) {
        FLog.d(TAG, "handleResult photos: $photos")
        val tempFilePaths = JSONArray()
        val tempFiles = JSONArray()
        // Compared against the untruncated list, so with maxCount 9 and 12 photos this is true and
        // only the first 9 are processed.
        val overChooseCount = photos.size > maxCount
        val result = if (maxCount > 0) {
            photos.take(maxCount)
        } else {
            photos
        }
        try {
            // Null entries and entries lacking a uri or non-blank path are skipped, so the output
            // arrays can be shorter than the input list.
            result.forEach {
                if (it == null) {
                    return@forEach
                }
                val uri = it.uri
                val path = it.path
                if (uri != null && !path.isNullOrBlank()) {
                    val itemFile = JSONObject()
                    // The name is derived from an MD5 of the source path plus its extension, so
                    // picking the same path twice reuses and overwrites the same temp file.
                    val filename = "tmp_${MD5Utils.getMD5String("chooseImage_$path")}${FileUtil.getExtension(path)}"
                    val fd = File(tempDirProvider.getDirForWrite(), filename)
                    val copyResult =
                        FileUtil.copyStream(contentResolver.openInputStream(uri), fd.absolutePath)
                    FLog.d(TAG, "handleResult copy result=$copyResult")
                    // If the copy fails, the result falls back to the original path with a "file:"
                    // prefix and that file's size.
                    if (copyResult) {
                        val size = fd.length()
                        FLog.d(TAG, "handleResult compressWhenChooseImage : $compressEnabled")
                        val destFile = if (compressEnabled) compressFile(fd) else fd
                        val dstSize = destFile.length()
                        FLog.d(TAG, "result: file:${fd.absolutePath} dstFile:${destFile.absolutePath}")
                        FLog.d(TAG, "result: size:$size dstSize:$dstSize")
                        FLog.d(TAG, "handleResult tempFilePaths1=$tempFilePaths destFile=$destFile")
                        tempFilePaths.put("finfile://${destFile.name}")
                        FLog.d(TAG, "handleResult tempFilePaths2=$tempFilePaths")
                        itemFile.put("path", "finfile://${destFile.name}")
                        // The size is read after any compression, so it reflects the file actually
                        // returned.
                        itemFile.put("size", FileUtil.getFileSize(destFile.absolutePath))
                    } else {
                        tempFilePaths.put("file:$path")
                        itemFile.put("path", "file:$path")
                        itemFile.put("size", FileUtil.getFileSize(path))
                    }
                    tempFiles.put(itemFile)
                }
            }
            val map = JSONObject()
            map.put("tempFilePaths", tempFilePaths)
            map.put("tempFiles", tempFiles)
            map.put("isOverChoose", overChooseCount)
            val runnable = ResultRunnable(callback, map)
            activity.runOnUiThread(runnable)
        } catch (e: Exception) {
            FLog.e(TAG, "chooseImage assemble result exception!")
            val runnable = FailureRunnable(callback)
            activity.runOnUiThread(runnable)
        }
    }

    // Compresses PNG and JPEG files in place to a target size of 512 KB.
    private fun compressFile(file: File): File {
        val fileName = file.name
        val extension = getFileExtension(fileName)
        // Files with no extension are returned untouched.
        if (extension.isNullOrBlank()) {
            return file
        }
        // Matching ignores case, so "PNG" and "JPEG" both qualify; any other extension, such as
        // gif, gets a null format and is not compressed.
        val format = if (extension.endsWith("png", true)) {
            Bitmap.CompressFormat.PNG
        } else if (extension.endsWith("jpg", true) || extension.endsWith("jpeg", true)) {
            Bitmap.CompressFormat.JPEG
        } else {
            null
        }

        if (format != null) {
            val maxSize = 512 * 1024L
            // Source and destination are the same path, so the temp copy is overwritten in place
            // and the same File object is returned.
            compressImageToTargetSize(file.absolutePath, file.absolutePath, format, maxSize)
        }
        return file
    }

    /**
     * Fails immediately if sourceType is absent or empty; the stored compress and count settings
     * are only updated past those checks.
     */
    fun chooseImage(event: String, params: JSONObject, callback: ApiCallback) {
        val sourceType = params.optJSONArray("sourceType")
        if (sourceType == null) {
            callback.onFail()
            return
        }

        val sourceCount = sourceType.length()
        if (sourceCount < 1) {
            callback.onFail()
            return
        }

        val sizeType = params.optJSONArray("sizeType")
        // Compression is off only when sizeType is exactly ["original"]; a missing sizeType or
        // ["original","compressed"] both turn it on.
        compressEnabled = !(sizeType != null && sizeType.length() == 1 && sizeType[0] == "original")
        maxCount = params.optInt("count", 9)
        val camera = params.optString("camera", "back")

        // With one source, anything other than "album" opens the camera, including unknown values.
        if (sourceCount == 1) {
            val s = sourceType.optString(0)
            if (s == "album") {
                openAlbum(event, callback)
            } else {
                openCamera(event, camera, callback)
            }
            return
        }

        val items = mutableListOf<MenuItem>()
        // Each menu item's id is its index in sourceType; unrecognised strings add no item, and
        // the cancel item takes id sourceCount.
        for (i in 0 until sourceCount) {
            val s = sourceType.optString(i)
            when (s) {
                "album" -> {
                    val item = BottomSheetMenuItem(activity, i, activity.getString(R.string.fin_applet_album), null)
                    items.add(item)
                }
                "camera" -> {
                    val item = BottomSheetMenuItem(activity, i, activity.getString(R.string.fin_applet_camera), null)
                    items.add(item)
                }
            }
        }
        val cancel = BottomSheetMenuItem(activity, sourceCount, activity.getString(R.string.fin_applet_cancel), null)
        items.add(cancel)

        val uiConfig = appContext.finAppConfig.uiConfig
        val dark = ThemeModeUtil.getCurrentThemeMode(activity)?.let {
            "dark" == it
        } ?: false
        // The dark sheet style is used only when the app config enables auto dark mode and the
        // current theme mode is "dark".
        val style = if (uiConfig?.isAutoAdaptDarkMode == true && dark) {
            R.style.FinAppletTheme_BottomSheet_Dark
        } else {
            R.style.FinAppletTheme_BottomSheet
        }

        BottomSheet.Builder(activity, style)
            .setMenuItems(items)
            .setListener(object : BottomSheetListener {

                // Ignores any selection after the first, and stops the later dismiss from
                // reporting a second failure.
                private var handled = false

                override fun onSheetItemSelected(
                    bottomSheet: BottomSheet,
                    item: MenuItem,
                    extra: Any?
                ) {
                    if (handled) {
                        return
                    }
                    // Items are matched by their displayed title, so the cancel item falls through
                    // to the failure branch.
                    when (item.title.toString()) {
                        activity.getString(R.string.fin_applet_album) -> {
                            openAlbum(event, callback)
                        }
                        activity.getString(R.string.fin_applet_camera) -> {
                            openCamera(event, camera, callback)
                        }
                        else -> {
                            callback.onFail(apiFail(event))
                        }
                    }
                    handled = true
                }

                override fun onSheetShown(bottomSheet: BottomSheet, extra: Any?) {

                }

                override fun onSheetDismissed(
                    bottomSheet: BottomSheet,
                    extra: Any?,
                    dismissEvent: Int
                ) {
                    // Closing the sheet without choosing anything counts as a failure.
                    if (!handled) {
                        callback.onFail(apiFail(event))
                    }
                }
            })
            .show()
    }

    private fun openAlbum(
        event: String,
        callback: ApiCallback
    ) {
        // Intent launch errors are reported as a failure for this event; a successful pick returns
        // through onActivityResult with REQUEST_CODE_ALBUM.
        MediaPicker.launch(
            activity,
            maxCount > 1,
            REQUEST_CODE_ALBUM,
            null,
            onIntentError = {
                callback.onFail(apiFail(event))
            }
        )
    }

    private fun openCamera(event: String, camera: String, callback: ApiCallback) {
        // Capture starts only once the camera permission is granted; a denial reports unauthorized
        // with the denied group, and an applet-level block reports disableAuthorized.
        activity.askForPermissions(Manifest.permission.CAMERA)
            .onGranted {
                val easyCameraBuilder = EasyCameraBuilder(activity)
                easyCameraBuilder.setCaptureType("IMAGE")
                // Compression on the capture side is requested only for the front camera.
                easyCameraBuilder.setCompress(camera == "front")
                // The photo is stored in the same temp directory used for copies, and
                // onActivityResult later receives its path through CameraResultParser.
                easyCameraBuilder.setStoredDirPath(tempDirProvider.getDirForWrite().absolutePath)
                easyCameraBuilder.capture(REQUEST_CODE_CAMERA)
            }.onDenied { permissionGroup ->
                callback.unauthorized(event, permissionGroup)
            }.onDisallowByApplet {
                callback.disableAuthorized(event)
            }.go()
    }

    /**
     * Wraps the success call so that handleResult can post it to the UI thread from the executor.
     */
    private class ResultRunnable(
        private val callback: ICallback,
        private val result: JSONObject
    ) : () -> Unit {
        override fun invoke() {
            callback.onSuccess(result)
        }
    }

    /**
     * Failure counterpart of ResultRunnable, posted to the UI thread when assembling the result
     * throws.
     */
    private class FailureRunnable(
        private val callback: ICallback
    ) : () -> Unit {
        override fun invoke() {
            callback.onFail()
        }
    }

    companion object {
        private const val TAG = "ImageHandler"
        /**
         * These codes let onActivityResult tell album results apart from camera results.
         */
        private const val REQUEST_CODE_ALBUM = 1017
        private const val REQUEST_CODE_CAMERA = 1018
    }


}
