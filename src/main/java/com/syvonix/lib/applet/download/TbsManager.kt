/*
 * Makes sure an X5 web core from QbSdk is available before web views are used, and reports
 * progress and outcome through TbsCallback. checkInit is the entry point: it returns early when
 * the core is disabled or a core version is already present. Otherwise it either lets QbSdk
 * download and init the core itself or, when a local core is configured, runs initLocalTbsCore.
 * That path keeps a release file plus a JSON record of its URL and ETag in app storage,
 * revalidates them with a HEAD request, downloads through a temp file when stale, then copies the
 * file and hands the copy to QbSdk. Both paths may end in pollCheckTbsInstall, which reports once
 * a version appears or after sixty one-second checks.
 */
package com.syvonix.lib.applet.download

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.client.FinAppConfig
import com.syvonix.lib.applet.externallib.okhttp3.Call
import com.syvonix.lib.applet.externallib.okhttp3.Callback
import com.syvonix.lib.applet.externallib.okhttp3.OkHttpClient
import com.syvonix.lib.applet.externallib.okhttp3.Request
import com.syvonix.lib.applet.externallib.okhttp3.Response
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.ext.async
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.modules.webview.WebViewCookieManager
import com.syvonix.lib.applet.utils.IoUtils
import com.syvonix.lib.applet.utils.StorageUtil
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.tencent.smtt.utils.TbsLog
import com.tencent.smtt.utils.TbsLogClient
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * Every QbSdk and storage call in this class uses the Context passed here.
 */
class TbsManager(private val context: Context) {
    /**
     * These three are built on first use by the factory objects at the end of the class, so a
     * checkInit that returns early never creates the HTTP client or handler.
     */
    private val cookieManager: WebViewCookieManager by lazy(CookieManagerFactory)
    private val okHttpClient by lazy(OkHttpClientFactory)
    private val handler by lazy(MainHandlerFactory)

