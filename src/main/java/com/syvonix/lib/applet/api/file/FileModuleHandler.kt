package com.syvonix.lib.applet.api.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.webkit.MimeTypeMap
import com.syvonix.lib.applet.R
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.ApiResult
import com.syvonix.lib.applet.api.SyncApi
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.api.cancelAsFail
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.appletdir.AppletStoreDirProvider
import com.syvonix.lib.applet.appletdir.AppletTempDirProvider
import com.syvonix.lib.applet.appletdir.AppletUsrDirProvider
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.modules.base.BaseActivity
import com.syvonix.lib.applet.modules.ext.getMimeType
import com.syvonix.lib.applet.modules.ext.getMimeTypeFromExtension
import com.syvonix.lib.applet.modules.ext.orDefaultProvider
import com.syvonix.lib.applet.modules.ext.runOnUiThread
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.media.MediaItem
import com.syvonix.lib.applet.network.FinSSLSocketUtil
import com.syvonix.lib.applet.service.j2v8.J2V8Engine
import com.syvonix.lib.applet.utils.AsyncRunner
import com.syvonix.lib.applet.utils.FileSizeUtil
import com.syvonix.lib.applet.utils.FileUtil
import com.syvonix.lib.applet.utils.FinFileResourceUtil
import com.syvonix.lib.applet.utils.PolyvWatchConfig
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.utils.ZipUtil
import com.syvonix.lib.applet.widget.WidgetView
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipException
import java.util.zip.ZipFile
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Individual methods cast the context to BaseActivity, FinAppHomeActivity or Activity, so which
 * operations can run depends on the concrete context passed in. Every path resolution goes through
 * apiListener.appConfig.
 */
