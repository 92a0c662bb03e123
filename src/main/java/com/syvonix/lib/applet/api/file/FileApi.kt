package com.syvonix.lib.applet.api.file

import android.content.Context
import android.system.Os
import android.util.Base64
import com.syvonix.lib.applet.api.ApiListener
import com.syvonix.lib.applet.api.apiFail
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.ICallback
import com.syvonix.lib.applet.modules.ext.isJsonObjectEmpty
import com.syvonix.lib.applet.network.HexUtil
import com.syvonix.lib.applet.utils.StreamLoadUtil
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.charset.Charset
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the open descriptors for as long as the instance lives; only closeFd removes them, so a
 * descriptor that is never closed keeps its RandomAccessFile open.
 */
class FileApi(
    private val context: Context,
    private val mApiListener: ApiListener
) {

    /**
     * Decide which virtual root a path belongs to by comparing raw string prefixes, with no
     * normalisation of the path.
     */
    companion object PathPermission {
        fun isStorePath(path: String): Boolean {
            return path == "finfile://store" || path.startsWith("finfile://store/") ||
                path.startsWith("finfile://store_")
        }

        fun isTempPath(path: String): Boolean {
            return path == "finfile://temp" || path.startsWith("finfile://temp/") || path.startsWith("finfile://tmp_")
        }

        fun isUsrPath(path: String): Boolean {
            // Matches only the usr root and paths under it; this is the only root that read,
            // write, truncate and ftruncate accept.
            return path == "finfile://usr" || path.startsWith("finfile://usr/")
        }
    }

    /**
     * Maps the descriptor strings handed to callers onto their OpenFile; openFile adds entries and
     * closeFd removes them.
     */
    private val fdMap = hashMapOf<String, OpenFile>()

    /**
     * Each callback method runs its worker on the calling thread and invokes the callback before
     * it returns, and the Boolean of the pair picks onSuccess or onFail.
     */
    fun openAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = openFile(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun readAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = readFd(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun statAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = statPath(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun truncateAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = truncateFile(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun writeAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = writeFd(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun ftruncateAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = ftruncateFd(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun openSync(event: String, param: JSONObject): String {
        // 返回的文件描述符放在 data 字段中
        val (_, msg) = openFile(event, param)
        // The success flag is dropped; a failed result has no fd key and is serialised unchanged,
        // while on success the fd string is moved under data.
        return msg.apply {
            if (has("fd")) {
                put("data", optString("fd"))
                remove("fd")
            }
        }.toString()
    }

    fun readSync(event: String, param: JSONObject): String {
        // 返回结构 {"data":{"base64":"","bytesRead":2048},"errMsg":"readSync:ok"}
        val (_, msg) = readFd(event, param)
        // Builds a new object instead of editing msg, so only errMsg, bytesRead and base64 reach
        // the caller.
        val func = JSONObject().apply {
            put("errMsg", msg.opt("errMsg"))
            val data = JSONObject()
            if (msg.has("bytesRead")) {
                data.put("bytesRead", msg.opt("bytesRead"))
            }
            if (msg.has("bytesRead")) {
                data.put("base64", msg.opt("base64"))
            }
            // A failed read leaves data empty, and then the caller receives only errMsg.
            if (!data.isJsonObjectEmpty()) {
                put("data", data)
            }
        }
        return func.toString()
    }

    fun statSync(event: String, param: JSONObject): String {
        // 返回结构 { data: { stats } }
        val (_, msg) = statPath(event, param)
        // stats is one object, or an array of path/stats entries for a recursive stat; either form
        // is moved under data.
        return msg.apply {
            if (has("stats")) {
                put("data", opt("stats"))
                remove("stats")
            }
        }.toString()
    }

    /**
     * Unlike the other string forms, the truncate result is serialised as it is, with no data key.
     */
    fun truncateSync(event: String, param: JSONObject): String {
        val (_, msg) = truncateFile(event, param)
        return msg.toString()
    }

    fun writeSync(event: String, param: JSONObject): String {
        // 成功时返回结构 {"data":{"bytesWritten":2048},"errMsg":"writeSync:ok"}
        val (_, msg) = writeFd(event, param)
        // Everything except errMsg is moved under data; on success {errMsg, bytesWritten:5}
        // becomes {errMsg, data:{bytesWritten:5}}.
        val func = JSONObject().apply {
            put("errMsg", msg.opt("errMsg"))
            // errMsg must be copied before it is removed here, otherwise the copied value would be
            // null.
            msg.remove("errMsg")
            if (!msg.isJsonObjectEmpty()) {
                put("data", msg)
            }
        }
        return func.toString()
    }

    fun ftruncateSync(event: String, param: JSONObject): String {
        val (_, msg) = ftruncateFd(event, param)
        return msg.toString()
    }

    fun closeAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = closeFd(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun fstatAsync(event: String, param: JSONObject, callback: ICallback) {
        val (success, msg) = fstatFd(event, param)
        if (success) {
            callback.onSuccess(msg)
        } else {
            callback.onFail(msg)
        }
    }

    fun closeSync(event: String, param: JSONObject): String {
        // Close and ftruncate results carry only the status, so they are serialised unchanged.
        val (_, msg) = closeFd(event, param)
        return msg.toString()
    }

    fun fstatSync(event: String, param: JSONObject): String {
        // 成功时 stats 放在 data 字段中
        val (_, msg) = fstatFd(event, param)
        return msg.apply {
            if (has("stats")) {
                put("data", opt("stats"))
                remove("stats")
            }
        }.toString()
    }

    // ========== Internal Implementation ==========

    private fun openFile(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        // Checks the root, the flag and the parent directory before touching the file; a missing
        // flag defaults to r.
        val filePath = param.optString("filePath")
        val flag = param.optString("flag", "r")

        // This is the only worker besides fstat that accepts temp and store paths as well as usr
        // paths.
        if (!PathPermission.isUsrPath(filePath) && !PathPermission.isTempPath(filePath) &&
            !PathPermission.isStorePath(filePath)
        ) {
            return false to apiFail(event, "no such file or directory, open $filePath")
        }

        if (!isValidFlag(flag)) {
            return false to apiFail(event, "invalid flag \"$flag\"")
        }

        // An empty string from the configuration means the virtual path could not be mapped to a
        // local file.
        val localPath = resolveLocalPath(filePath)
        if (localPath.isEmpty()) {
            return false to apiFail(event, "no such file or directory, open $filePath")
        }

        val file = File(localPath)
        val parentFile = file.parentFile
        // Parent directories are never created, so opening a file in a missing directory fails for
        // every flag.
        if (parentFile == null || !parentFile.exists()) {
            return false to apiFail(event, "no such file or directory, open $filePath")
        }

        // Prepares the file for each flag group: append flags create a missing file, r flags
        // require an existing one, w flags empty an existing file, and x flags refuse an existing
        // file. For w and x flags a file that is still missing gets created when OpenFile opens it
        // in rw mode.
        when (flag) {
            "a", "a+", "as", "as+" -> {
                if (!file.exists()) {
                    file.createNewFile()
                }
            }

            "r", "r+" -> {
                if (!file.exists()) {
                    return false to apiFail(event, "no such file or directory \"$filePath\"")
                }
            }

            "w", "w+" -> {
                if (file.exists()) {
                    file.writeBytes(ByteArray(0))
                }
            }

            "ax", "ax+", "wx", "wx+" -> {
                if (file.exists()) {
                    return false to apiFail(event, "file already exists, open \"$filePath\"")
                }
            }
        }

        // Draws new keys until one is unused, so two open files never share a descriptor.
        var fd = generateFd()
        while (fdMap.containsKey(fd)) {
            fd = generateFd()
        }

        // Constructing OpenFile opens its RandomAccessFile right away, before the descriptor is
        // stored.
        val openFile = OpenFile(flag, localPath, filePath)
        fdMap[fd] = openFile

        return true to apiOk(event).apply {
            put("fd", fd)
        }
    }

    /**
     * Reads from the descriptor's RandomAccessFile into a new zero-filled buffer of
     * arrayBufferLength bytes, then returns the whole buffer as base64 together with the number of
     * bytes actually read.
     */
    private fun readFd(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val fd = param.optString("fd")
        // optInt and optLong give 0 for missing values, so an omitted arrayBufferLength yields an
        // empty buffer, and any positive length then fails the range check.
        val arrayBufferLength = param.optInt("arrayBufferLength")
        val offset = param.optInt("offset")
        val length = param.optInt("length")
        val position = param.optLong("position")

        val openFile = fdMap[fd]
        if (openFile == null) {
            return false to apiFail(event, "bad file descriptor")
        } else {
            if (offset < 0) {
                return false to apiFail(event, "The value of \"offset\" is out of range.")
            }

            if (length < 0) {
                return false to apiFail(event, "The value of \"length\" is out of range.")
            }

            if (position < 0) {
                return false to apiFail(event, "The value of \"position\" is out of range.")
            }

            val filePath = openFile.finFilePath

            // Reads are limited to usr paths, so a descriptor opened on a temp or store path fails
            // here.
            if (!PathPermission.isUsrPath(filePath)) {
                return false to apiFail(event, "permission denied")
            }

            val localPath = resolveLocalPath(filePath)
            if (localPath.isEmpty()) {
                return false to apiFail(event, "permission denied")
            }

            val file = File(localPath)
            val parentFile = file.parentFile
            if (parentFile == null || !parentFile.exists()) {
                return false to apiFail(event, "no such file or directory, read $filePath")
            }

            if (file.isDirectory) {
                return false to apiFail(event, "illegal operation on a directory, read \"$filePath\"")
            }

            val flag = openFile.flag
            // Only these flags allow reading; descriptors opened with w, wx, a, ax or as get
            // operation not permitted.
            if (flag == "a+" || flag == "ax+" || flag == "as+" || flag == "r+" ||
                flag == "r" || flag == "w+" || flag == "wx+"
            ) {
                if (arrayBufferLength < 0) {
                    return false to apiFail(event, "The value of \"arrayBufferLength\" is out of range.")
                }

                // The sum is taken as a Long so a large offset cannot wrap; with arrayBufferLength
                // 8, offset 6 and length 4, 10 > 8 fails before any read.
                if (offset.toLong() + length > arrayBufferLength) {
                    return false to apiFail(event, "The value of \"length\" or \"offset\" is out of range.")
                }

                // The full buffer is returned, so bytes outside the range offset to offset+length
                // stay zero; with a buffer of 8, offset 2, length 4 and a file holding abcd, bytes
                // 2 to 5 hold abcd and bytesRead is 4.
                val data = ByteArray(arrayBufferLength)

                try {
                    val msg = apiOk(event)
                    val fis = openFile.randomAccessFile
                    // A zero length skips the file entirely and reports 0 bytes with an all-zero
                    // buffer.
                    if (length == 0) {
                        msg.putOpt("bytesRead", 0)
                        msg.putOpt("base64", Base64.encodeToString(data, Base64.NO_WRAP))
                    } else {
                        // Seeks only when position was sent; otherwise the read continues at the
                        // file pointer left by earlier reads or writes on this descriptor.
                        if (param.has("position")) {
                            fis?.seek(position)
                        }
                        val bytesRead = fis?.read(data, offset, length) ?: -1
                        // -1 marks end of file and is reported as 0 bytes read.
                        if (bytesRead == -1) {
                            msg.putOpt("bytesRead", 0)
                            msg.putOpt("base64", Base64.encodeToString(data, Base64.NO_WRAP))
                        } else {
                            msg.putOpt("bytesRead", bytesRead)
                            msg.putOpt("base64", Base64.encodeToString(data, Base64.NO_WRAP))
                        }
                    }
                    return true to msg
                } catch (e: Exception) {
                    // Any read error is logged and ends in the generic failure below.
                    e.printStackTrace()
                }

                return false to apiFail(event)
            } else {
                return false to apiFail(event, "operation not permitted, read")
            }
        }
    }

    /**
     * Stats a virtual path from package metadata first and from the disk only when that gives
     * nothing.
     */
    private fun statPath(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = param.optString("path")
        val recursiveRaw = param.optString("recursive", "")
        // Only false, null or an absent value turn recursion off; any other text, including 0 or
        // no, turns it on.
        val recursive = !(recursiveRaw == "false" || recursiveRaw == "null" || recursiveRaw.isEmpty())

        val packageStats = getPackageStats(event, filePath, recursive)
        if (packageStats != null) {
            return true to packageStats
        }

        val localPath = resolveLocalPath(filePath)
        if (localPath.isEmpty()) {
            return false to apiFail(event, "permission denied, open $filePath")
        }

        val file = File(localPath)
        if (!file.exists()) {
            return false to apiFail(event, "no such file or directory $filePath")
        }

        return true to apiOk(event).apply {
            // A recursive stat of a directory returns an array: one root entry with path / and
            // then one entry for each regular file below it. A recursive stat of a plain file
            // still returns a single object.
            if (recursive && file.isDirectory) {
                val data = JSONArray().apply {
                    put(JSONObject().apply {
                        put("path", "/")
                        put("stats", statToJson(localPath))
                    })
                    val files = collectStats(file, localPath)
                    for (i in 0 until files.length()) {
                        put(files[i])
                    }
                }
                putOpt("stats", data)
            } else {
                putOpt("stats", statToJson(localPath))
            }
        }
    }

    /**
     * Resizes a usr file by path without any descriptor; the file must already exist.
     */
    private fun truncateFile(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val filePath = param.optString("filePath")
        val length = param.optLong("length")
        if (length < 0) {
            return false to apiFail(event, "illegal length \"$length\"")
        }

        if (!PathPermission.isUsrPath(filePath)) {
            return false to apiFail(event, "permission denied, open $filePath")
        }

        val localPath = resolveLocalPath(filePath)
        if (localPath.isEmpty()) {
            return false to apiFail(event, "permission denied, open $filePath")
        }

        val file = File(localPath)
        val parentFile = file.parentFile
        if (parentFile == null || !parentFile.exists()) {
            return false to apiFail(event, "no such file or directory, open $filePath")
        }

        if (!file.exists()) {
            return false to apiFail(event, "no such file or directory, open $filePath")
        }

        if (file.isDirectory) {
            return false to apiFail(event, "illegal operation on a directory, open \"$filePath\"")
        }

        try {
            // setLength shrinks or extends the file to exactly length bytes, and use closes the
            // handle even when setLength throws.
            RandomAccessFile(file, "rw").use { it.setLength(length) }
            return true to apiOk(event)
        } catch (e: Exception) {
            e.printStackTrace()
            // A full disk is recognised only by the exception message and reported as a
            // storage-limit error; any other failure falls through to the generic failure.
            if (e is IOException && e.message?.contains("No space left on device") == true) {
                return false to apiFail(event, "the maximum size of the file storage limit is exceeded")
            }
        }

        return false to apiFail(event)
    }

    /**
     * Turns data into bytes according to encoding, then writes them through the descriptor's
     * RandomAccessFile; offset and length slice the data only for the binary encoding.
     */
    private fun writeFd(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val fd = param.optString("fd")
        val dataStr = param.optString("data")
        val offset = param.optLong("offset")
        val length = param.optLong("length")
        val encoding = param.optString("encoding")
        val position = param.optLong("position")

        val openFile = fdMap[fd]
        if (openFile == null) {
            return false to apiFail(event, "bad file descriptor")
        } else {
            if (offset < 0) {
                return false to apiFail(event, "The value of \"offset\" is out of range.")
            }

            if (length < 0) {
                return false to apiFail(event, "The value of \"length\" is out of range.")
            }

            if (position < 0) {
                return false to apiFail(event, "The value of \"position\" is out of range.")
            }

            val filePath = openFile.finFilePath

            if (!PathPermission.isUsrPath(filePath)) {
                return false to apiFail(event, "permission denied")
            }

            val localPath = resolveLocalPath(filePath)
            if (localPath.isEmpty()) {
                return false to apiFail(event, "permission denied")
            }

            val file = File(localPath)
            val parentFile = file.parentFile
            if (parentFile == null || !parentFile.exists()) {
                return false to apiFail(event, "no such file or directory, write $filePath")
            }

            if (file.isDirectory) {
                return false to apiFail(event, "illegal operation on a directory, write \"$filePath\"")
            }

            // Decoding happens before the r flag check, so a bad encoding on a read-only
            // descriptor reports the encoding error.
            val dataByte = when (encoding) {
                "hex" -> HexUtil.hexStringToByteArray(dataStr)
                "binary" -> {
                    val dataBytes = Base64.decode(dataStr, Base64.NO_WRAP)
                    // offset must point at a decoded byte: with 10 bytes, offset 9 is accepted and
                    // offset 10 fails.
                    if (dataBytes.size <= offset) {
                        return false to apiFail(event, "the value of \"offset\" is out of range")
                    }
                    // A positive length takes exactly that many bytes, so 10 bytes with offset 3
                    // and length 4 writes bytes 3 to 6; length 0 writes everything from offset on.
                    if (length > 0) {
                        if (dataBytes.size - offset < length) {
                            return false to apiFail(event, "the value of \"length\" is out of range")
                        }
                        dataBytes
                            .drop(offset.toInt())
                            .take(length.toInt())
                            .toByteArray()
                    } else {
                        dataBytes
                            .drop(offset.toInt())
                            .toByteArray()
                    }
                }
                "base64" -> Base64.decode(dataStr, Base64.NO_WRAP)
                else -> {
                    // Other encodings go through toCharset, and any encoding it does not list,
                    // including a missing one, fails.
                    val charset = toCharset(encoding) ?: return false to apiFail(event, "invalid coding $encoding")
                    dataStr.toByteArray(charset)
                }
            }

            // Only r blocks writing here; every other flag, including the write-only ones, reaches
            // the write.
            if (openFile.flag == "r") {
                return false to apiFail(event, "operation not permitted, write")
            }

            try {
                val fos = openFile.randomAccessFile
                // Append flags ignore position and seek to the current end before each write;
                // other flags seek only when position was sent and otherwise continue at the file
                // pointer.
                if (openFile.flag.startsWith("a")) {
                    fos?.seek(file.length())
                } else {
                    if (param.has("position")) {
                        fos?.seek(position)
                    }
                }
                fos?.write(dataByte)
                return true to apiOk(event).apply {
                    // bytesWritten counts the encoded bytes, not the characters of the input
                    // string.
                    putOpt("bytesWritten", dataByte.size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false to apiFail(event)
        }
    }

    /**
     * Resizes the file behind a descriptor by resolving its virtual path again and opening a
     * separate rw handle; the descriptor's own RandomAccessFile is not used.
     */
    private fun ftruncateFd(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val fd = param.optString("fd")
        val length = param.optLong("length")

        val openFile = fdMap[fd]
        if (openFile == null) {
            return false to apiFail(event, "bad file descriptor")
        } else {
            if (length < 0) {
                return false to apiFail(event, "illegal length \"$length\"")
            }

            val filePath = openFile.finFilePath
            // As with read and write, only usr descriptors may be resized.
            if (!PathPermission.isUsrPath(filePath)) {
                return false to apiFail(event, "permission denied, open $filePath")
            }

            val localPath = resolveLocalPath(filePath)
            if (localPath.isEmpty()) {
                return false to apiFail(event, "permission denied, open $filePath")
            }

            val file = File(localPath)
            val parentFile = file.parentFile
            if (parentFile == null || !parentFile.exists()) {
                return false to apiFail(event, "no such file or directory, open $filePath")
            }

            if (!file.exists()) {
                return false to apiFail(event, "no such file or directory, open $filePath")
            }

            if (file.isDirectory) {
                return false to apiFail(event, "illegal operation on a directory, open \"$filePath\"")
            }

            try {
                RandomAccessFile(file, "rw").use { it.setLength(length) }

                return true to apiOk(event)
            } catch (e: Exception) {
                e.printStackTrace()
                if (e is IOException && e.message?.contains("No space left on device") == true) {
                    return false to apiFail(event, "the maximum size of the file storage limit is exceeded")
                }
            }
        }

        // Reached only after an exception that was not a full disk.
        return false to apiFail(event)
    }

    /**
     * The entry is removed before closing, so the descriptor is invalid even if close throws;
     * closing the same fd a second time reports bad file descriptor.
     */
    private fun closeFd(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val fd = param.optString("fd")
        val openFile = fdMap.remove(fd)

        if (openFile == null) {
            return false to apiFail(event, "bad file descriptor")
        } else {
            try {
                // Directory descriptors have no RandomAccessFile, so nothing is closed for them,
                // and close errors are only logged.
                openFile.randomAccessFile?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return true to apiOk(event)
    }

    /**
     * Stats the local path stored at open time rather than resolving the virtual path again; it
     * accepts all three roots, unlike read and write.
     */
    private fun fstatFd(event: String, param: JSONObject): Pair<Boolean, JSONObject> {
        val fd = param.optString("fd")
        val openFile = fdMap[fd]

        if (openFile == null) {
            return false to apiFail(event, "bad file descriptor")
        } else {
            val filePath = openFile.finFilePath
            if (!PathPermission.isUsrPath(filePath) && !PathPermission.isTempPath(filePath) &&
                !PathPermission.isStorePath(filePath)
            ) {
                return false to apiFail(event, "permission denied")
            }
            val localPath = openFile.localPath
            return true to apiOk(event).apply {
                putOpt("stats", statToJson(localPath))
            }
        }
    }

    // ========== Utilities ==========

    private fun isValidFlag(flag: String): Boolean {
        // These are the same twelve flags that the when blocks in openFile and OpenFile handle;
        // any other flag is rejected before the file is touched.
        return when (flag) {
            "r", "a", "w", "r+", "w+", "a+", "ax", "ax+", "wx", "wx+", "as", "as+" -> true
            else -> false
        }
    }

    private fun toCharset(encoding: String): Charset? {
        // Returns null for unlisted names so writeFd can report invalid coding; the four UTF-16LE
        // aliases all map to one charset.
        return when (encoding) {
            "ascii", "utf-8", "utf8", "latin1" -> {
                Charset.forName(encoding)
            }

            "utf16le", "ucs2", "ucs-2", "utf-16le" -> {
                Charsets.UTF_16LE
            }

            else -> {
                null
            }
        }
    }

    private fun resolveLocalPath(filePath: String): String {
        // Callers treat an empty result from the configuration as a path that cannot be mapped.
        return mApiListener.appConfig.getLocalFileAbsolutePath(context, filePath)
    }

    private fun statToJson(localPath: String): JSONObject {
        return JSONObject().apply {
            try {
                // Os.stat is the first call in the try, so if it throws the error is logged and
                // the object stays empty.
                val stat = Os.stat(localPath)
                putOpt("mode", stat.st_mode)
                putOpt("size", stat.st_size)
                // st_atime and st_mtime are in seconds, the same unit that getPackageStats
                // produces.
                putOpt("lastAccessedTime", stat.st_atime)
                putOpt("lastModifiedTime", stat.st_mtime)
                val file = File(localPath)
                putOpt("isFile", file.isFile)
                putOpt("isDirectory", file.isDirectory)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns stats built from package metadata, or null when the path is not backed by a package,
     * no package path is found, or any step throws; null makes statPath fall back to the disk.
     */
    private fun getPackageStats(
        event: String,
        filePath: String,
        recursive: Boolean
    ): JSONObject? {
        try {
            val packageJson = StreamLoadUtil.getPkgJson(context, filePath, mApiListener.appConfig)
            val ftPkgName = StreamLoadUtil.getFtPkgName(context, filePath, mApiListener.appConfig)
            ftPkgName?.let {
                val ftPkgPath = StreamLoadUtil.getFtPkgPath(context, ftPkgName, mApiListener.appConfig)
                ftPkgPath?.let {
                    val file = File(ftPkgPath)
                    // lastModified is in milliseconds and is divided down to seconds; it serves as
                    // both access and modification time for every entry.
                    val lastModified = file.lastModified() / 1000

                    return apiOk(event).apply {
                        val json = JSONObject(packageJson)
                        // Metadata with a files key is treated as a directory; without it, it is
                        // treated as one file whose size comes from the size field.
                        if (json.has("files")) {
                            if (recursive) {
                                putOpt("stats", StatsBuilder.buildStats(json, lastModified))
                            } else {
                                val stats = JSONObject().apply {
                                    // 16676 and 33060 are the decimal forms of the 0x4124 and
                                    // 0x8124 modes that StatsBuilder writes, so recursive and
                                    // non-recursive results agree.
                                    putOpt("mode", 16676)
                                    putOpt("size", 0)
                                    putOpt("lastAccessedTime", lastModified)
                                    putOpt("lastModifiedTime", lastModified)
                                    putOpt("isFile", false)
                                    putOpt("isDirectory", true)
                                }
                                putOpt("stats", stats)
                            }
                        } else {
                            val stats = JSONObject().apply {
                                putOpt("mode", 33060)
                                putOpt("size", json.opt("size"))
                                putOpt("lastAccessedTime", lastModified)
                                putOpt("lastModifiedTime", lastModified)
                                putOpt("isFile", true)
                                putOpt("isDirectory", false)
                            }
                            putOpt("stats", stats)
                        }
                    }
                }
                // Reached when a package name was found but no package path.
                return null
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Recurses into directories but adds entries only for non-directories, each with its path
     * relative to localPath, so /x/a/b.txt under /x becomes a/b.txt; a directory whose listing
     * returns null adds nothing.
     */
    private fun collectStats(file: File, localPath: String): JSONArray {
        val data = JSONArray()
        if (file.isDirectory) {
            val subFiles = file.listFiles() ?: return data
            for (subFile in subFiles) {
                val files = collectStats(subFile, localPath)
                for (i in 0 until files.length()) {
                    data.put(files[i])
                }
            }
        } else {
            data.put(JSONObject().apply {
                val path = file.absolutePath
                putOpt("path", path.substring(localPath.length + 1))
                putOpt("stats", statToJson(path))
            })
        }
        return data
    }

    private fun generateFd(): String {
        val builder = StringBuilder()
        for (i in 0..15) {
            // Picks 16 characters from a 62-character alphanumeric alphabet; openFile checks the
            // result against fdMap for uniqueness.
            builder.append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[Random.nextInt(0, 62)])
        }
        return builder.toString()
    }

    // ========== Inner Classes & Objects ==========

    private inner class OpenFile(
        val flag: String,
        val localPath: String,
        val finFilePath: String
    ) {
        /**
         * The handle is opened when OpenFile is constructed, and directories get none. Only the r
         * flag opens read-only; every other flag opens rw, which creates a missing file.
         */
        val randomAccessFile = if (File(localPath).isDirectory) {
            null
        } else {
            when (flag) {
                "r" -> {
                    RandomAccessFile(localPath, "r")
                }
                "r+", "w+", "wx+", "a+", "ax+", "as+" -> {
                    RandomAccessFile(localPath, "rw")
                }
                "w", "wx", "a", "ax", "as" -> {
                    RandomAccessFile(localPath, "rw")
                }
                else -> {
                    RandomAccessFile(localPath, "r")
                }
            }
        }
    }

    /**
     * Flattens package metadata with nested files objects into an array of path/stats entries that
     * starts with /.
     */
    private object StatsBuilder {

        /**
         * Adds the entry for path and, for a directory, recurses into each child with /name
         * appended; files {a:{files:{b.js:{size:10}}}} yields / then /a then /a/b.js.
         */
        private fun appendTree(result: JSONArray, path: String, json: JSONObject, lastModified: Long) {
            if (json.has("files")) {
                val stat = JSONObject().apply {
                    put("mode", 0x4124)
                    put("size", 0)
                    put("lastAccessedTime", lastModified)
                    put("lastModifiedTime", lastModified)
                    put("isFile", false)
                    put("isDirectory", true)
                }
                result.put(JSONObject().apply {
                    put("path", path)
                    put("stats", stat)
                })
                // getJSONObject and getInt throw on missing or wrong-typed values; getPackageStats
                // catches the exception, and the stat then falls back to the disk.
                val files = json.getJSONObject("files")
                files.keys().forEach { name ->
                    val sub = "$path/$name"
                    val subJson = files.getJSONObject(name)
                    appendTree(result, sub, subJson, lastModified)
                }
            } else {
                val stat = JSONObject().apply {
                    put("mode", 0x8124)
                    put("size", json.getInt("size"))
                    put("lastAccessedTime", lastModified)
                    put("lastModifiedTime", lastModified)
                    put("isFile", true)
                    put("isDirectory", false)
                }
                result.put(JSONObject().apply {
                    put("path", path)
                    put("stats", stat)
                })
            }
        }

        /**
         * Always begins with the root entry /, then walks each top-level name as /name; the input
         * must contain a files object.
         */
        fun buildStats(json: JSONObject, lastModified: Long): JSONArray {
            val data = JSONArray()
            data.put(JSONObject().apply {
                put("path", "/")
                put("stats", JSONObject().apply {
                    put("mode", 0x4124)
                    put("size", 0)
                    put("lastAccessedTime", lastModified)
                    put("lastModifiedTime", lastModified)
                    put("isFile", false)
                    put("isDirectory", true)
                })
            })
            val files = json.getJSONObject("files")
            files.keys().forEach { name ->
                val root = "/$name"
                val rootJson = files.getJSONObject(name)
                appendTree(data, root, rootJson, lastModified)
            }
            return data
        }
    }

}
