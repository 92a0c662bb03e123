package com.syvonix.lib.applet.api.image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.MenuItem
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiModule
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.authDeny
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.api.disableAuthorized
import com.syvonix.lib.applet.api.fail
import com.syvonix.lib.applet.api.unauthorized
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.appletdir.AppletUsrDirProvider
import com.syvonix.lib.applet.camera.builder.EasyCameraBuilder
import com.syvonix.lib.applet.camera.result.CameraResultParser
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheet
import com.syvonix.lib.applet.externallib.bottomsheet.BottomSheetListener
import com.syvonix.lib.applet.externallib.bottomsheet.menu.BottomSheetMenuItem
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.model.FileInfo
import com.syvonix.lib.applet.modules.applet_scope.AppletScopeManager
import com.syvonix.lib.applet.modules.applet_scope.ScopeRequest
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.ext.compressImageToTargetSize
import com.syvonix.lib.applet.modules.ext.encodeFileToBase64
import com.syvonix.lib.applet.modules.ext.getCurrentAppId
import com.syvonix.lib.applet.modules.ext.getFileExtension
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import com.syvonix.lib.applet.modules.ext.isValidUrl
import com.syvonix.lib.applet.modules.ext.orEmpty
import com.syvonix.lib.applet.modules.ext.withWriteStoragePermissionsCompat
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerActivity
import com.syvonix.lib.applet.modules.mediaviewer.MediaViewerData
import com.syvonix.lib.applet.modules.permission.askForPermissions
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.ImageCompressor
import com.syvonix.lib.applet.utils.ImagePicker
import com.syvonix.lib.applet.utils.MD5Utils
import com.syvonix.lib.applet.utils.MediaStoreUtil
import com.syvonix.lib.applet.utils.MediaType
import com.syvonix.lib.applet.utils.RemoteFileUtil
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.utils.ThemeModeUtil
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.ceil
import kotlin.math.max

/**
 * The activity resolves applet paths, starts other activities and posts callbacks back to the UI
 * thread. The listener supplies the app context and the current AppConfig.
 */
internal class ImageModuleHandler(private val mActivity: Activity, private val mApiListener: ApiListener) {

    companion object {
        private const val TAG = "ImageModuleHandler"
    }

    /**
     * Used only by handleResult to open the content URIs that come back from the album or camera.
     */
    private val contentResolver by lazy {
        mActivity.contentResolver
    }

    /**
     * Read once at construction. appConfig below is a getter instead, so every use sees the config
     * the listener holds at that moment.
     */
    private val appContext = mApiListener.appContext
    private val tempDirProvider by lazy { AppletTempDirProvider.createByAppConfig(mActivity, appConfig) }

    private val appConfig: AppConfig
        get() = mApiListener.appConfig

    private val usrDirProvider by lazy { AppletUsrDirProvider.createByAppConfig(mActivity, appConfig) }

    /**
     * Its write directory is passed to MediaViewerActivity as the download path for the viewer.
     */
    private val storeDirProvider by lazy { AppletStoreDirProvider.createByAppConfig(mActivity, appConfig) }

    /**
     * Set only by markDestroyed. Only the first UI-thread callback in compressImage checks it.
     */
    private var destroyed = false
    /**
     * Written by chooseImage (default 9) and read after the picker returns. openAlbum allows
     * multi-select only above 1. handleResult keeps only the last maxCount picks, and 0 or less
     * means no limit.
     */
    private var maxCount: Int = 0
    /**
     * Set by chooseImage from sizeType and read by handleResult when it decides whether to shrink
     * each copied pick.
     */
    private var compressImage = false
    private var selectedFile: FileInfo? = null
    /**
     * A single thread, so the handleResult calls from several activity results run one after
     * another and never overlap on the temp files.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Reads the whole file into memory on the calling thread and returns it as a data URI in
     * localData. The MIME subtype is the path's extension, for example data:image/png;base64,...
     * for a path whose extension is png.
     */
    fun getImageBase64(param: JSONObject, callback: ICallback) {

        // A blank message gives a bare onFail, and any other message is sent as errMsg.
        fun fail(msg: String?) {
            if (msg.isNullOrBlank()) {
                callback.onFail()
            } else {
                callback.onFail(JSONObject().put("errMsg", msg))
            }
        }

        val path = param.optString("path")

        // A missing or blank path fails with no message, unlike a missing file, which names the
        // path.
        if (path.isNullOrBlank()) {
            fail(null)
            return
        }

        val file = appConfig.getLocalFile(mActivity, path)

        if (!file.exists()) {
            fail("The picture doesn't exist, path:$path")
            return
        }

        val ext = getFileExtension(path).let {
            if (it.isNullOrBlank()) {
                "*"
            } else {
                it
            }
        }

        callback.onSuccess(JSONObject().put("localData", "data:image/$ext;base64," + encodeFileToBase64(file)))
    }

