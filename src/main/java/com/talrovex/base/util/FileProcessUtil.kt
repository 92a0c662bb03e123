/*
 * Helpers for app-private files, serialized objects, downloads and system-gallery images. getFile
 * picks every app-private path: the external cache or files directory while storage is mounted,
 * otherwise the internal one. saveBitmap, readObject, saveObject and download all resolve their
 * target through it. download and downloadImage fetch a URL asynchronously with OkHttp and stream
 * the body through copyWithProgress. Progress is reported to an optional Handler, with the MSG_*
 * codes as what and the URL as obj. Gallery writes on Android Q and later insert a row with
 * IS_PENDING set to 1 and clear it to 0 only after the bytes are written.
 */
package com.talrovex.base.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.FragmentActivity

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object FileProcessUtil {

    const val HOME_CATEGORY = "homeCategory"
    const val HOME_TOP_LIST = "homeTopList"
    const val FIRST_RECOMMEND_LIST = "firstRecommendList"

    const val WOZAO_TOP = "WOZAO_TOP"
    const val WOZAO_LIST = "WOZAO_LIST"
    const val SECTOR = "SECTOR"
    const val IMPORTANT_NEWS_NAV = "importantNewsNav"

    //下载开始
    const val MSG_START = 0
    //下载中
    const val MSG_PROGRESS = 1
    //下载结束
    const val MSG_FINISH = 2
    //下载失败
    const val MSG_FAILURE = 3

    /**
     * Only builds a path and never creates anything on disk. The cache branch accepts storage
     * mounted read-only, but the files branch needs it fully mounted. With a null context the root
     * stays null, and File(null, fileName) resolves to fileName alone.
     */
    @JvmOverloads
    @JvmStatic
    fun getFile(context: Context?, fileName: String, isCache: Boolean = false): File {
        val root: File?
        root = if (isCache) {
            if (isExternalStorageReadable()) context?.externalCacheDir else context?.cacheDir
        } else {
            if (isExternalStorageWritable()) context?.getExternalFilesDir(null) else context?.filesDir
        }
        return File(root, fileName)
    }

    /**
     * @param fileName 文件名
     * @param isCache 是否为缓存文件
     */
    @JvmStatic
    fun saveBitmap(context: Context?, bitmap: Bitmap?, fileName: String, isCache: Boolean): File? {
        // getFile has no side effects, so a null bitmap returns null without leaving anything on
        // disk.
        val file = getFile(context, fileName, isCache)
        if (bitmap == null) {
            return null
        }

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 does not affect the output. If compress or
            // flush throws, the exception is only printed and the file is still returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fos?.close()
        }
        return file
    }

    // 把图片保存到系统相册
    @JvmStatic
    fun saveBitmapToMediaStore(context: Context?, fileName: String, bitmap: Bitmap): Uri? {
        val contentResolver = context?.applicationContext?.contentResolver
        // On Q and later images go to the primary external volume's collection; earlier versions
        // use the legacy external images URI.
        val imageCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // While IS_PENDING is 1 the new row is hidden from other apps, so a half-written image
            // is never visible.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        // A null context leaves the resolver null, and a failed insert gives a null uri; both end
        // in the null return below.
        val uri = contentResolver?.insert(imageCollection, contentValues)
        if (contentResolver != null && uri != null) {
            contentResolver.openOutputStream(uri, "w").use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                it?.flush()
                it?.close()
            }
            // Clearing first makes the update send only IS_PENDING, not the display name again.
            contentValues.clear()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                contentResolver.update(uri, contentValues, null, null)
            }
            return uri
        }
        return null
    }

    @JvmStatic
    @JvmOverloads
    fun readObject(context: Context?, fileName: String, isCache: Boolean = false): Any? {
        // Returns null for a missing file and for any read or deserialization error, so callers
        // must null-check and cast the result themselves.
        val file = getFile(context, fileName, isCache)
        if (!file.exists()) return null

        var inputStream: ObjectInputStream? = null
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            inputStream = ObjectInputStream(BufferedInputStream(fis))
            return inputStream.readObject()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            fis?.close()
        }
        return null
    }

    /**
     * obj must be Serializable, or writeObject throws, which is logged and turns into a null
     * return. Unlike readObject, a null context returns null before any path is built. An existing
     * file is truncated and overwritten.
     */
    @JvmStatic @JvmOverloads fun saveObject(context: Context?, obj: Any, fileName: String, isCache: Boolean = false): File? {

        context ?: return null

        val file = getFile(context, fileName, isCache)
        Log.i("FileProcessUtil", "文件名:${fileName},文件路径:${file.absolutePath},isCache:${isCache}")
        var fos: FileOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            fos = FileOutputStream(file)
            oos = ObjectOutputStream(BufferedOutputStream(fos))
            oos.writeObject(obj)
            oos.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            e.message?.apply {
                Log.e("FileProcessUtil", this)
            }
            return null
        } finally {
            oos?.close()
            fos?.close()
        }
        return file
    }

    private fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    private fun isExternalStorageWritable(): Boolean =
            Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * readLine strips line terminators and the lines are joined with nothing between them, so
     * "a\nb" comes back as "ab". A null path or read error is printed and returns whatever was
     * read so far, which is "" if nothing was read.
     */
    @JvmStatic fun readFileToString(filePath: String?): String {
        var result = ""
        var instream: FileInputStream? = null
        try {
            val file = File(filePath)
            instream = FileInputStream(file)
            val inputreader = InputStreamReader(
                instream, "UTF-8")
            val buffreader = BufferedReader(
                inputreader)
            var line: String
            do {

                // readLine returns null at end of file, and the elvis break ends the otherwise
                // endless loop.
                line = buffreader.readLine() ?:break
                result += line
            } while (true)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            instream?.close()
        }
        return result
    }

    /**
     * An empty url or unusable file name makes getTargetFileName throw before any request is made.
     * The catch below then sends MSG_FAILURE at once. OkHttp runs the callbacks on its own worker
     * thread, so the Handler is the only route back to the caller's thread.
     */
    @JvmStatic
    @JvmOverloads fun download(context: Context?, url: String?, fileName: String? = null, handler: Handler? = null, isCache: Boolean = false) {
        try {
            val realFileName = getTargetFileName(url, fileName)
            val request = Request.Builder().url(url!!).build()
            OkHttpClient().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    handler?.sendMessage(handler.obtainMessage(MSG_FAILURE, url))
                }

                override fun onResponse(call: Call, response: Response) {
                    // an HTTP error answer (a broken link) fails as a lost connection does
                    if (!response.isSuccessful) {
                        response.close()
                        return onFailure(call, IOException("HTTP " + response.code))
                    }
                    val inputStream = response.body?.source()?.inputStream()
                    val contentLength = response.body?.contentLength()
                    // The target file is opened only after a successful status, so a failed
                    // request leaves no empty file behind.
                    val targetFile = getFile(context, realFileName, isCache)
                    val outputStream = FileOutputStream(targetFile)
                    try {
                        // copyWithProgress sends MSG_PROGRESS and MSG_FINISH itself. If the body
                        // is null it writes nothing and sends no finish message.
                        copyWithProgress(inputStream, outputStream, contentLength, handler, url)
                    } catch (e: IOException) {
                        outputStream.close()
                        response.close()
                        // Deletes the partial file so a later readObject or open never sees a
                        // truncated download.
                        targetFile.delete()
                        onFailure(call, e)
                    }
                }
            })
            // Sent after enqueue returns, on the calling thread.
            handler?.sendMessage(handler.obtainMessage(MSG_START, url))
        } catch (e: Exception) {
            e.printStackTrace()
            handler?.sendMessage(handler.obtainMessage(MSG_FAILURE, url))
        }
    }

    // 下载图片并保存到系统相册
    fun downloadImage(context: Context?, url: String?, fileName: String, handler: Handler? = null) {
        try {
            val realFileName = getTargetFileName(url, fileName)
            val request = Request.Builder().url(url!!).build()
            OkHttpClient().newCall(request).enqueue(ImageDownloadCallback(handler, url, context, realFileName))
            handler?.sendMessage(handler.obtainMessage(MSG_START, url))
        } catch (e: Exception) {
            e.printStackTrace()
            handler?.sendMessage(handler.obtainMessage(MSG_FAILURE, url))
        }
    }

    private fun getTargetFileName(url: String?, fileName: String?): String {
        if (TextUtils.isEmpty(url)) {
            throw Exception("下载链接不能为空")
        }
        val targetName = getFileNameFromUrl(url!!, fileName)
        if (TextUtils.isEmpty(targetName)) {
            throw Exception("目标文件名称不能为空")
        }
        return targetName!!
    }

    private fun copyWithProgress(inputStream: InputStream?, outputStream: OutputStream, contentLength: Long?, handler: Handler?, url: String?) {

        // Reads in chunks of up to 1 MiB.
        val buffer = ByteArray(1024 * 1024)
        if (null != inputStream) {
            var length = inputStream.read(buffer)
            var total = 0
            var processed = 0
            while (-1 != length) {
                outputStream.write(buffer, 0, length)
                total += length
                contentLength?.let {
                    // processed rises by only 1 per notifying chunk. With contentLength 5,000,000
                    // and full 1 MiB reads, the first chunk gives 20 and sends 20 with processed
                    // 1. The second gives 41 and sends 41 with processed 2. An unknown length of
                    // -1 makes progress negative, so no progress message is sent.
                    val progress = (total * 1.0f / it * 100).toInt()
                    // 进度每增加1%才通知一次
                    if (progress >= processed + 1) {
                        handler?.sendMessage(handler.obtainMessage(MSG_PROGRESS, progress, 0, url))
                        processed += 1
                    }
                }
                length = inputStream.read(buffer)
            }
            // Both streams are closed here only when the input was non-null; MSG_FINISH follows
            // the closes.
            outputStream.close()
            inputStream.close()
            handler?.sendMessage(handler.obtainMessage(MSG_FINISH, url))
        }
    }

    /**
     * A non-empty name is returned unchanged; the URL is parsed only as a fallback.
     */
    private fun getFileNameFromUrl(url: String, name: String?): String? {
        var fileName = name
        if (TextUtils.isEmpty(fileName)) {
            val uri = Uri.parse(url)
            fileName = uri.lastPathSegment
        }
        return fileName
    }

    /**
     * OkHttp callback that streams a downloaded image into the gallery under fileName. It reports
     * to the handler with the same MSG_* codes and URL as download.
     */
    class ImageDownloadCallback(private val handler: Handler?, private val url: String?, private val context: Context?, private val fileName: String) : Callback {

        override fun onFailure(call: Call, e: IOException) {
            handler?.sendMessage(handler.obtainMessage(FileProcessUtil.MSG_FAILURE, url))
        }

        override fun onResponse(call: Call, response: Response) {
            // A non-2xx status is handled like a network failure, after the response is released.
            if (!response.isSuccessful) {
                response.close()
                return onFailure(call, IOException("HTTP " + response.code))
            }
            val inputStream = response.body?.source()?.inputStream()
            val contentLength = response.body?.contentLength()
            val contentValues = ContentValues()
            val contentResolver = context?.applicationContext?.contentResolver
            val imageCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            // If the context is null or the insert fails, nothing is written and neither
            // MSG_FINISH nor MSG_FAILURE is sent.
            contentResolver?.insert(imageCollection, contentValues)?.apply {
                val outputStream = contentResolver.openOutputStream(this)
                outputStream?.use {
                    try {
                        copyWithProgress(inputStream, it, contentLength, handler, url)
                    } catch (e: IOException) {
                        response.close()
                        // Removes the still-pending row so no broken image stays in the gallery.
                        contentResolver.delete(this, null, null)
                        return onFailure(call, e)
                    }
                    // Reached only after a successful copy. On Q and later, clearing IS_PENDING
                    // makes the image visible.
                    contentValues.clear()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        contentResolver.update(this, contentValues, null, null)
                    }
                }
            }

        }

    }

    /**
     * Builds the crop request without launching it; the caller starts it and reads the result from
     * outputUri.
     */
    fun buildCropIntent(activity: FragmentActivity, inputUri: Uri, outputUri: Uri, aspectRatioX: Int, aspectRatioY: Int, outputX: Int): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(inputUri, "image/*")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)

        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true) //设置放大支持
        // All three must be non-zero, which also keeps the division below from dividing by zero.
        if (aspectRatioX != 0 && aspectRatioY != 0 && outputX != 0) {
            intent.putExtra("aspectX", aspectRatioX)
            intent.putExtra("aspectY", aspectRatioY)
            intent.putExtra("outputX", outputX)
            // Integer division, so aspect 16:9 with outputX 1080 gives 1080*9/16 = 607.
            intent.putExtra("outputY", outputX * aspectRatioY / aspectRatioX)
        }
        intent.putExtra("noFaceDetection", true)
        intent.putExtra("return_data", false)
        // Assignment replaces every other flag, leaving only read access to inputUri for the crop
        // app.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val resInfoList = activity.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // When a handler exists, the first match's component is set and the action cleared, making
        // the intent explicit; otherwise it stays an implicit crop action.
        resInfoList.firstOrNull()?.let { resolveInfo ->
            intent.action = null
            intent.component =
                    ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
        }
        return intent
    }

    /**
     * 获取指定目录的大小  <br></br>
     * @param directory 目录
     * @return 目录大小
     */
    fun getFolderSize(directory: File): Long {
        // Recursive sum of file lengths in bytes. For example, a.txt of 100 bytes plus sub/b of 50
        // gives 150. listFiles returns null for a non-directory or on I/O error, which counts as
        // 0.
        var size: Long = 0
        val files: Array<File>? = directory.listFiles()
        files?.let {
            for (file in it) {
                size += if (file.isDirectory) {
                    getFolderSize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }

    /**
     * _ID is in the projection, so getColumnIndex cannot return -1 here; that is the lint warning
     * being suppressed.
     */
    @SuppressLint("Range")
    fun queryImageUri(context: Context?, fileName: String): Uri? {
        val projection = arrayOf(MediaStore.Images.ImageColumns._ID)
        val selection = "${MediaStore.Images.ImageColumns.DISPLAY_NAME}=? "
        val selectionArgs = arrayOf(fileName)
        val imageCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val cursor = context?.applicationContext?.contentResolver?.query(imageCollection,
                projection, selection, selectionArgs, null)
        val uri = cursor?.run {
            // When several images share the display name, only the first row returned is used.
            if (moveToFirst()) {
                val id = getInt(getColumnIndex(MediaStore.Images.ImageColumns._ID))
                // Appends the row id to the collection URI, so id 42 gives the collection's URI
                // followed by /42.
                return@run Uri.withAppendedPath(Uri.parse(imageCollection.toString()), id.toString())
            } else {
                return@run null
            }
        }
        // Closed outside run so the cursor is released whether or not a row matched; a null cursor
        // yields null.
        cursor?.close()
        return uri
    }

    fun createImageUri(context: Context?, fileName: String): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val cv = ContentValues().apply {
                put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
            }
            context?.run {
                contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            }
        } else {
            val file = getFile(context, fileName)
            Uri.fromFile(file)
        }
    }
}