class FileModuleHandler(
    private val context: Context,
    fileModule: SyncApi,
    private val apiListener: ApiListener
) {

    /**
     * Used only by onActivityResult to copy picked files off the calling thread. Having one thread
     * means consecutive pick results are processed one after another, in the order they arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Written by chooseFile (default 100 when "count" is absent) and read later by
     * onActivityResult to cap how many picked items are kept. While it stays 0, no cap is applied.
     */
    private var maxFileCount = 0

    /**
     * Each provider is built from appConfig on first access, so appConfig is not read until a path
     * helper or handleChooseResult needs that directory.
     */
    private val usrDirProvider by lazy {
        AppletUsrDirProvider.createByAppConfig(context, apiListener.appConfig)
    }
    private val tempDirProvider by lazy {
        AppletTempDirProvider.createByAppConfig(context, apiListener.appConfig)
    }
    private val storeDirProvider by lazy {
        AppletStoreDirProvider.createByAppConfig(context, apiListener.appConfig)
    }

    private fun getUsrDirPath(): String {
        return usrDirProvider.getDirForWrite().absolutePath
    }

    /**
     * Directory that receives default-named saved files and that getSavedFileList enumerates.
     */
    private fun getStoreDirPath(): String {
        return storeDirProvider.getDirForWrite().absolutePath
    }


    private fun appendFilePair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = data.optString("filePath")
        val dataBody = data.optString("data")
        var encoding = data.optString("encoding", "utf8")
        if (!isUsrPath(filePath)) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        val filePathStorage = getLocalFilePath(filePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event)
        }
        try {
            val outFile = File(filePathStorage)
            if (!outFile.exists()) {
                return false to apiFail(event, "no such file or directory, open $filePath")
            }
            if (outFile.isDirectory) {
                return false to apiFail(event, "illegal operation on a directory, open $filePath")
            }
            // "binary" turns each character into one byte through ISO-8859-1, so character codes
            // 0..255 round-trip with doReadFile's binary output. For text encodings, the elvis
            // inside the argument returns "invalid coding" before appendText runs, so nothing is
            // written for an unknown name.
            when (encoding) {
                "hex" -> outFile.appendBytes(FinSSLSocketUtil.hexToBytes(dataBody))
                "binary" -> outFile.appendBytes(dataBody.toByteArray(Charsets.ISO_8859_1))
                "base64" -> outFile.appendBytes(Base64.decode(dataBody, Base64.NO_WRAP))
                else -> {
                    outFile.appendText(
                        dataBody,
                        resolveCharset(encoding) ?: return false to apiFail(
                            event,
                            "invalid coding $encoding"
                        )
                    )
                }
            }
            return true to apiOk(event)
        } catch (e: Exception) {
            e.printStackTrace()
            // A full disk is recognised only by the IOException message text. Any other failure
            // collapses into a bare apiFail(event).
            if (e is IOException && e.message != null && e.message!!.contains("No space left on device")) {
                return false to apiFail(event, "the maximum size of the file storage limit is exceeded")
            }
            return false to apiFail(event)
        }
    }

    /**
     * The source may sit in usr, temp or store, but the destination must be under usr. Identical
     * virtual paths return success straight away, before any existence check is made.
     */
    private fun copyFilePair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val srcFilePath = data.optString("srcPath")
        val destFilePath = data.optString("destPath")
        if (!isUsrPath(srcFilePath) && !isTempPath(srcFilePath) && !isStorePath(srcFilePath)) {
            return false to apiFail(event, "permission denied, copyFile $srcFilePath -> $destFilePath")
        } else if (!isUsrPath(destFilePath)) {
            return false to apiFail(event, "permission denied, copyFile $srcFilePath -> $destFilePath")
        } else if (srcFilePath == destFilePath) {
            return true to apiOk(event)
        }
        val srcFilePathStorage = getLocalFilePath(srcFilePath)
        if (srcFilePathStorage.isEmpty()) {
            return false to apiFail(event, "permission denied, copyFile $srcFilePath -> $destFilePath")
        }
        val srcFile = File(srcFilePathStorage)
        val destFilePathStorage = getLocalFilePath(destFilePath)
        if (destFilePathStorage.isEmpty()) {
            return false to apiFail(event, "permission denied, copyFile $srcFilePath -> $destFilePath")
        }
        val destFile = File(destFilePathStorage)
        if (!srcFile.exists()) {
            return false to apiFail(
                event,
                "no such file or directory, copyFile $srcFilePath -> $destFilePath"
            )
        }
        if (srcFile.isDirectory) {
            return false to apiFail(event, "illegal operation on a directory, open $srcFilePath")
        }
        val destParentFile = destFile.parentFile
        if (destParentFile == null || !(destParentFile.exists() && destParentFile.isDirectory)) {
            return false to apiFail(
                event,
                "no such file or directory, copyFile $srcFilePath -> $destFilePath"
            )
        }

        // An existing destination is removed first because Kotlin's File.copyTo without overwrite
        // throws when the target already exists.
        if (destFile.exists()) {
            FileUtil.deleteFile(destFile.absolutePath)
        }
        return try {
            srcFile.copyTo(destFile)
            true to apiOk(event)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException && e.message != null && e.message!!.contains("No space left on device")) {
                return false to apiFail(event, "the maximum size of the file storage limit is exceeded")
            }
            false to apiFail(event)
        }
    }

    /**
     * Returns a ByteArray for "binary" and a String for every other encoding. Callers keep the
     * value as Any and pass it on to the JS engine as is. An encoding that FinFileResourceUtil
     * cannot resolve yields an empty string rather than an error.
     */
    private fun encodeBytes(bytes: ByteArray, encoding: String): Any {
        return when (encoding) {
            "binary" -> bytes
            "hex" -> FinSSLSocketUtil.bytesToHex(bytes)
            "base64" -> {
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            }
            else -> {
                val charset = FinFileResourceUtil.getCharset(encoding)
                charset?.let { String(bytes, it) } ?: ""
            }
        }
    }

    /**
     * Records an "$event:fail ..." message in entryObj and returns false at the first rule broken:
     * the entry is missing, more than 50 * 1024 * 1024 = 52,428,800 bytes are requested (or, with
     * length -1, the entry itself is larger), or position + length runs past the entry. For
     * example, size 100, position 90, length 20 gives 110 > 100 and fails.
     */
    private fun checkZipEntry(
        event: String,
        entryObj: JSONObject,
        zipEntry: ZipEntry?,
        entryPath: String,
        position: Int,
        length: Int
    ): Boolean {
        if (zipEntry == null) {
            entryObj.put(
                "errMsg",
                "$event:fail no such file or directory, open $entryPath"
            )
            return false
        }
        if ((length > 50 * 1024 * 1024) || (length == -1 && zipEntry.size > 50 * 1024 * 1024)) {
            entryObj.put(
                "errMsg",
                "$event:fail the data read is greater than 50M, open $entryPath"
            )
            return false
        }
        // With length -1 and position 0 this compares -1 against the size, so a whole-entry read
        // passes this rule.
        if (position + length > zipEntry.size) {
            entryObj.put(
                "errMsg", "$event:fail the value of \"length\" is out of range, open $entryPath"
            )
            return false
        }
        return true
    }

    /**
     * V8 route for reading the whole archive. It fills resultList with entry name → encoded bytes
     * and resultObj with entry name → {encoding} or {errMsg}. Both maps use the raw entry name as
     * key, so the JS side can pair them up.
     */
    private fun readZipEntriesMap(
        resultObj: JSONObject,
        event: String,
        resultList: MutableMap<String, Any>,
        zipFile: ZipFile,
        encoding: String
    ) {
        zipFile.entries().iterator().forEach outs@{ zipEntry ->
            val entryObj = JSONObject()
            val entryName = zipEntry.name
            // Names containing "../" are dropped without any record, just like directories, so
            // they appear in neither map.
            if (entryName == null || entryName.contains("../")) {
                return@outs
            }
            if (zipEntry.isDirectory) {
                return@outs
            }
            if (!checkZipEntry(event, entryObj, zipEntry, zipEntry.name, 0, -1)) {
                resultObj.put(zipEntry.name, entryObj)
                return@outs
            }
            val byteArrayInputStream = zipFile.getInputStream(zipEntry)
            // The array is sized from the declared entry size, which checkZipEntry has already
            // capped at 50 MiB, so toInt cannot overflow here. The loop then copies 1024-byte
            // chunks into it at a running offset until end of stream.
            val result = ByteArray(zipEntry.size.toInt())
            val buffer = ByteArray(1024)
            var index = 0
            var bytesRead = 0
            while (bytesRead != -1) {
                bytesRead = byteArrayInputStream.read(buffer)
                if (bytesRead != -1) {
                    System.arraycopy(buffer, 0, result, index, bytesRead)
                    index += bytesRead
                }
            }
            byteArrayInputStream.close()
            entryObj.put("encoding", encoding)
            val encodedBytes = encodeBytes(result, encoding)
            resultList[zipEntry.name] = encodedBytes
            resultObj.put(zipEntry.name, entryObj)
        }
    }

    /**
     * V8 route for an explicit entry list. Each element carries its own path, encoding (default
     * "binary"), position (default 0) and length (default -1, meaning to the end). Returns "" when
     * all entries were handled, or a message that aborts the whole request.
     */
    private fun readZipEntriesList(
        resultObj: JSONObject,
        event: String,
        resultList: MutableList<Triple<String, Any, String>>,
        zipFile: ZipFile,
        globEnc: String,
        zipEntries: JSONArray
    ): String {
        for (i in 0 until zipEntries.length()) {
            val entryObj = JSONObject()
            val zpElt = zipEntries.getJSONObject(i)
            val entryPath = zpElt.optString("path")
            val encoding = zpElt.optString("encoding", "binary")
            val position = zpElt.optInt("position", 0)
            var length = zpElt.optInt("length", -1)
            // An entry whose lookup throws is skipped without adding anything to resultObj, so the
            // caller cannot tell it apart from an entry that was never requested.
            val zipEntry: ZipEntry? = try {
                zipFile.getEntry(entryPath)
            } catch (e: Exception) {
                e.printStackTrace()
                continue
            }
            if (zipEntry != null && zipEntry.isDirectory) {
                continue
            }
            // A length larger than the entry aborts every remaining entry. Other per-entry
            // failures only record an errMsg and continue with the next one.
            if (zipEntry != null && length > zipEntry.size.toInt()) {
                return "readZipEntry:fail the value of \"length\" is out of range"
            }
            // checkZipEntry already returns false for a null entry. The extra null test lets the
            // compiler treat zipEntry as non-null below.
            if (!checkZipEntry(event, entryObj, zipEntry, entryPath, position, length) || zipEntry == null) {
                resultObj.put(entryPath, entryObj)
                continue
            }
            val zipEntrySize = zipEntry.size.toInt()
            // Turns the "to the end" marker into a concrete count. For example, a 500-byte entry
            // read from position 0 gets length 500.
            if (length == -1) {
                length = zipEntrySize
            }
            if (position + length > zipEntrySize) {
                length = zipEntrySize - ((position + length) - zipEntrySize)
            }
            val byteArrayInputStream = zipFile.getInputStream(zipEntry)
            val result = ByteArray(length)
            val buffer = ByteArray(1024)
            byteArrayInputStream.skip(position.toLong())
            var index = 0
            var bytesRead = 0
            // Each read asks for no more than the bytes still missing, so result is never overrun.
            // For example, length 2500 is read as 1024, 1024 and then 452 bytes. If the stream
            // ends early, the tail of result stays zero-filled.
            while (bytesRead != -1 && index < length) {
                bytesRead = if (length - index > 1024) {
                    byteArrayInputStream.read(buffer, 0, 1024)
                } else {
                    byteArrayInputStream.read(buffer, 0, length - index)
                }
                if (bytesRead != -1) {
                    System.arraycopy(buffer, 0, result, index, bytesRead)
                    index += bytesRead
                }
            }
            byteArrayInputStream.close()
            val encodedBytes = encodeBytes(result, encoding)
            entryObj.put("encoding", encoding)
            resultObj.put(entryPath, entryObj)
            resultList.add(Triple(entryPath, encodedBytes, encoding))
        }
        return ""
    }

    /**
     * V8 route behind readZipEntry, with the same usr/temp/store permission rule as
     * readZipEntryPair. Entry contents are pushed straight into the top activity's J2V8Engine,
     * tagged with the request "id". The returned JSON carries only each entry's encoding or
     * errMsg. When the context is not a FinAppHomeActivity, nothing is injected and an OK with
     * empty entries is returned.
     */
    private fun readZipEntries(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val inFilePath = data.optString("filePath")
        val ucpp = isUsrPath(inFilePath) || isTempPath(inFilePath) || isStorePath(inFilePath)
        if (!ucpp) {
            return false to apiFail(event, "permission denied, open $inFilePath")
        }
        val filePathStorage = getLocalFilePath(inFilePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event, "no such file or directory, open $inFilePath")
        }
        val globEnc = data.optString("encoding")
        val inputFile = File(filePathStorage)
        val zipFile: ZipFile
        // Opening fails here for both a missing file and a file that is not a zip. Both cases are
        // reported as an invalid zip format.
        try {
            zipFile = ZipFile(inputFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return false to apiFail(event, "Invalid or unsupported zip format")
        }

        val entriesContent = JSONObject()

        val entries = data.opt("entries")
        val id = data.optString("id")
        if (context is FinAppHomeActivity) {
            val jsEngine =
                context.finAppletContainer.topActivity.getJsEngine().jsEngine as J2V8Engine
            if (entries is JSONArray) {
                val resultList = mutableListOf<Triple<String, Any, String>>()
                val errMsg = readZipEntriesList(
                    entriesContent, event, resultList, zipFile, globEnc, entries
                )
                // The early return closes the archive itself, because the shared close further
                // down is reached only on the normal path.
                if (errMsg.isNotEmpty()) {
                    zipFile.close()
                    return false to apiFail(event, errMsg)
                }
                // The engine receives the list of (path, content, encoding) triples under the
                // "readZipEntry" name and the caller's id, so the JS side can match the data to
                // its request.
                jsEngine.injectArrayBufferTriple("readZipEntry", resultList, id)
            } else {
                val resultList = mutableMapOf<String, Any>()
                val encoding = data.optString("encoding", "binary")
                readZipEntriesMap(
                    entriesContent, event, resultList, zipFile, encoding
                )
                // The map variant passes one encoding for all entries, taken from the top-level
                // "encoding" with a default of "binary".
                jsEngine.injectArrayBufferMap("readZipEntry", resultList, encoding, id)
            }
        }
        zipFile.close()
        return true to apiOk(event).apply {
            put("entries", entriesContent)
        }
    }

    fun mkdirSync(event: String, data: JSONObject): String {
        return makeDirectoryPair(event, data).second.toString()
    }

    /**
     * ApiResult.data holds the file content on success and the error message on failure. That is
     * why the same field feeds either "data" or the fail text.
     */
    fun readFileSync(event: String, data: JSONObject): String {
        val result = doReadFile(data)
        return if (result.success) {
            apiOk(event).apply {
                put("data", result.data)
            }
        } else {
            apiFail(event, result.data)
        }.toString()
    }

    fun renameFileSync(event: String, data: JSONObject): String {
        val result = renameFilePair(event, data)
        return result.second.toString()
    }

    /**
     * doReadFile runs off the caller's thread through AsyncRunner, bound to the activity's
     * lifecycle. The context must be a BaseActivity, otherwise the cast throws before anything
     * starts.
     */
    fun readFile(event: String, param: JSONObject, callback: ICallback) {
        AsyncRunner.withInput(param) { _, input ->
            doReadFile(input)
        }.onSuccess { result ->
            if (result.success) {
                callback.onSuccess(apiOk(event).apply {
                    put("data", result.data)
                })
            } else {
                callback.onFail(apiFail(event, result.data))
            }
        }.bindTo(context as BaseActivity).start()
    }

    fun saveFileSync(event: String, data: JSONObject): String {
        return saveFilePair(event, data).second.toString()
    }

    fun removeSavedFile(event: String, param: JSONObject, callback: ICallback) {
        val filePath = param.optString("filePath")
        if (!isStorePath(filePath)) {
            callback.onFail(apiFail(event, "not a store filePath"))
            return
        }
        val sandboxFile = File(getLocalFilePath(filePath))
        if (sandboxFile.exists()) sandboxFile.delete()
        callback.onSuccess(apiOk(event))
    }


    fun writeFileSync(event: String, data: JSONObject): String {
        return writeFileDataPair(event, data).second.toString()
    }


    /**
     * "recursive" is read as a string, so JSON true, "true" or any other non-empty value enables
     * it. A missing value gives "" and disables it, as do false and "null". Only usr paths can be
     * removed.
     */
    fun removeDirectory(event: String, data: JSONObject, callback: ICallback) {
        val dirPath = data.optString("dirPath")
        val v = data.optString("recursive", "")
        val recursive = v != "false" && v != "null" && v.isNotEmpty()
        if (!isUsrPath(dirPath)) {
            callback.onFail(apiFail(event, "permission denied, open $dirPath"))
            return
        }
        val (ok, result) = removeFile(event, dirPath, recursive)
        if (ok) {
            callback.onSuccess(result)
        } else {
            callback.onFail(result)
        }
    }

    /**
     * Same parsing and permission rule as removeDirectory, with the result returned as a string
     * instead of through a callback.
     */
    fun removeDirectorySync(event: String, data: JSONObject): String {
        val dirPath = data.optString("dirPath")
        val v = data.optString("recursive", "")
        val recursive = v != "false" && v != "null" && v.isNotEmpty()
        if (!isUsrPath(dirPath)) {
            return apiFailString(event, "permission denied, open $dirPath")
        }
        return removeFile(event, dirPath, recursive).second.toString()
    }

    fun saveFile(event: String, param: JSONObject, callback: ICallback) {
        val pair = saveFilePair(event, param)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    fun writeFile(event: String, data: JSONObject, callback: ICallback) {
        val pair = writeFileDataPair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    /**
     * No path-prefix check is done here. size comes from FileSizeUtil, and createTime is
     * lastModified in whole seconds (milliseconds / 1000). Any exception, or an empty filePath,
     * ends in an onFail with no payload.
     */
    fun getSavedFileInfo(param: JSONObject, callback: ICallback) {
        val filePath = param.optString("filePath")
        var storePath = ""
        if (!TextUtils.isEmpty(filePath)) {
            storePath = getLocalFilePath(filePath)
            try {
                val size: Long = FileSizeUtil.getFileSize(File(storePath))
                val createTime: Long = File(storePath).lastModified() / 1000
                val resultObj = JSONObject()
                resultObj.put("size", size)
                resultObj.put("createTime", createTime)
                callback.onSuccess(resultObj)
                return
            } catch (e: Exception) {
                FLog.e(TAG, "getSavedFileInfo assemble result exception!")
            }
        }
        callback.onFail()
    }

    fun getSavedFileList(callback: ICallback) {
        val storeDir = File(getStoreDirPath())
        val resultObj = JSONObject()
        val array = JSONArray()
        storeDir.listFiles()?.filter { it.isFile }?.forEach { file ->
            val filePath = getFinFilePath(file)
            val size = FileSizeUtil.getFileSize(file)
            val createTime = file.lastModified() / 1000
            array.put(JSONObject().put("filePath", filePath).put("size", size).put("createTime", createTime))
        }
        try {
            resultObj.put("fileList", array)
            callback.onSuccess(resultObj)
        } catch (e: JSONException) {
            FLog.e(TAG, "getSavedFileList assemble result exception!")
            callback.onFail()
        }
    }

    /**
     * The resolved path is tried first. If nothing is there, the path is tried again with "store"
     * replaced by "temp". The viewer's MIME type comes from the fileType extension, or from the
     * file itself when the extension is unknown.
     */
    fun openDocument(param: JSONObject, callback: ICallback) {
        val filePath = param.optString("filePath")
        if (filePath.isNullOrBlank()) {
            callback.onFail(apiFail("openDocument", "invalid data"))
            return
        }
        val fileType = param.optString("fileType")
        var sandboxPath = getLocalFilePath(filePath)
        val file = File(sandboxPath)
        if (file.exists()) {
            openFile(file, fileType.getMimeTypeFromExtension())
            callback.onSuccess(null)
        } else {
            sandboxPath = sandboxPath.replace("store", "temp")
            val file = File(sandboxPath)
            if (file.exists()) {
                openFile(file, fileType.getMimeTypeFromExtension())
                callback.onSuccess(null)
            } else {
                callback.onFail(apiFail("openDocument", "invalid data"))
            }
        }
    }

    /**
     * An empty filePath or a missing file fails immediately with no payload. Otherwise the file is
     * hashed in 8192-byte blocks in the background, and the result is the lowercase-or-uppercase
     * hex from bytesToHex together with the file length. The algorithm defaults to "md5" when
     * blank.
     */
    fun getFileDigest(event: String, param: JSONObject, callback: ICallback) {
        val filePath = param.optString("filePath")
        var digestAlgorithm = param.optString("digestAlgorithm")
        if (digestAlgorithm.isNullOrBlank()) {
            digestAlgorithm = "md5"
        }
        if (!TextUtils.isEmpty(filePath)) {
            val localFilePath = getLocalFilePath(filePath)
            val file = File(localFilePath)
            if (file.exists()) {
                AsyncRunner.create {
                    // Digest the file content with the requested algorithm
                    val messageDigest = MessageDigest.getInstance(digestAlgorithm)
                    FileInputStream(file).use { input ->
                        val buffer = ByteArray(8192)
                        var bytesRead = input.read(buffer)
                        while (bytesRead != -1) {
                            messageDigest.update(buffer, 0, bytesRead)
                            bytesRead = input.read(buffer)
                        }
                    }
                    JSONObject().apply {
                        put("size", File(localFilePath).length())
                        put("digest", FinSSLSocketUtil.bytesToHex(messageDigest.digest()))
                    }
                }.onSuccess { result ->
                    callback.onSuccess(result)
                }.onError {
                    callback.onFail(apiFail(event))
                }.start()
            } else {
                callback.onFail()
            }
        } else {
            callback.onFail()
        }
    }

    fun copyFile(event: String, data: JSONObject, callback: ICallback) {
        val pair = copyFilePair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    /**
     * The V8 route is chosen only when the context is a FinAppHomeActivity whose top activity runs
     * a V8 engine. Every other context gets the URL-descriptor route.
     */
    fun readZipEntry(event: String, data: JSONObject, callback: ICallback) {
        val useV8 = if (context is FinAppHomeActivity) {
            context.finAppletContainer.topActivity.getJsEngine().isV8Engine()
        } else {
            false
        }
        val pair = if (useV8) {
            readZipEntries(event, data)
        } else {
            readZipEntryPair(event, data)
        }
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    fun renameFile(event: String, data: JSONObject, callback: ICallback) {
        val pair = renameFilePair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    /**
     * Only the launch happens here. The picked files arrive later through onActivityResult with
     * REQUEST_FILE, and this callback is used only when launching fails. Multiple selection is
     * allowed only when count exceeds 1.
     */
    fun chooseFile(event: String, param: JSONObject, callback: ICallback) {
        if (context !is Activity) {
            callback.onFail(apiFail(event))
            return
        }
        maxFileCount = param.optInt("count", 100)
        val type = param.optString("type")
        val extension = param.optJSONArray("extension")
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxFileCount > 1)
        when (type) {
            "all" -> {
                intent.setType("*/*")
            }
            "image" -> {
                intent.setType("image/*")
            }
            "video" -> {
                intent.setType("video/*")
            }
            "file" -> {
                intent.setType("application/*")
            }
            else -> {
                intent.setType("*/*")
            }
        }
        if (type == "file") {
            if (extension != null && extension.length() > 0) {
                if (extension.length() == 1) {
                    intent.setType(extension.getString(0).getMimeTypeFromExtension() ?: "*/*")
                } else {
                    intent.setType("*/*")
                    val list = (0 until extension.length()).map { extension.getString(it) }
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, list.mapNotNull {
                        it.getMimeTypeFromExtension()
                    }.toTypedArray())
                }
            }
        }
        // For multi-select, a notice that cannot be dismissed first shows the count limit, and the
        // picker opens only after the user confirms. The limit itself is enforced afterwards, when
        // onActivityResult keeps the first maxFileCount items.
        if (maxFileCount > 1) {
            // The `is Activity` check at the top smart-casts context, so it is an Activity inside
            // this block.
            context.let {
                WidgetView(it).apply {
                    setCancelable(false)
                    setCanceledOnTouchOutside(false)
                    setTitleText(it.getString(R.string.finapplet_choose_file_count_notice_title))
                    setMessage(
                        it.getString(R.string.finapplet_choose_file_count_notice, maxFileCount),
                        false,
                        ""
                    )
                    hideNegativeButton()
                    setPositiveButton(it.getString(R.string.fin_applet_confirm),
                        object : WidgetView.WidgetVisibilityListener {
                            override fun onClick(content: String, isChecked: Boolean) {
                                try {
                                    (it as Activity).startActivityForResult(intent, REQUEST_FILE)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    callback.onFail(apiFail(event))
                                }
                            }
                        })
                    show()
                }
            }
        } else {
            try {
                (context as Activity).startActivityForResult(intent, REQUEST_FILE)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onFail(apiFail(event))
            }
        }
    }

    fun appendFileSync(event: String, data: JSONObject): String {
        return appendFilePair(event, data).second.toString()
    }

    fun appendFile(event: String, dataJsonObj: JSONObject, callback: ICallback) {
        val pair = appendFilePair(event, dataJsonObj)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    /**
     * Same listing as readDirectoryPairResult, but the array is moved from "files" to "data" in
     * the string result.
     */
    fun readDirectoryData(event: String, data: JSONObject): String {
        val resp = readDirectoryPair(event, data).second
        if (resp.has("files")) {
            resp.put("data", resp.opt("files"))
            resp.remove("files")
        }
        return resp.toString()
    }

    private fun isTempPath(filePath: String): Boolean {
        return filePath.startsWith("finfile://temp/") || filePath.startsWith("finfile://tmp_")
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity. The read
     * grant lets the chosen viewer open the content URI.
     */
    private fun openFile(file: File, mimeType: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = FileUtil.getUriForFile(context, file)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(uri, mimeType ?: file.getMimeType())
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.fin_applet_open_file)))
    }

    /**
     * Builds a flat virtual path with no area segment, used for the store listing.
     */
    private fun getFinFilePath(file: File): String {
        return "finfile://${file.name}"
    }


    /**
     * Other request codes are ignored. On RESULT_OK, items come from the intent's data or clip
     * list, falling back to its extras, and are prepared on the calling thread. Capping and
     * copying then run on the executor. For example, a count of 3 with 5 picks keeps the first 3.
     * Any other result code is reported as a cancellation.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?, callback: ICallback) {
        if (requestCode == REQUEST_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                val items = MediaItem.fromIntent(intent).let {
                    if (it.isNullOrEmpty()) {
                        MediaItem.fromBundle(intent?.extras)
                    } else {
                        it
                    }
                }.run {
                    MediaItem.prepare(context, this)
                }
                executor.execute {
                    val m = items.run {
                        if (maxFileCount > 0) {
                            take(maxFileCount)
                        } else {
                            this
                        }
                    }
                    handleChooseResult(m, callback)
                }
            } else {
                callback.cancelAsFail()
            }
        }
    }

    fun readDirectoryPairResult(event: String, param: JSONObject, callback: ICallback) {
        val pair = readDirectoryPair(event, param)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    fun mkdir(event: String, data: JSONObject, callback: ICallback) {
        val pair = makeDirectoryPair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    fun unlinkSync(event: String, data: JSONObject): String {
        return unlinkPair(event, data).second.toString()
    }

    fun unlink(event: String, data: JSONObject, callback: ICallback) {
        val pair = unlinkPair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    /**
     * Copies each picked item into the temp directory and reports the items as "tempFiles".
     * Callbacks are posted to the UI thread because this runs on the executor. If any item fails
     * to save, the whole call fails at that point, and the files already copied stay in temp.
     */
    private fun handleChooseResult(items: List<MediaItem>, callback: ICallback) {
        try {
            val resultJson = JSONObject()
            val array = JSONArray()
            items.forEach {
                val mimeType = it.getMimeType(context)
                val type = when {
                    mimeType?.startsWith("image") == true -> "image"
                    mimeType?.startsWith("video") == true -> "video"
                    else -> "file"
                }
                val image = PolyvWatchConfig.resolve(context, it.uri, mimeType)
                // When MimeTypeMap has no extension, the MIME subtype is used instead. For
                // example, "application/x-custom" produces "tmp_<millis>.x-custom", and a null or
                // slash-less MIME type leaves the name without an extension.
                var name = "tmp_${System.currentTimeMillis()}"
                var extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                if (extension.isNullOrBlank()) {
                    mimeType?.let { ms ->
                        if (ms.indexOf("/") >= 0) {
                            extension = ms.substring(ms.indexOf("/") + 1)
                        }
                    }
                }
                if (!extension.isNullOrBlank()) {
                    name = "$name.$extension"
                }
                val path = FileUtil.saveFile(
                    image?.data, tempDirProvider.getDirForWrite().absolutePath, name, mimeType
                )
                val file = File(path)
                val exists = file.exists()
                FLog.e(TAG, "handleChooseFileResult savedFile exists : $exists")
                if (exists) {
                    array.put(JSONObject().apply {
                        // The reported path uses the flat "tmp_" form that isTempPath accepts.
                        // "time" is in milliseconds, unlike the seconds used in the saved-file
                        // info.
                        put("path", "finfile://$name")
                        put("size", FileUtil.getFileSize(path))
                        put("name", it.getDisplayName(context))
                        put("type", type)
                        put("time", file.lastModified())
                    })
                } else {
                    runOnUiThread(context) { callback.onFail() }
                    return
                }
            }
            resultJson.put("tempFiles", array)
            FLog.d(TAG, "handleMessageFileResult : $array")
            runOnUiThread(context) { callback.onSuccess(resultJson) }
        } catch (e: Exception) {
            FLog.e(TAG, "handleChooseFileResult : ${e.localizedMessage}")
            runOnUiThread(context) { callback.onFail() }
        }
    }

    fun unzipFile(event: String, data: JSONObject, callback: ICallback) {
        val pair = unzipFilePair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    fun copyFileSync(event: String, data: JSONObject): String {
        return copyFilePair(event, data).second.toString()
    }

    fun readFileAsBase64(data: JSONObject, callback: ICallback) {
        val url = data.optString("url")
        if (url.isNullOrEmpty() || (!url.startsWith("finfile://usr/") && !url.startsWith("finfile://") && !url.startsWith(
                "file:"
            ))
        ) {
            val resultJson = JSONObject()
            resultJson.put("errMsg", "url is empty or invalid")
            callback.onFail(resultJson)
            return
        }

        val path = if (url.startsWith("finfile://")) {
            AbsAppletDirProvider.convertFinFilePath(context, apiListener.appConfig, url)
        } else {
            url.substring("file:".length)
        }
        val data: String? = FileUtil.readAsBase64(File(path))
        if (!data.isNullOrEmpty()) {
            val resultJson = JSONObject()
            resultJson.put("data", data)
            callback.onSuccess(resultJson)
        } else {
            val resultJson = JSONObject()
            resultJson.put("errMsg", "fail")
            callback.onFail(resultJson)
        }
    }

    fun accessFile(event: String, data: JSONObject, callback: ICallback) {
        val pair = accessFilePair(event, data)
        if (pair.first) {
            callback.onSuccess(pair.second)
        } else {
            callback.onFail(pair.second)
        }
    }

    fun accessFileSync(event: String, data: JSONObject): String {
        return accessFilePair(event, data).second.toString()
    }

    /**
     * Only checks existence. The three areas and their bare roots resolve through
     * appConfig.getLocalFile. Any other path is treated as a package resource: StreamLoadUtil
     * handles it when the context is a FinAppHomeActivity whose appId passes AppIdChecker, and
     * getMiniAppSourcePendingFile handles it otherwise.
     */
    private fun accessFilePair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val sourcePath1 = data.optString("path")
        val pathFile: File = (
                if (isUsrPath(sourcePath1) || isTempPath(sourcePath1) || isStorePath(sourcePath1) ||
                    sourcePath1 == "finfile://usr" || sourcePath1 == "finfile://temp" || sourcePath1 == "finfile://store"
                ) {
                    apiListener.appConfig.getLocalFile(context, sourcePath1)
                } else {
                    if (context is FinAppHomeActivity && AppIdChecker.check(context.mFinAppInfo.appId)) {
                        StreamLoadUtil.getFile(
                            context,
                            sourcePath1,
                            context.mAppConfig
                        )
                    } else {
                        apiListener.appConfig.getMiniAppSourcePendingFile(
                            context,
                            sourcePath1
                        )
                    }
                })
        if (!pathFile.exists()) {
            return false to apiFail(event, "no such file or directory $sourcePath1")
        }
        if (pathFile.exists()) {
            return true to apiOk(event)
        } else {
            return false to apiFail(event, "no such file or directory $sourcePath1")
        }
    }

    private fun doReadFile(param: JSONObject): ApiResult {
        val filePath = param.getString("filePath")
        FLog.d(TAG, "doReadFile filePath=$filePath")
        val guessLocalFile = if (filePath.startsWith("finfile://")) {
            apiListener.appConfig.getLocalFile(context, filePath)
        } else {
            if (context is FinAppHomeActivity && AppIdChecker.check(context.appId)) {
                apiListener.appConfig.getLocalFile(context, filePath)
            } else {
                apiListener.appConfig
                    .getMiniAppSourcePendingFile(context, filePath)
            }
        }
        FLog.d(TAG, "doReadFile guessLocalFile=${guessLocalFile.absolutePath}")
        if (!guessLocalFile.exists()) {
            return ApiResult("no such file or directory, open $filePath", false)
        }
        val fileSize: Int = guessLocalFile.length().toInt()
        FLog.d(TAG, "doReadFile fileSize=$fileSize")
        val encoding: String = orDefaultProvider(param.optString("encoding")) { "binary" }
        // Position and length are read as doubles so that fractional values can be rejected.
        // Position must be a whole number in [0, size), so a zero-length file always fails here.
        val position: Double = param.optDouble("position", 0.0)
        if (position < 0) {
            return ApiResult("the value of \"position\" is out of range", false)
        } else if (position >= fileSize) {
            return ApiResult("the value of \"position\" is out of range", false)
        } else if (position % 1.0 != 0.0) {
            return ApiResult("the value of \"position\" is out of range", false)
        }
        // Length defaults to the whole file and must be a whole number greater than 0 that stays
        // within the file. For example, with size 10 and position 4, length 6 passes but 7 fails.
        val length = param.optDouble("length", fileSize.toDouble())
        if (length <= 0) {
            return ApiResult("the value of \"length\" is out of range", false)
        } else if (position + length > fileSize) {
            return ApiResult("the value of \"length\" is out of range", false)
        } else if (length % 1.0 != 0.0) {
            return ApiResult("the value of \"length\" is out of range", false)
        }
        var result: ByteArray

        try {
            result = ByteArray(length.toInt())
            FileInputStream(guessLocalFile).use { fileInputStream ->
                if (position > 0) {
                    fileInputStream.skip(position.toLong())
                }
                fileInputStream.read(result)
            }
        } catch (e: Throwable) {
            // Catching Throwable also covers an allocation failure for a large length. The
            // exception class and message become the fail text.
            e.printStackTrace()
            return ApiResult("${e.javaClass.name}(${e.localizedMessage})", false)
        }

        // "binary" decodes through ISO-8859-1, giving one character per byte, which appendFilePair
        // and writeFileDataPair reverse. An unknown text encoding fails only after the bytes have
        // been read.
        val data = when (encoding) {
            "hex" -> FinSSLSocketUtil.bytesToHex(result)
            "binary" -> {
                String(result, Charsets.ISO_8859_1)
            }
            "base64" -> {
                Base64.encodeToString(result, Base64.NO_WRAP)
            }
            else -> {
                val charset =
                    resolveCharset(encoding) ?: return ApiResult(
                        "Unknown charset for encoding($encoding)", false
                    )
                String(result, charset)
            }
        }
        return ApiResult(data, true)
    }

    /**
     * Callers treat an empty result as "path could not be mapped" and fail before building a File
     * from it.
     */
    private fun getLocalFilePath(filePath: String): String {
        return apiListener.appConfig.getLocalFileAbsolutePath(context, filePath)
    }

    /**
     * Both paths must be under usr, and the new path's parent must exist. An existing target is
     * deleted first. A false from File.renameTo becomes a plain failure.
     */
    private fun renameFilePair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val oldFilePath = data.optString("oldPath")
        val newFilePath = data.optString("newPath")
        if (!isUsrPath(oldFilePath)) {
            return false to apiFail(event, "permission denied, rename $oldFilePath -> $newFilePath")
        } else if (!isUsrPath(newFilePath)) {
            return false to apiFail(event, "permission denied, rename $oldFilePath -> $newFilePath")
        }
        val oldFilePathStorage = getLocalFilePath(oldFilePath)
        if (oldFilePathStorage.isEmpty()) {
            return false to apiFail(event, "permission denied, rename $oldFilePath -> $newFilePath")
        }
        val oldFile = File(oldFilePathStorage)
        val newFilePathStorage = getLocalFilePath(newFilePath)
        if (newFilePathStorage.isEmpty()) {
            return false to apiFail(event, "permission denied, rename $oldFilePath -> $newFilePath")
        }
        val newFile = File(newFilePathStorage)
        if (!oldFile.exists()) {
            return false to apiFail(event, "no such file or directory, rename $oldFilePath -> $newFilePath")
        }
        val newParentFile = newFile.parentFile
        if (newParentFile == null || !newParentFile.exists()) {
            return false to apiFail(
                event,
                "no such file or directory, rename $oldFilePath -> $newFilePath"
            )
        }
        if (newFile.exists()) {
            FileUtil.deleteFile(newFile.absolutePath)
        }
        return try {
            if (oldFile.renameTo(newFile)) true to apiOk(event) else false to apiFail(event)
        } catch (e: Exception) {
            e.printStackTrace()
            false to apiFail(event)
        }
    }

    private fun isUsrPath(filePath: String): Boolean {
        return filePath.startsWith("finfile://usr/")
    }

    /**
     * The four UTF-16LE spellings map to one constant. "latin1", "utf8", "ascii" and "utf-8" go to
     * Charset.forName under those alias names. Every other name returns null, which callers turn
     * into an encoding error.
     */
    private fun resolveCharset(encoding: String): Charset? {
        return when (encoding) {
            "utf16le", "ucs2", "ucs-2", "utf-16le" -> {
                Charsets.UTF_16LE
            }
            "latin1", "utf8", "ascii", "utf-8" -> {
                Charset.forName(encoding)
            }
            else -> null
        }
    }

    private fun isStorePath(filePath: String): Boolean {
        return filePath.startsWith("finfile://store/") || filePath.startsWith("finfile://store_")
    }

    /**
     * Allowed under usr or store. Directories are refused with "operation not permitted";
     * removeDirectory handles those.
     */
    private fun unlinkPair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = data.optString("filePath")
        if (!isUsrPath(filePath) && !isStorePath(filePath)) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        val filePathStorage = getLocalFilePath(filePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event)
        }
        val file = File(filePathStorage)
        if (!file.exists()) {
            return false to apiFail(event, "no such file or directory $filePath")
        }
        if (file.isDirectory) {
            return false to apiFail(event, "operation not permitted, unlink $filePath")
        }
        return if (file.delete()) {
            true to apiOk(event)
        } else {
            false to apiFail(event)
        }
    }

    /**
     * The source may be in any of the three areas. The target must be under usr or be the usr
     * root, with or without a trailing slash. The target's parent must already exist, while the
     * target itself is created. Existing files are overwritten, because FileOutputStream truncates
     * them.
     */
    private fun unzipFilePair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val sourcePath1 = data.optString("zipFilePath")
        val targetPath = data.optString("targetPath")
        var ucpp = isUsrPath(sourcePath1) || isTempPath(sourcePath1) || isStorePath(sourcePath1)
        if (!ucpp) {
            return false to apiFail(event, "permission denied, unzip $sourcePath1 -> $targetPath")
        }
        ucpp =
            isUsrPath(targetPath) || targetPath == "finfile://usr/" || targetPath == "finfile://usr"
        if (!ucpp) {
            return false to apiFail(event, "permission denied, unzip $sourcePath1 -> $targetPath")
        }
        val zipFilePath = getLocalFilePath(sourcePath1)
        val targetFilePath = getLocalFilePath(targetPath)
        if (zipFilePath.isEmpty() || targetFilePath.isEmpty()) {
            return false to apiFail(event)
        }
        val file = File(zipFilePath)
        val targetFile = File(targetFilePath)
        if (!file.exists()) {
            return false to apiFail(event, "no such file or directory, unzip $sourcePath1 -> $targetPath")
        }
        val targetParentFile = targetFile.parentFile
        if (targetParentFile == null || !targetParentFile.exists() || !targetParentFile.isDirectory) {
            return false to apiFail(
                event,
                "no such file or directory, unzip $sourcePath1 -> $targetPath"
            )
        }
        try {
            targetFile.mkdirs()
            ZipFile(file).use { zip ->
                zip.entries().asSequence().forEach outs@{ entry ->
                    val entryName = entry.name
                    // Names containing "../" and entries that ZipUtil.newFile rejects are skipped
                    // without failing the whole extraction.
                    if (entryName == null || entryName.contains("../")) {
                        return@outs
                    }
                    val entryDest: File = try {
                        ZipUtil.newFile(targetFile, entry)
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        return@outs
                    }
                    if (entry.isDirectory) {
                        entryDest.mkdirs()
                        return@outs
                    }
                    // Each entry is read fully into memory with readBytes before being written,
                    // and missing parent directories are created first.
                    zip.getInputStream(entry).use { input ->
                        entryDest.parentFile?.let {
                            if (!it.exists()) {
                                it.mkdirs()
                            }
                        }
                        entryDest.createNewFile()
                        FileOutputStream(entryDest).use { output ->
                            output.write(input.readBytes())
                            output.flush()
                        }
                    }
                }
            }
            return true to apiOk(event)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only a ZipException gets the format message. Every other exception, including a
            // failure while opening, becomes a bare failure.
            return if (e is ZipException) {
                false to apiFail(event, "Invalid or unsupported zip format")
            } else {
                false to apiFail(event)
            }
        }
    }

    private fun saveFilePair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val tempFilePathInput = data.optString("tempFilePath")

        if (tempFilePathInput.isNullOrBlank()) {
            return false to apiFail(event, "tempFilePath is empty")
        }

        if (!isTempPath(tempFilePathInput)) {
            return false to apiFail(event, "it is not a tempFilePath")
        }
        var filePathInput = data.optString("filePath")

        val tempFilePath = if (tempFilePathInput.startsWith("finfile://")) {
            File(
                AbsAppletDirProvider.convertFinFilePath(
                    context,
                    apiListener.appConfig,
                    tempFilePathInput
                )
            ).absolutePath
        } else if (tempFilePathInput.startsWith("file:")) {
            tempFilePathInput.substring("file:".length)
        } else {
            tempFilePathInput
        }
        val tempFile = File(tempFilePath)
        if (TextUtils.isEmpty(tempFilePath) || !tempFile.exists() || !tempFile.isFile) {
            return false to apiFail(event, "tempFilePath file not exist")
        }

        val savedFile: String
        val savedFileName: String
        // The default name is "store_" followed by FileUtil's hash of the content, the current
        // milliseconds and FileUtil's extension of the temp path, so repeated saves of the same
        // content get distinct names.
        if (filePathInput == null || filePathInput.isEmpty()) {
            val storeDir = getStoreDirPath()
            savedFileName =
                "store_${FileUtil.getFileHash(tempFile)}${System.currentTimeMillis()}${
                    FileUtil.getFileExtension(
                        tempFilePath
                    )
                }"
            savedFile = storeDir + File.separator + savedFileName
        } else if (filePathInput.startsWith("finfile://usr/")) {
            // 首先去掉末尾的"/"
            if (filePathInput.endsWith("/") && filePathInput.length > 14) {
                filePathInput = filePathInput.substringBeforeLast("/")
            }
            // 找到倒数下一个"/"
            var secondIndex = filePathInput.lastIndexOf("/")
            if (secondIndex < 14) {
                secondIndex = 14
            }
            // Rejects any ".." path segment before dirName is used to build a real directory.
            if (filePathInput.split("/").contains("..")) {
                return false to apiFail(event, "permission denied, open $filePathInput")
            }
            val dirName = filePathInput.substring(14, secondIndex)
            val usrDir = getUsrDirPath() + "/" + dirName
            val usrDirFile = File(usrDir)
            if (!usrDirFile.exists()) {
                usrDirFile.mkdirs()
            }
            // The name keeps its leading slash, for example "/c.txt", and is appended after
            // File.separator.
            savedFileName = filePathInput.substring(filePathInput.lastIndexOf("/"))
            savedFile = usrDir + File.separator + savedFileName
        } else {
            return false to apiFail(event, "permission denied, open $filePathInput")
        }

        var result = false
        if (FileUtil.copyFile(tempFilePath, savedFile)) {
            val finalFile = File(savedFile)
            if (finalFile.exists()) {
                result = true
                tempFile.delete()
            }
        }

        if (!result) {
            return false to apiFail(event)
        }

        try {
            val resultObj = apiOk(event)
            resultObj.put(
                "savedFilePath",
                if (filePathInput == null || filePathInput.isEmpty()) {
                    "finfile://${savedFileName}"
                } else {
                    filePathInput
                }
            )
            return true to resultObj
        } catch (e: Exception) {
            FLog.e(TAG, "saveFile assemble result exception!")
        }

        return false to apiFail(event)
    }

    /**
     * Files are deleted directly. A non-recursive directory must be empty. For a recursive call,
     * children are removed first, but their results are not checked: the final delete of this
     * directory fails, and the call reports failure, if anything is still inside.
     */
    private fun removeFile(event: String, inputFilePath: String, recursive: Boolean): Pair<Boolean, JSONObject> {
        val filePathStorage = getLocalFilePath(inputFilePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event, "no such file or directory $inputFilePath")
        }
        val file = File(filePathStorage)
        if (!file.exists()) {
            return false to apiFail(event, "no such file or directory $inputFilePath")
        }
        if (file.isFile) {
            val result = try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            return if (result) {
                true to apiOk(event)
            } else {
                false to apiFail(event)
            }
        }

        if (file.isDirectory) {
            val listFiles = file.listFiles()
            if (!recursive) {
                if (!listFiles.isNullOrEmpty()) {
                    return false to apiFail(event, "directory not empty")
                }
            }
            listFiles?.forEach {
                removeFile(event, it.absolutePath, recursive)
            }
            val result = try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            return if (result) {
                true to apiOk(event)
            } else {
                false to apiFail(event)
            }
        }
        // Reached only when the path exists but is neither a regular file nor a directory.
        return false to apiFail(event)
    }

    /**
     * Lists the direct child names of a directory in the three areas or at one of their bare
     * roots, in whatever order listFiles returns, with no recursion.
     */
    private fun readDirectoryPair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = data.optString("dirPath")
        if (!isUsrPath(filePath) &&
            !isTempPath(filePath) &&
            !isStorePath(filePath) &&
            filePath != "finfile://usr" &&
            filePath != "finfile://temp" &&
            filePath != "finfile://store"
        ) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        val filePathStorage = getLocalFilePath(filePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event)
        }
        val file = File(filePathStorage)
        if (!file.exists()) {
            return false to apiFail(event, "no such file or directory $filePath")
        } else if (!file.isDirectory) {
            return false to apiFail(event, "not a directory $filePath")
        }
        return try {
            val filesArray = JSONArray()
            file.listFiles()?.forEach { filesArray.put(it.name) }
            true to apiOk(event).apply {
                put("files", filesArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false to apiFail(event)
        }
    }

    /**
     * Creates or overwrites a file under usr, creating missing parent directories on the way. The
     * default encoding is "utf8". An unexpected exception's message is passed back as the fail
     * text.
     */
    private fun writeFileDataPair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = data.optString("filePath")
        val dataBody = data.optString("data")
        val encoding = data.optString("encoding", "utf8")
        if (!isUsrPath(filePath)) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        val filePathStorage = getLocalFilePath(filePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        try {
            val outFile = File(filePathStorage)
            // The let block returns Unit when the parent is fine, so the elvis branch fires only
            // when parentFile is null.
            outFile.parentFile?.let {
                if (!it.exists()) {
                    it.mkdirs()
                }
                if (!it.isDirectory) {
                    return false to apiFail(
                        event,
                        "no such file or directory, open $filePath"
                    )
                }
            } ?: return false to apiFail(
                event,
                "no such file or directory, open $filePath"
            )
            if (outFile.isDirectory) {
                return false to apiFail(event, "illegal operation on a directory, open $filePath")
            }
            if (!outFile.exists()) {
                outFile.createNewFile()
            }
            when (encoding) {
                "hex" -> outFile.writeBytes(FinSSLSocketUtil.hexToBytes(dataBody))
                "binary" -> outFile.writeBytes(dataBody.toByteArray(Charsets.ISO_8859_1))
                "base64" -> outFile.writeBytes(Base64.decode(dataBody, Base64.NO_WRAP))
                else -> {
                    outFile.writeText(
                        dataBody,
                        resolveCharset(encoding) ?: return false to apiFail(
                            event,
                            "invalid coding $encoding"
                        )
                    )
                }
            }
            return true to apiOk(event)
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is IOException && e.message != null && e.message!!.contains("No space left on device")) {
                return false to apiFail(event, "the maximum size of the file storage limit is exceeded")
            }
            return false to apiFail(event, e.message ?: "Unknown error")
        }
    }

    /**
     * An existing path fails regardless of "recursive", which is parsed as in removeDirectory. The
     * recursive form uses mkdirs. The plain form creates one level and needs the parent to exist
     * already.
     */
    private fun makeDirectoryPair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = data.optString("dirPath")
        val v = data.optString("recursive", "")
        val recursive = v != "false" && v != "null" && v.isNotEmpty()
        if (!isUsrPath(filePath)) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        val filePathStorage = getLocalFilePath(filePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event)
        }
        val inFile = File(filePathStorage)
        if (inFile.exists()) {
            return false to apiFail(event, "file already exists $filePath")
        }
        return try {
            if (recursive) {
                if (inFile.mkdirs()) {
                    true to apiOk(event)
                } else {
                    false to apiFail(event)
                }
            } else {
                inFile.parentFile?.let {
                    if (it.exists()) {
                        if (inFile.mkdir()) {
                            true to apiOk(event)
                        } else {
                            false to apiFail(event)
                        }
                    } else {
                        false to apiFail(event, "no such file or directory $filePath")
                    }
                } ?: (false to apiFail(event, "no such file or directory $filePath"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false to apiFail(event)
        }
    }

    private fun readZipEntryPair(event: String, data: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = data.optString("filePath")
        val ucpp = isUsrPath(filePath) || isTempPath(filePath) || isStorePath(filePath)
        if (!ucpp) {
            return false to apiFail(event, "permission denied, open $filePath")
        }
        val filePathStorage = getLocalFilePath(filePath)
        if (filePathStorage.isEmpty()) {
            return false to apiFail(event, "no such file or directory, open $filePath")
        }
        val inputFile = File(filePathStorage)
        val zipFile: ZipFile
        try {
            zipFile = ZipFile(inputFile)
        } catch (e: Exception) {
            e.printStackTrace()
            return false to apiFail(event, "Invalid or unsupported zip format")
        }

        val entriesContent = JSONObject()

        val entries = data.opt("entries")
        if (entries is JSONArray) {
            // entries is JSONArray, get the big file directly without memory load, by InputStream.
            for (i in 0 until entries.length()) {
                val entryObj = JSONObject()
                val zpElt = entries.getJSONObject(i)
                val entryPath = zpElt.optString("path")
                val encoding = zpElt.optString("encoding", "binary")
                val position = zpElt.optInt("position", 0)
                val length = zpElt.optInt("length", -1)
                val zipEntry: ZipEntry? = try {
                    zipFile.getEntry(entryPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
                // In this array branch, an entry whose name contains "../" is skipped silently. A
                // null entry still goes on to checkZipEntry, which records it as missing.
                if (zipEntry != null && (zipEntry.name == null || zipEntry.name.contains("../"))) {
                    continue
                }
                if (zipEntry != null && zipEntry.isDirectory) {
                    continue
                }
                // Same abort rule as the V8 list route: one over-long length fails the whole
                // request, and the archive is closed first.
                if (zipEntry != null && length > zipEntry.size.toInt()) {
                    zipFile.close()
                    return false to apiFail(
                        event,
                        "readZipEntry:fail the value of \"length\" is out of range"
                    )
                }
                if (!checkZipEntry(event, entryObj, zipEntry, entryPath, position, length)) {
                    entriesContent.put(entryPath, entryObj)
                    continue
                }

                entryObj.put("encoding", encoding)

                entryObj.put(
                    "url", "${filePath.replace("finfile://", "https://")}?_type=finfile" +
                            "&event=$event" +
                            "&path=$entryPath" +
                            "&encoding=$encoding" +
                            "&position=$position" +
                            "&length=$length"
                )
                entriesContent.put(entryPath, entryObj)
            }
        } else {
            // Whole-archive descriptors share the top-level encoding and always request the full
            // entry, with position 0 and length -1.
            val encoding = data.optString("encoding", "binary")
            zipFile.entries().iterator().forEach outs@{ zipEntry ->
                val name = zipEntry.name
                if (name == null || name.contains("../")) {
                    return@outs
                }
                val entryObj = JSONObject()
                if (zipEntry.isDirectory) {
                    return@outs
                }
                if (!checkZipEntry(event, entryObj, zipEntry, zipEntry.name, 0, -1)) {
                    entriesContent.put(zipEntry.name, entryObj)
                    return@outs
                }

                entryObj.put("encoding", encoding)

                entryObj.put(
                    "url", "${filePath.replace("finfile://", "https://")}?_type=finfile" +
                            "&event=$event" +
                            "&path=${zipEntry.name}" +
                            "&encoding=$encoding" +
                            "&position=0" +
                            "&length=-1"
                )
                entriesContent.put(zipEntry.name, entryObj)
            }
        }

        zipFile.close()
        return true to apiOk(event).apply {
            put("entries", entriesContent)
        }
    }

    /**
     * TAG labels FLog output. REQUEST_FILE ties the picker launched by chooseFile to its result in
     * onActivityResult.
     */
    companion object {
        private const val TAG = "FileModuleHandler"

        private const val REQUEST_FILE = 0x01
    }
}