    /**
     * Resolves each url to a local file path or keeps it as a URL. Entries that resolve to nothing
     * are dropped. The position of current is then recomputed within the kept list.
     */
    fun previewImage(param: JSONObject, callback: ICallback) {
        val current = param.optString("current", "")
        val urls = param.optJSONArray("urls")
        if (urls == null || urls.length() == 0) {
            FLog.w(TAG, "urls is null")
            callback.onFail()
            return
        }
        // The menu flag defaults to true and applies to every image in the viewer.
        val showMenu = param.optBoolean("showmenu", true)
        val size = urls.length()
        val sources = ArrayList<String>(size)
        // Stays 0 when current is absent or matches no kept entry, so the viewer opens on the
        // first image.
        var index = 0
        for (i in 0 until size) {
            var path: String? = urls.optString(i)
            if (!path.isNullOrEmpty()) {
                // Compared against the raw url before path is rewritten below, so current must
                // match the string exactly as the applet passed it.
                val isCurrent = path == current
                if (path.startsWith("finfile://usr/")) {
                    path = appConfig.getLocalFileAbsolutePath(mActivity, path)
                } else if (path.startsWith("finfile://")) {
                    path = AbsAppletDirProvider.convertFinFilePath(mActivity, appConfig, path)
                } else if (RemoteFileUtil.isRemote(path)) {
                    // Hashing "previewImage_" plus the url gives a stable name, so previewing the
                    // same url again writes the same temp file. The download runs synchronously
                    // inside this call, and a failed download leaves path null, which drops the
                    // entry.
                    val dstFileName = "tmp_${MD5Utils.getMD5String("previewImage_$path")}"
                    val dstFilePath = File(tempDirProvider.getDirForWrite(), dstFileName).absolutePath
                    val dstFile = RemoteFileUtil.download(RemoteFileUtil.toRequest(path), dstFilePath)
                    path = dstFile?.absolutePath
                } else if (!path.isValidUrl()) {
                    // 处理小程序包内文件
                    val pkgSrc = appConfig.getMiniAppSourcePendingFile(mActivity, path)
                    // A relative applet path is looked up in the package sources first.
                    // Stream-load applets then try the stream file, and finally the string is
                    // tried as a plain filesystem path. If none exists, path is left as given and
                    // the check below drops it.
                    if (pkgSrc.exists()) {
                        path = pkgSrc.absolutePath
                    } else {
                        if (AppIdChecker.isStreamLoadApplet(getCurrentAppId(mActivity))) {
                            val streamFile = StreamLoadUtil.getStreamFile(mActivity, path, appConfig)
                            if (streamFile.exists()) {
                                path = streamFile.absolutePath
                            } else {
                                val file = File(path)
                                if (file.exists()) {
                                    path = file.absolutePath
                                }
                            }
                        } else {
                            val file = File(path)
                            if (file.exists()) {
                                path = file.absolutePath
                            }
                        }
                    }
                }
                // Keeps only strings that isValidUrl accepts or files that exist. For example,
                // urls [a, missing, c] with current c give sources [a, c] and index 1.
                if (path != null && (path.isValidUrl() || File(path).exists())) {
                    if (isCurrent) {
                        index = sources.size
                    }
                    sources.add(path)
                }
            }
        }
        if (sources.isEmpty()) {
            callback.onFail(apiFail("previewImage", "No medias, sources may not exist."))
        } else {
            val mediaViewerDataList = ArrayList<MediaViewerData>()
            for (source in sources) {
                // Type 1 marks an image. previewMedia uses 2 for every non-image type.
                mediaViewerDataList.add(MediaViewerData(1, source, showMenu))
            }
            val downloadPath = storeDirProvider.getDirForWrite().absolutePath
            MediaViewerActivity.start(mActivity, mediaViewerDataList, index, null, downloadPath)
            callback.onSuccess(null)
        }
    }

