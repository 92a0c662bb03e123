// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Handler
import java.io.Closeable
import java.io.File
import java.util.WeakHashMap
import java.util.zip.ZipInputStream

/** The app's context, as the runtime's helpers read it. */
object AppContextHolder {
    @JvmStatic
    @get:JvmName("contextValue")
    var context: Context? = null
        get() = field ?: com.syvonix.lib.applet.main.FinAppEnv.getAppletActivity(null)?.applicationContext

    @JvmStatic
    val application: Application
        get() = context as? Application ?: context!!.applicationContext as Application

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getDeviceFactory(context: Context): String? = android.os.Build.MANUFACTURER

    @JvmStatic
    fun getDeviceTypeModel(context: Context): String? = android.os.Build.MODEL

    @JvmStatic
    fun getPackageName(context: Context): String? = context.packageName

    @JvmStatic
    fun getVersionName(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()

    @JvmStatic
    fun getVersionCode(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toString() }.getOrNull()

    /** The host's user, as its settings name them. */
    @JvmStatic
    fun getUserId(context: Context): String? = com.syvonix.lib.applet.main.FinAppEnv.finAppConfig.userId
}

fun getGlobalAppContext(): Context? = AppContextHolder.context

fun getMainHandler(): Handler = ThreadUtils.getMainHandler()

fun String?.isFinFileUrl(): Boolean = this?.startsWith("finfile://") == true

/** One instance per activity, kept in the caller's map under the activity's identity. */
object ActivityInstanceCache {
    fun <A : Activity, T> obtain(activity: A, cache: HashMap<String, T>, creator: (A) -> T): T =
        cache.getOrPut(activity.toString()) { creator(activity) }
}

object IoUtils {
    @JvmStatic
    fun closeQuietly(vararg closeables: Closeable?) {
        closeables.forEach { runCatching { it?.close() } }
    }
}

interface UnzipListener {
    fun onSuccess()
    fun onFailure(msg: String?)
}

/** Unzips a package into a folder (packages here carry no password, so the given one is not used). */
object ZipUtil {
    @JvmStatic
    fun unzip(
        zipPath: String,
        destDir: String,
        password: String?,
        markAsUnzippedFiles: Map<String, String>? = null,
        retainOldFiles: List<String>? = null,
        listener: UnzipListener?
    ) {
        try {
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = newFile(File(destDir), entry)
                    if (entry.isDirectory) target.mkdirs() else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            listener?.onSuccess()
        } catch (e: Exception) {
            listener?.onFailure(e.message)
        }
    }

    @JvmStatic
    fun unzipFile(
        zipPath: String,
        destDir: String,
        password: String?,
        markAsUnzippedFiles: Map<String, String>?,
        retainOldFiles: List<String>?,
        listener: UnzipListener?
    ) = unzip(zipPath, destDir, password, markAsUnzippedFiles, retainOldFiles, listener)

    /** The entry's file under the folder; an entry that leaves the folder is refused. */
    @JvmStatic
    fun newFile(destDir: File, entry: java.util.zip.ZipEntry): File {
        val file = File(destDir, entry.name)
        if (!file.canonicalPath.startsWith(destDir.canonicalPath + File.separator)) {
            throw java.io.IOException("Entry is outside of the target dir: ${entry.name}")
        }
        return file
    }
}

/** The file name of the JS engine's native library for this device. */
object NativeLibraryName {
    @JvmStatic
    fun get(): String = "libj2v8.so"
}

interface NetworkListener {
    fun onNetworkChanged(available: Boolean, networkType: String)
}

object AppProcessUtils {
    /** Applets run in the app's own process here. */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean = true
}

/** Runs a task now and then at a fixed period, on a background thread; the task gets its run count. */
object TaskScheduler {
    private val executor by lazy { java.util.concurrent.Executors.newSingleThreadScheduledExecutor() }

    fun schedulePeriodic(task: (times: Int, period: Long) -> Unit, initialDelayMillis: Long, periodMillis: Long) {
        var times = 0
        executor.scheduleAtFixedRate({ task(++times, periodMillis) }, initialDelayMillis, periodMillis,
            java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}

/** The applet's own files ("finfile://") as the web views load them. */
object FinFileResourceUtil {
    /** A finfile:// address served from the applet's folder; null for any other address. */
    fun getFinFileResource(context: Context, url: String?): android.webkit.WebResourceResponse? {
        if (!url.isFinFileUrl()) return null
        val file = File(File(context.filesDir, "finapplet"), url!!.substringAfter("://"))
        if (!file.exists()) return null
        val mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/octet-stream"
        return android.webkit.WebResourceResponse(mime, "UTF-8", file.inputStream())
    }

    /** The charset of a file API encoding name ("utf8", "utf16le", "latin1", ...); null when unknown. */
    @JvmStatic
    fun getCharset(encoding: String): java.nio.charset.Charset? = when (encoding.lowercase()) {
        "utf8", "utf-8" -> Charsets.UTF_8
        "utf16le", "utf-16le", "ucs2", "ucs-2" -> Charsets.UTF_16LE
        "latin1", "binary" -> Charsets.ISO_8859_1
        "ascii" -> Charsets.US_ASCII
        else -> runCatching { java.nio.charset.Charset.forName(encoding) }.getOrNull()
    }

    /** A file of that name in the running applet's temp folder (where finfile:// temp addresses point). */
    fun getTempFinFile(activity: com.syvonix.lib.applet.main.FinAppHomeActivity, name: String): File =
        File(com.syvonix.lib.applet.appletdir.AppletTempDirProvider.createByAppConfig(activity, activity.mAppConfig).getDirForWrite(), name)

    /** The finfile:// temp address of the file, with the given query parameters. */
    fun createTempUrl(file: File, vararg params: Pair<String, String>): String =
        android.net.Uri.parse("finfile://${file.name}").buildUpon().apply {
            params.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
}
