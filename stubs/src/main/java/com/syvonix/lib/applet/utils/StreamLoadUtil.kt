// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import com.syvonix.lib.applet.client.FinAppInfo
import com.syvonix.lib.applet.config.AppConfig
import java.io.File

/**
 * Reads an applet's files from its stream-loaded (packed) package. Packed packages are read by the runtime's
 * native core, which this host lacks, so no applet is stream-loaded: every file comes from the applet's
 * unzipped source folder (or the framework folder).
 */
object StreamLoadUtil {
    private fun sourceFile(context: Context, path: String, appConfig: AppConfig): File =
        File(appConfig.getMiniAppSourcePath(context), path.substringAfter(appConfig.getMiniAppSourcePath(context)).removePrefix("/"))

    private fun response(file: File): WebResourceResponse? {
        if (!file.isFile) return null
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "text/plain"
        return WebResourceResponse(mime, "UTF-8", file.inputStream())
    }

    private fun urlPath(url: String?): String = url.orEmpty().removePrefix("file://").substringBefore("?")

    @JvmStatic
    fun isStreamLoad(finAppInfo: FinAppInfo?, context: Context): Boolean = false

    @JvmStatic
    fun isStreamLoadEnabled(finAppInfo: FinAppInfo?, context: Context): Boolean = false

    /** Makes a file of the package available in the source folder (it already is, unpacked). */
    @JvmStatic
    fun loadFile(context: Context, name: String?, appConfig: AppConfig) {}

    @JvmStatic
    fun load(context: Context, name: String?, appConfig: AppConfig) {}

    @JvmStatic
    fun prepareGameFile(context: Context, name: String, appConfig: AppConfig) {}

    @JvmStatic
    fun fileExists(finAppInfo: FinAppInfo?, context: Context, path: String): Boolean = false

    @JvmStatic
    fun getFile(context: Context, path: String, appConfig: AppConfig): File = sourceFile(context, path, appConfig)

    @JvmStatic
    fun getStreamFile(context: Context, path: String?, appConfig: AppConfig): File = sourceFile(context, path.orEmpty(), appConfig)

    @JvmStatic
    fun getStream(context: Context, path: String, appConfig: AppConfig): File = sourceFile(context, path, appConfig)

    @JvmStatic
    fun getPkgJson(context: Context, path: String, appConfig: AppConfig): String? = null

    @JvmStatic
    fun getFtPkgName(context: Context, path: String, appConfig: AppConfig): String? = null

    @JvmStatic
    fun getFtPkgPath(context: Context, name: String?, appConfig: AppConfig): String? = null

    @JvmStatic
    fun readMiniAppFile(context: Context, path: String, sourcePath: String): ByteArray =
        File(sourcePath, path.removePrefix("/")).takeIf { it.isFile }?.readBytes() ?: ByteArray(0)

    @JvmStatic
    fun readStreamLoadFile(context: Context, finAppInfo: FinAppInfo, name: String): ByteArray? = null

    @JvmStatic
    fun getFrameworkResourceResponse(context: Context, url: String?, appConfig: AppConfig): WebResourceResponse? =
        response(File(urlPath(url)))

    @JvmStatic
    fun loadFrameworkResponse(context: Context, url: String?, appConfig: AppConfig): WebResourceResponse? =
        getFrameworkResourceResponse(context, url, appConfig)

    @JvmStatic
    fun getMiniAppResourceResponse(context: Context, url: String?, appConfig: AppConfig): WebResourceResponse? =
        response(File(urlPath(url)))

    @JvmStatic
    fun loadAppSourceResponse(context: Context, url: String?, appConfig: AppConfig): WebResourceResponse? =
        getMiniAppResourceResponse(context, url, appConfig)

    @JvmStatic
    fun loadSourceResponse(context: Context, url: String?, appConfig: AppConfig): WebResourceResponse? =
        getMiniAppResourceResponse(context, url, appConfig)

    @JvmStatic
    fun loadStreamResponse(context: Context, url: String?, appConfig: AppConfig): WebResourceResponse? =
        getMiniAppResourceResponse(context, url, appConfig)
}