    /**
     * Each source is a JSON object with url, type and poster. current is a numeric index into the
     * input array, not into the filtered list.
     */
    fun previewMedia(param: JSONObject, callback: ICallback) {
        val sources = param.optJSONArray("sources")
        if (sources == null) {
            callback.onFail()
            return
        }

        val size = sources.length()
        if (size < 1) {
            callback.onFail()
            return
        }

        val showMenu = param.optBoolean("showmenu", true)
        // optInt defaults to 0, so the first input entry counts as current when the field is
        // missing.
        val current = param.optInt("current")
        var currentIndex = 0

        val list = ArrayList<MediaViewerData>()
        for (i in 0 until size) {
            // Entries that are not JSON objects are skipped silently and can never become the
            // current item.
            val source = sources.get(i)
            if (source is JSONObject) {
                val url = source.optString("url")
                // The type defaults to "image". Any other string, not only "video", is shown as
                // type 2.
                val type = source.optString("type", "image")
                val poster = source.optString("poster")
                var path: String? = null
                if (url.startsWith("finfile://")) {
                    path = AbsAppletDirProvider.convertFinFilePath(mActivity, appConfig, url)
                } else if (RemoteFileUtil.isRemote(url)) {
                    // Hashing "previewMedia_" plus the url gives a stable temp name, and the
                    // download blocks this call.
                    val dstFileName = "tmp_${MD5Utils.getMD5String("previewMedia_$url")}"
                    val dstFilePath = File(tempDirProvider.getDirForWrite(), dstFileName).absolutePath
                    path = RemoteFileUtil.download(RemoteFileUtil.toRequest(url), dstFilePath)?.absolutePath.orEmpty()
                } else if (url.isNotEmpty()) {
                    if (!url.isValidUrl()) {
                        var localPkgPath = appConfig.getMiniAppSourcePendingFile(mActivity, url)
                        // The stream-file fallback applies only when the host is a
                        // FinAppHomeActivity, and it uses that activity's mAppConfig rather than
                        // this handler's appConfig.
                        if (!localPkgPath.exists() && AppIdChecker.isStreamLoadApplet(getCurrentAppId(mActivity))) {
                            val host = mActivity
                            if (host is FinAppHomeActivity) {
                                localPkgPath = StreamLoadUtil.getStreamFile(host, url, host.mAppConfig)
                            }
                        }

                        if (localPkgPath.exists()) {
                            path = localPkgPath.absolutePath
                        } else {
                            val file = File(url)
                            if (file.exists()) {
                                path = file.absolutePath
                            }
                        }
                    } else {
                        // A string isValidUrl accepts is passed to the viewer unchanged.
                        path = url
                    }
                }
                // For example, with current 2 and input entry 1 dropped, the third input entry
                // lands at list position 1, so currentIndex is 1.
                if (path != null && (path.isValidUrl() || File(path).exists())) {
                    val viewerData = MediaViewerData(if (type == "image") 1 else 2, path, poster, showMenu)
                    if (i == current) {
                        currentIndex = list.size
                    }
                    list.add(viewerData)
                }
            }
        }

        if (list.isEmpty()) {
            callback.onFail(apiFail("previewMedia", "No medias, sources may not exist."))
        } else {
            val downloadPath = storeDirProvider.getDirForWrite().absolutePath
            MediaViewerActivity.start(mActivity, list, currentIndex, null, downloadPath)
            callback.onSuccess(null)
        }
    }