    /**
     * With force set, the QbSdk path runs again even when FinAppClient reports X5 init as
     * finished, and the cookies of the configured domains are cleared. Callbacks arrive on the
     * calling thread, the main looper, OkHttp threads or a Timer thread, depending on the path
     * taken.
     */
    fun checkInit(force: Boolean = false, finAppConfig: FinAppConfig, callback: TbsCallback? = null) {
        if (finAppConfig.isDisableTbs) {
            FLog.d("Tbs", "Tbs is disabled")
            callback?.onDisabled()
            return
        }
        // Both are set before the version query, so they are in effect for it and for every QbSdk
        // call after it.
        QbSdk.disableSensitiveApi()
        TbsLog.setTbsLogClient(TbsLogClient(context))
        val tbsVersion = QbSdk.getTbsVersion(context)
        FLog.d("Tbs", "tbsVersion: $tbsVersion")
        // A positive version means a core is already installed. Only onReady is sent, with no
        // onResult.
        if (tbsVersion > 0) {
            callback?.onReady()
            return
        }
        if (finAppConfig.isUseLocalTbsCore) {
            initLocalTbsCore(finAppConfig, callback)
        } else {
            val canLoadX5 = QbSdk.canLoadX5(context)
            FLog.d("Tbs", "Tbs canLoadX5: $canLoadX5")
            if (canLoadX5) {
                // When X5 can load and init has finished, only onResult(true, true) is sent. With
                // force, the code falls through and initialises again.
                if (!force && FinAppClient.isX5InitFinished(context)) {
                    //x5内核已经加载，直接返回
                    callback?.onResult(true, true)
                    return
                }
            } else {
                // When X5 cannot load, QbSdk state is reset before init. With force, the cookies
                // of the configured domains are removed as well.
                QbSdk.reset(context)
                if (force) {
                    removeCookies(finAppConfig)
                }
            }
            // Allows the core download on mobile data. The listener below forwards QbSdk download
            // and install events to the callback.
            QbSdk.setDownloadWithoutWifi(true)
            QbSdk.setTbsListener(object : TbsListener {
                override fun onDownloadFinish(code: Int) {
                    FLog.d("Tbs", "Tbs onDownloadFinish : $code")
                    // Only code 100 counts as a successful download. Any other code reports false.
                    callback?.onDownloadResult(code == 100)
                }

                override fun onInstallFinish(code: Int) {
                    FLog.d("Tbs", "Tbs onInstallFinish : $code")
                    // Only install code 200 leads to onInstalled, which is sent on the main thread
                    // two seconds later. The runnable first clears every other pending post on the
                    // shared handler.
                    if (code == 200) {
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                handler.removeCallbacksAndMessages(null)
                                callback?.onInstalled()
                            }
                        }, 2000L)
                    }
                }

                override fun onDownloadProgress(progress: Int) {
                    FLog.d("Tbs", "Tbs onDownloadProgress : $progress")
                    callback?.onDownloadProgress2(progress)
                }
            })
            QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                    FLog.d("Tbs", "onCoreInitFinished")
                    // With force, cookies are cleared a second time here, after QbSdk finishes
                    // core init.
                    if (force) {
                        removeCookies(finAppConfig)
                    }
                }

                override fun onViewInitFinished(isX5Core: Boolean) {
                    FLog.d("Tbs", "onViewInitFinished isX5Core: $isX5Core")
                    // The result goes out on the main thread. Without an X5 core the outcome is
                    // left to polling for an installed version instead of failing at once.
                    handler.post {
                        if (isX5Core) {
                            callback?.onReady()
                            callback?.onResult(true, true)
                        } else {
                            pollCheckTbsInstall(callback, false)
                        }
                    }
                }
            })
        }
    }

    /**
     * Chooses between reusing, revalidating and freshly downloading a core file from
     * config.tbsCoreUrl. The local functions below share filePrefix and the file paths, and the
     * choice is made at the bottom of the method.
     */
    private fun initLocalTbsCore(config: FinAppConfig, callback: TbsCallback?) {
        FLog.d("Tbs", "initLocalTbsCore")

        // Only arm64-v8a gets the arm64 file; every other ABI uses the armeabi file. For example,
        // tbsCoreUrl "base/" on an arm64-v8a device gives "base/arm64-v8a_release.tbs". The cache
        // record is compared against this full URL.
        val abi = Build.CPU_ABI
        val filePrefix = "${config.tbsCoreUrl}${
            if (abi == "arm64-v8a") "arm64-v8a_release.tbs" 
            else "armeabi_release.tbs"
        }"

        val internalFileDir = StorageUtil.getTbsCoreDir(context)
        val internalReleaseFile = File(internalFileDir, "tbs_core_release.apk")
        val internalDownloadInfoCacheFile = StorageUtil.getTbsCoreDownloadInfoCacheFile(context)

        // Copies the release file to a fresh install file each time and installs the copy, so the
        // release file remains for later runs. Any copy or install error reports onResult(false,
        // false).
        fun install() {
            FLog.d("Tbs", "initLocalTbsCore install")
            val internalInstallFile = File(internalFileDir, "tbs_core_install.apk")
            try {
                internalInstallFile.delete()
                internalReleaseFile.copyTo(internalInstallFile, true)
                installLocalTbsCore(internalInstallFile, callback)
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onResult(false, false)
            }
        }

        fun download() {
            FLog.d("Tbs", "initLocalTbsCore download")

            // The old release file and cache record are removed before the request. This way a
            // failed download leaves no pair that the cache check at the bottom would accept.
            internalReleaseFile.delete()
            internalDownloadInfoCacheFile.delete()

            val internalReleaseTempFile = File(internalFileDir, "tbs_core_release.apk.tmp")

            // The temp file is created ahead of time. A failure here is only logged, because
            // onResponse creates the file again if it is missing.
            if (!internalReleaseTempFile.exists() || !internalReleaseTempFile.isFile) {
                try {
                    val isSuccess = internalReleaseTempFile.createNewFile()
                    FLog.d("Tbs", "initLocalTbsCore download tempFile isSuccess = $isSuccess ;exists = ${internalReleaseTempFile.exists()}")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val request = Request.Builder()
                .url(filePrefix)
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    FLog.e("Tbs", "initLocalTbsCore download failed: ${e.message}")
                    internalReleaseTempFile.delete()
                    callback?.onDownloadResult(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code()

                    FLog.d("Tbs", "initLocalTbsCore download code: $code")

                    // Any status other than 200 counts as a failed download, and the temp file is
                    // discarded.
                    if (code != 200) {
                        response.close()
                        internalReleaseTempFile.delete()
                        callback?.onDownloadResult(false)
                        return
                    }

                    var inputStream: InputStream? = null
                    var outputStream: BufferedOutputStream? = null

                    try {
                        val body = response.body()!!

                        val total = body.contentLength()
                        inputStream = body.byteStream()
                        val tempFileExists = internalReleaseTempFile.exists()
                        FLog.d("Tbs", "initLocalTbsCore download tempFile exists = $tempFileExists")
                        if (!tempFileExists) {
                            internalReleaseTempFile.parentFile?.mkdirs()
                            internalReleaseTempFile.createNewFile()
                            FLog.d("Tbs", "initLocalTbsCore download tempFile exists = ${internalReleaseTempFile.exists()}")
                        }
                        // FileOutputStream truncates the temp file, so leftover bytes from an
                        // earlier attempt are overwritten.
                        outputStream = BufferedOutputStream(FileOutputStream(internalReleaseTempFile))

                        val buf = ByteArray(8192)
                        var sum = 0
                        var progress = -1
                        var len: Int

                        while (inputStream.read(buf).also { len = it } != -1) {
                            outputStream.write(buf, 0, len)
                            sum += len
                            // Progress is the whole percentage of bytes received so far; for
                            // example, 4096 of 8192 gives 50. It is reported only when it changes
                            // and only when the length is known, since contentLength is -1 when
                            // the length is unknown.
                            val value = (sum * 1.0f / total * 100).toInt()
                            if (total > 0 && value != progress) {
                                FLog.d("Tbs", "initLocalTbsCore Tbs onDownloadProgress : $value")
                                callback?.onDownloadProgress2(value)
                                progress = value
                            }
                        }

                        // The file is renamed to the release name only after the whole body has
                        // been written and flushed, so a partial download never carries that name.
                        outputStream.flush()
                        internalReleaseTempFile.renameTo(internalReleaseFile)
                        callback?.onDownloadResult(true)

                        // Storing the ETag with the URL lets a later run revalidate with a HEAD
                        // request instead of downloading again.
                        val eTag = response.header("Etag")
                        FLog.d("Tbs", "initLocalTbsCore download eTag: $eTag")

                        val downloadInfo = DownloadCacheInfo(filePrefix, eTag)

                        val cacheFileExists = internalDownloadInfoCacheFile.exists()
                        if (!cacheFileExists || !internalDownloadInfoCacheFile.isFile) {
                            internalDownloadInfoCacheFile.createNewFile()
                        }

                        val json = gSon.toJson(downloadInfo)
                        internalDownloadInfoCacheFile.writeText(json)

                        FLog.d("Tbs", "initLocalTbsCore download success")
                        install()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        internalReleaseTempFile.delete()
                        internalReleaseFile.delete()
                        internalDownloadInfoCacheFile.delete()
                        callback?.onDownloadResult(false)
                    } finally {
                        // Both streams are closed on every path, including when the body is
                        // missing.
                        IoUtils.closeQuietly(inputStream, outputStream)
                    }
                }
            })
        }

        // Asks the server for the current ETag with a HEAD request. A network failure or a non-200
        // status falls back to installing the cached file; only a differing ETag starts a new
        // download. For example, cached "abc" against server "abd" downloads again. A missing
        // header gives null, which differs from the non-blank cached value, so that also
        // downloads.
        fun checkDownload(cache: DownloadCacheInfo) {
            FLog.d("Tbs", "initLocalTbsCore checkDownload")

            val request = Request.Builder()
                .url(filePrefix)
                .method("HEAD", null)
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    FLog.e("Tbs", "initLocalTbsCore checkDownload failed: ${e.message}")
                    install()
                }

                override fun onResponse(call: Call, response: Response) {
                    val code = response.code()

                    FLog.d("Tbs", "initLocalTbsCore checkDownload code: $code")

                    if (code != 200) {
                        install()
                        return
                    }

                    val eTag = response.header("Etag")
                    FLog.d("Tbs", "initLocalTbsCore checkDownload eTag: $eTag")

                    if (eTag == cache.eTag) {
                        install()
                    } else {
                        download()
                    }
                }
            })
        }

        // The cache is used only when the release file is non-empty, the record parses, its URL
        // matches the one computed for this ABI and base URL, and its ETag is non-blank. Anything
        // else, such as a changed tbsCoreUrl, leads to a full download.
        if (internalReleaseFile.exists() && internalReleaseFile.length() > 0 && internalDownloadInfoCacheFile != null && internalDownloadInfoCacheFile.exists()) {
            val json = internalDownloadInfoCacheFile.readText()
            if (json.isNotBlank()) {
                val cache = try {
                    gSon.fromJson(json, DownloadCacheInfo::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                FLog.d("Tbs", "initLocalTbsCore cache: $cache")

                if (
                    cache != null &&
                    cache.url == filePrefix &&
                    !cache.eTag.isNullOrBlank()
                ) {
                    checkDownload(cache)
                    return
                }
            }
        }
        download()
    }

    /**
     * The work is handed to async. It installs from the given path, then starts X5 init, whose
     * callbacks only log, and relies on polling to report the result. An exception here is only
     * logged.
     */
    private fun installLocalTbsCore(file: File, callback: TbsCallback?) {
        FLog.d("Tbs", "installLocalTbsCore start")
        async {
            try {
                QbSdk.installLocalTbsCore(context, 1, file.absolutePath)
                QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
                    override fun onCoreInitFinished() {
                        FLog.d("Tbs", "installLocalTbsCore onCoreInitFinished")
                    }

                    override fun onViewInitFinished(p0: Boolean) {
                        FLog.d("Tbs", "installLocalTbsCore onViewInitFinished p0: $p0")
                    }
                })
                pollCheckTbsInstall(callback, true)
            } catch (e: Exception) {
                FLog.d("Tbs", "installLocalTbsCore：" + e.message)
            }
        }
    }

    /**
     * Checks the installed version on a Timer thread, first at once and then every second. A
     * positive version sends onReady and onResult(true, true). After the sixtieth failed check,
     * about 59 seconds after the first, it sends onReady and onResult(false, false). Either way
     * the timer is cancelled, so each call reports only once.
     */
    private fun pollCheckTbsInstall(callback: TbsCallback?, isLocalTbsCore: Boolean) {
        try {
            val timer = Timer()
            var count = 0
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // count lives in the closure and is changed only by this timer's single
                    // thread.
                    count += 1
                    val tbsVersion = QbSdk.getTbsVersion(context)
                    FLog.d("Tbs", "isLocalTbsCore=$isLocalTbsCore  pollCheckTbsInstall version: $tbsVersion")
                    if (tbsVersion > 0) {
                        FLog.d("Tbs", "isLocalTbsCore=$isLocalTbsCore pollCheckTbsInstall success")
                        callback?.onReady()
                        callback?.onResult(true, true)
                        timer.cancel()
                        return
                    } else {
                        //每秒检查一次，检查 60 次还失败就返回
                        if (count >= 60) {
                            callback?.onReady()
                            callback?.onResult(false, false)
                            timer.cancel()
                            return
                        }
                    }
                }
            }, 0, 1_000)
        } catch (e: Exception) {
            FLog.d("Tbs", "isLocalTbsCore=$isLocalTbsCore pollCheckTbsInstall：" + e.message)
        }
    }

    /**
     * Nothing happens when the config or its domain list is null.
     */
    private fun removeCookies(finAppConfig: FinAppConfig?) {
        finAppConfig?.needToRemoveCookiesDomains?.let {
            cookieManager.removeCookies(it)
        }
    }

    /**
     * onReady can arrive without onResult when a version already exists, and polling sends it
     * before a failed onResult too. So it marks the end of waiting, not success; onResult carries
     * the outcome.
     */
    interface TbsCallback {
        fun onReady()
        fun onDownloadResult(result: Boolean)
        fun onInstalled()
        fun onDownloadProgress2(progress: Int)
        fun onResult(result: Boolean, isX5WebView: Boolean)
        fun onDisabled()
    }

    /**
     * The three factory objects serve as lazy initializers for the delegated properties at the top
     * of the class.
     */
    private object CookieManagerFactory : Function0<WebViewCookieManager> {
        override fun invoke(): WebViewCookieManager {
            return WebViewCookieManager()
        }
    }

    private object MainHandlerFactory : Function0<Handler> {
        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    private object OkHttpClientFactory : Function0<OkHttpClient> {
        override fun invoke(): OkHttpClient {
            // Each timeout is 100 seconds for connect, read and write. The read timeout applies to
            // each read, not to the whole download of a large core file.
            return OkHttpClient.Builder()
                .connectTimeout(100L, TimeUnit.SECONDS)
                .readTimeout(100L, TimeUnit.SECONDS)
                .writeTimeout(100L, TimeUnit.SECONDS)
                .build()
        }
    }

    companion object
}