    /**
     * Any result other than RESULT_OK is reported as a cancel. Request code 1017 comes from
     * openAlbum and 1018 from openCamera. Any other code is also treated as a cancel.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: ICallback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.cancelAsFail()
            return
        }
        when (requestCode) {
            1017 -> {
                if (data == null) {
                    callback.onFail()
                    return
                }
                val photos: List<FileInfo?>
                // A multi-select pick returns clipData. A single pick returns one URI in
                // data.data.
                val clipData = data.clipData
                if (clipData == null) {
                    val uri = data.data
                    val path = FileUtil.getFileName(mActivity, uri)
                    // If data.data is null, the FileInfo carries a null uri, and handleResult
                    // skips it, which yields success with empty lists.
                    photos = listOf(FileInfo(data.data, path))
                } else {
                    val count = clipData.itemCount
                    val list = mutableListOf<FileInfo>()
                    for (i in 0 until count) {
                        val item = clipData.getItemAt(i)
                        val uri = item.uri
                        val path = FileUtil.getFileName(mActivity, uri)
                        list.add(FileInfo(uri, path))
                    }
                    photos = list
                }
                // Copying and compressing are moved off the main thread, and handleResult posts
                // the callback back to the UI thread.
                executor.execute {
                    handleResult(photos, callback)
                }
            }
            1018 -> {
                // A null parse result, including a null intent, is reported as a plain failure.
                val result = CameraResultParser.parseResult(data)
                if (result == null) {
                    callback.onFail()
                    return
                }
                val file = File(result.path)
                // A content URI is built for the captured file so that handleResult can open it
                // through contentResolver, the same way as album picks.
                selectedFile = FileInfo(FileUtil.getUriForFile(mActivity, file), file.absolutePath)
                executor.execute {
                    handleResult(listOf(selectedFile), callback)
                }
            }
            else -> {
                callback.cancelAsFail()
            }
        }
    }

    private fun handleResult(photos: List<FileInfo?>, callback: ICallback) {
        FLog.d(TAG, "handleResult photos: $photos")
        val tempFilePaths = JSONArray()
        val tempFiles = JSONArray()
        try {
            // For example, 12 picks with maxCount 9 keep only the last 9, and the first 3 are
            // ignored.
            val segment = if (maxCount > 0) {
                photos.takeLast(maxCount)
            } else {
                photos
            }
            for (info in segment) {
                if (info == null) {
                    continue
                }
                val uri = info.uri
                val path = info.path
                // Picks without a uri or a non-blank path produce no output entry at all.
                if (uri != null && !path.isNullOrBlank()) {
                    val fileInfo = JSONObject()
                    // The name hashes "chooseImage_" plus the picked file name and keeps its
                    // suffix, so compressWhenChoose can detect the format. Picking two files with
                    // the same name makes both map to the same temp file.
                    val dstFileName = "tmp_${MD5Utils.getMD5String("chooseImage_$path")}" + FileUtil.getFileSuffix(path)
                    val dstFile = File(tempDirProvider.getDirForWrite(), dstFileName)
                    val result = FileUtil.copyStream(contentResolver.openInputStream(uri), dstFile.absolutePath)
                    FLog.d(TAG, "handleResult copy result=$result")
                    if (result) {
                        val size = dstFile.length()
                        FLog.d(TAG, "handleResult compressWhenChooseImage : $compressImage")
                        // compressWhenChoose returns the same File object it rewrites in place, so
                        // size and dstSize in the logs are the lengths before and after
                        // compression.
                        val destFile = if (compressImage) compressWhenChoose(dstFile) else dstFile
                        val dstSize = destFile.length()
                        FLog.d(TAG, "result: file:${dstFile.absolutePath} dstFile:${destFile.absolutePath}")
                        FLog.d(TAG, "result: size:$size dstSize:$dstSize")
                        FLog.d(TAG, "handleResult tempFilePaths1=$tempFilePaths destFile=$destFile")
                        tempFilePaths.put("finfile://${destFile.name}")
                        FLog.d(TAG, "handleResult tempFilePaths2=$tempFilePaths")
                        fileInfo.put("path", "finfile://${destFile.name}")
                        fileInfo.put("size", FileUtil.getFileSize(destFile.absolutePath))
                    } else {
                        // When copying fails, the entry falls back to the picked path with a
                        // "file:" prefix and that path's size.
                        tempFilePaths.put("file:$path")
                        fileInfo.put("path", "file:$path")
                        fileInfo.put("size", FileUtil.getFileSize(path))
                    }
                    tempFiles.put(fileInfo)
                }
            }
            val res = JSONObject()
            res.put("tempFilePaths", tempFilePaths)
            res.put("tempFiles", tempFiles)
            mActivity.runOnUiThread { callback.onSuccess(res) }
        } catch (e: Exception) {
            FLog.e(TAG, "chooseImage assemble result exception!")
            mActivity.runOnUiThread { callback.onFail() }
        }
    }

    /**
     * 选取时压缩
     */
    private fun compressWhenChoose(file: File): File {
        // Rewrites the file in place, with the same path as source and target, aiming for 1024 ×
        // 512 = 524,288 bytes. Only names ending in png, jpg or jpeg are touched, and any other
        // file is returned unchanged.
        return file.apply {
            val ext = getFileExtension(name)
            if (ext.isNullOrBlank()) {
                return@apply
            }
            // The comparison ignores case, so a .PNG file is handled like a .png file.
            if (ext.endsWith("png", true)) {
                compressImageToTargetSize(
                    absolutePath,
                    absolutePath,
                    Bitmap.CompressFormat.PNG,
                    1024L * 512L
                )
            } else if (ext.endsWith("jpg", true) || ext.endsWith("jpeg", true)) {
                compressImageToTargetSize(
                    absolutePath,
                    absolutePath,
                    Bitmap.CompressFormat.JPEG,
                    1024L * 512L
                )
            }
        }
    }

    /**
     * Checks sourceType, then stores compressImage and maxCount for the later activity result.
     * With a single source it opens that source directly. Otherwise it shows a bottom sheet whose
     * choice, cancel or dismissal resolves the callback exactly once.
     */
    fun chooseImage(event: String, param: JSONObject, callback: ApiModule.ApiCallback) {
        val sourceType = param.optJSONArray("sourceType")
        if (sourceType == null) {
            callback.onFail()
            return
        }
        val sourceCount = sourceType.length()
        if (sourceCount < 1) {
            callback.onFail()
            return
        }

        val sizeType = param.optJSONArray("sizeType")
        // Compression is skipped only when sizeType is exactly ["original"]. A missing sizeType,
        // ["compressed"], or ["original", "compressed"] all enable it.
        compressImage = sizeType == null || sizeType.length() != 1 || sizeType[0] != "original"

        maxCount = param.optInt("count", 9)
        // The camera option defaults to "back", and only "front" changes anything, by enabling the
        // builder's compress flag.
        val cameraType = param.optString("camera", "back")
        // With one entry, "album" opens the album and any other value, including an unknown one,
        // opens the camera.
        if (sourceCount == 1) {
            if (sourceType.optString(0) == "album") {
                openAlbum(event, callback)
            } else {
                openCamera(event, cameraType, callback)
            }
            return
        }
        val menuItemList = ArrayList<MenuItem>()
        for (i in 0 until sourceCount) {
            val item = sourceType.optString(i)
            if ("album" == item) {
                // The item id is the entry's index. Entries other than album or camera add no item
                // but still take up an index.
                val menuItem = BottomSheetMenuItem(mActivity, i, mActivity.getString(R.string.fin_applet_album), null)
                menuItemList.add(menuItem)
            } else if ("camera" == item) {
                val menuItem = BottomSheetMenuItem(mActivity, i, mActivity.getString(R.string.fin_applet_camera), null)
                menuItemList.add(menuItem)
            }
        }
        // The cancel item's id is sourceCount, so it cannot collide with any source index.
        menuItemList.add(BottomSheetMenuItem(mActivity, sourceCount, mActivity.getString(R.string.fin_applet_cancel), null))

        // The dark sheet is used only when auto dark-mode adaptation is enabled and the current
        // theme mode is "dark".
        val shouldAutoAdaptDarkMode = appContext.finAppConfig.uiConfig?.isAutoAdaptDarkMode ?: false
        val theme = if (shouldAutoAdaptDarkMode && ThemeModeUtil.getCurrentThemeMode(mActivity) == "dark") {
            R.style.FinAppletTheme_BottomSheet_Dark
        } else {
            R.style.FinAppletTheme_BottomSheet
        }

        BottomSheet.Builder(mActivity, theme)
                .setMenuItems(menuItemList)
                .setListener(object : BottomSheetListener {
                    // Set after the first selection, so any later taps are ignored.
                    // onSheetDismissed then knows not to report a cancel a second time.
                    private var hasOption = false

                    override fun onSheetItemSelected(bottomSheet: BottomSheet, menuItem: MenuItem, `object`: Any?) {
                        if (hasOption) {
                            return
                        }
                        // The choice is recognised by comparing the localized title, not the item
                        // id. The cancel item, and any other title, ends in cancelAsFail.
                        val title = menuItem.title.toString()
                        if (title == mActivity.getString(R.string.fin_applet_album)) {
                            openAlbum(event, callback)
                        } else if (title == mActivity.getString(R.string.fin_applet_camera)) {
                            openCamera(event, cameraType, callback)
                        } else {
                            callback.cancelAsFail()
                        }
                        hasOption = true
                    }

                    override fun onSheetShown(bottomSheet: BottomSheet, `object`: Any?) {

                    }

                    // Closing the sheet without picking anything counts as a cancel.
                    override fun onSheetDismissed(bottomSheet: BottomSheet, `object`: Any?, dismissEvent: Int) {
                        if (!hasOption) {
                            callback.cancelAsFail()
                        }
                    }
                }).show()
    }

    private fun openAlbum(event: String, callback: ApiModule.ApiCallback) {
        // Multi-select is enabled only when maxCount is above 1. The result returns through
        // onActivityResult with code 1017, and the lambda reports a picker failure for this event.
        ImagePicker.pick(mActivity, maxCount > 1, 1017, null) {
            callback.onFail(apiFail(event))
        }
    }

    /**
     * Passes two gates in order: the applet's camera scope, then the Android CAMERA permission.
     * Every branch reports the scope outcome to scopeManager before resolving the callback. Only
     * the granted path starts a capture, whose result returns with code 1018.
     */
    private fun openCamera(event: String, cameraType: String, callback: ApiModule.ApiCallback) {
        val scopeManager = AppletScopeManager(mActivity, appContext.appId.orEmpty())
        val scopeRequest = ScopeRequest()
        scopeRequest.addScope("scope.camera")
        scopeManager.requestScope(scopeRequest) {
            if (!it) {
                scopeManager.authResultCallback("scope.camera", false)
                callback.authDeny(event)
                return@requestScope
            }
            mActivity.askForPermissions(Manifest.permission.CAMERA)
                .onGranted {
                    scopeManager.authResultCallback("scope.camera", true)
                    val builder = EasyCameraBuilder(mActivity)
                    builder.setCaptureType("IMAGE")
                    builder.setCompress(cameraType == "front")
                    // Captures are stored in the temp directory, so the file that
                    // CameraResultParser returns lies in the same place as other picks.
                    builder.setStoredDirPath(tempDirProvider.getDirForWrite().absolutePath)
                    builder.capture(1018)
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
        }
    }

    fun compressImage(param: JSONObject, callback: ICallback) {
        val app = appConfig

        val src = param.optString("src")
        // Any non-finfile src is treated as relative to the package root, with its leading slash
        // removed. isInsideDir rejects paths that escape that root, such as "/../x.png".
        val srcPath = if (src.startsWith("finfile://")) {
            AbsAppletDirProvider.convertFinFilePath(mActivity, app, src)
        } else {
            val rootPath = app.getMiniAppSourcePath(mActivity)
            val pkgPath = "$rootPath${src.removePrefix("/")}"
            if (!isInsideDir(rootPath, pkgPath)) {
                callback.onFail(
                        JSONObject().apply {
                            put("errMsg", "compressImage:fail:file doesn't exist")
                        }
                )
                return
            }
            pkgPath
        }

        var srcFile = File(srcPath)
        // Stream-load applets can keep a source outside the package directory, so the stream file
        // is tried, but only for a FinAppHomeActivity host.
        if (!srcFile.exists() && AppIdChecker.isStreamLoadApplet(getCurrentAppId(mActivity))) {
            val host = mActivity
            if (host is FinAppHomeActivity) {
                srcFile = StreamLoadUtil.getStreamFile(host, srcPath, host.mAppConfig)
            }
        }

        if (!srcFile.exists()) {
            callback.onFail(
                    JSONObject().apply {
                        put("errMsg", "compressImage:fail:file doesn't exist")
                    }
            )
            return
        }

        // inJustDecodeBounds reads only the width, height and MIME type without decoding any
        // pixels. A width or height of 0 or less means the file could not be read as an image.
        val optOpts = BitmapFactory.Options()
        optOpts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(srcFile.absolutePath, optOpts)
        val outWidth = optOpts.outWidth
        val outHeight = optOpts.outHeight
        if (outWidth <= 0 || outHeight <= 0) {
            FLog.w(TAG, "compressImage error, image width:$outWidth height:$outHeight")
            fail(callback, "decode image fail")
            return
        }
        var dstWidth = outWidth
        var dstHeight = outHeight
        // Negative values are clamped to 0, so they count as unset.
        val compressedWidth = max(param.optInt("compressedWidth"), 0)
        val compressedHeight = max(param.optInt("compressedHeight"), 0)
        // If both values are 0, the original size is kept. If both are set, the image is stretched
        // to exactly that size. If only one is set, the other side is scaled to keep the aspect
        // ratio, rounded up. For example, 4000×3000 with compressedWidth 1000 gives a height of
        // ceil(750.0) = 750, and 1000×333 with width 300 gives ceil(99.9) = 100.
        if (compressedWidth == 0 && compressedHeight == 0) {
            dstWidth = outWidth
            dstHeight = outHeight
        } else if (compressedWidth > 0 && compressedHeight > 0) {
            dstWidth = compressedWidth
            dstHeight = compressedHeight
        } else if (compressedWidth > 0) {
            dstWidth = compressedWidth
            dstHeight = ceil((compressedWidth * outHeight).toFloat() / outWidth).toInt()
        } else if (compressedHeight > 0) {
            dstHeight = compressedHeight
            dstWidth = ceil((compressedHeight * outWidth).toFloat() / outHeight).toInt()
        }

        // The current time is part of the hash, so every call writes a new file even for the same
        // source.
        val prefix = "tmp_${MD5Utils.getMD5String("compressImage_${srcPath}_${System.currentTimeMillis()}")}"
        // PNG and GIF sources are written as PNG. Every other type, and a null MIME type, is
        // written as JPEG.
        val (dstFileName, format) = when (optOpts.outMimeType?.lowercase(Locale.getDefault())) {
            "image/png", "image/gif" -> Pair("$prefix.png", Bitmap.CompressFormat.PNG)
            else -> Pair("$prefix.jpg", Bitmap.CompressFormat.JPEG)
        }
        val dstPath = File(tempDirProvider.getDirForWrite(), dstFileName).absolutePath
        val tempFilePath = "finfile://${dstFileName}"

        // The quality defaults to 80 and is passed straight to ImageCompressor for both attempts.
        val quality = param.optInt("quality", 80)
        async {
            var compressResult = ImageCompressor.compress(
                    srcFile.absolutePath, dstPath, dstWidth, dstHeight, format, quality
            )
            mActivity.runOnUiThread(Runnable {
                // After markDestroyed the result is dropped and the callback is never called.
                if (destroyed) {
                    return@Runnable
                }
                if (compressResult) {
                    callback.onSuccess(
                            JSONObject().apply {
                                put("tempFilePath", tempFilePath)
                            }
                    )
                } else {
                    // A retry only makes sense when the first attempt used a different size. If
                    // the target was already the original size, the call fails right away.
                    if (dstWidth == outWidth && dstHeight == outHeight) {
                        fail(callback, "decode image fail")
                    } else {
                        FLog.d(TAG, "compressImage error, try original width/height compress again")
                        // 按原始宽高重新压缩
                        async {
                            compressResult = ImageCompressor.compress(
                                    srcFile.absolutePath, dstPath, outWidth, outHeight, format, quality
                            )
                            mActivity.runOnUiThread(Runnable {
                                if (compressResult) {
                                    callback.onSuccess(
                                            JSONObject().apply {
                                                put("tempFilePath", tempFilePath)
                                            }
                                    )
                                } else {
                                    fail(callback, "decode image fail")
                                }
                            })
                        }
                    }
                }
            })
        }
    }

    /**
     * The caller supplies the scope request. The first scope in its list gets the outcome, so
     * requestScopeList must not be empty, or first() throws. Once write-storage permission is
     * granted, the image named by filePath is copied into the public DCIM/Camera album.
     */
    internal fun authorizeAndSave(event: String, param: JSONObject, scopeManager: AppletScopeManager, scopeRequest: ScopeRequest, callback: ICallback) {
        fun saveImageToDevice() {
            // An empty param, a blank filePath and a missing file each give a plain onFail with no
            // message.
            if (param.isJsonObjectEmpty()) {
                callback.onFail()
                return
            }

            val filePath = param.optString("filePath")

            if (filePath.isNullOrBlank()) {
                callback.onFail()
                return
            }

            val localFile = appConfig.getLocalFile(mActivity, filePath)
            if (localFile == null || !localFile.exists()) {
                callback.onFail()
                return
            }


            // The MIME type is derived from the file URI and must start with "image/", so other
            // file types are refused before anything is written.
            val mimeType = FileUtil.getMimeType(mActivity, Uri.fromFile(localFile))
            if (mimeType.isNullOrBlank() || !mimeType.startsWith("image/")) {
                callback.onFail()
                return
            }
            val externalStoragePublicDirectory =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            // The DCIM/Camera folder is created up front, while the actual write goes through
            // MediaStoreUtil with DCIM and "Camera" as the target.
            val dir = File(externalStoragePublicDirectory, "/Camera")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The new name is the current time in milliseconds plus the suffix of the given
            // filePath.
            val filename = System.currentTimeMillis().toString() + FileUtil.getFileSuffix(filePath)
            val saveUri = MediaStoreUtil.saveToAlbum(
                    localFile,
                    mActivity,
                    MediaType.IMAGE,
                    filename,
                    Environment.DIRECTORY_DCIM,
                    "Camera"
            )
            // A null URI from MediaStoreUtil is the only failure signal this code receives from
            // the save.
            if (saveUri != null) {
                callback.onSuccess(null)
            } else {
                callback.onFail()
            }
        }

        mActivity.withWriteStoragePermissionsCompat(
                onGranted = {
                    scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, true)
                    saveImageToDevice()
                },
                onDenied = { deniedPermissions ->
                    scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, false)
                    unauthorized(callback, event, deniedPermissions)
                },
                onDisabledRequest = {
                    scopeManager.authResultCallback(scopeRequest.requestScopeList.first().scope, false)
                    disableAuthorized(callback, event)
                }
        )
    }

    /**
     * shutdown lets queued handleResult tasks finish but accepts no new tasks, and only the first
     * compressImage callback checks the flag.
     */
    fun markDestroyed() {
        destroyed = true
        executor.shutdown()
    }

    /**
     * Canonicalizes both paths, which resolves ".." and symlinks, then walks up the parent chain
     * of path looking for the base. For example, base /a/pkg and path /a/pkg/img/x.png match on
     * the second step. Any I/O error gives false.
     */
    private fun isInsideDir(dirPath: String?, path: String): Boolean {
        return try {
            val base = File(dirPath ?: "").canonicalFile
            var current: File? = File(path).canonicalFile
            while (current != null) {
                if (current == base) {
                    return true
                }
                current = current.parentFile
            }
            false
        } catch (e: Exception) {
            false
        }
    }
}
