/*
 * Bridges page requests to the service layer and answers image requests. loadImage reads a src
 * from JSON params and gets the image as Base64 from the network, from a finfile path or from the
 * applet's source directory. It replies through ImgDataSender, which fires a subscribe event back
 * to the page under the caller's callback id. Network loads reply later through ImgLoadCallback,
 * while the other branches reply at once. The two notify methods forward their arguments unchanged
 * to the OnEventListener.
 */
package com.syvonix.lib.applet.page

import android.content.Context
import android.webkit.URLUtil
import android.webkit.ValueCallback
import com.syvonix.lib.applet.appletdir.AbsAppletDirProvider
import com.syvonix.lib.applet.config.AppConfig
import com.syvonix.lib.applet.interfaces.OnEventListener
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import com.syvonix.lib.applet.modules.ext.encodeFileToBase64
import com.syvonix.lib.applet.modules.ext.getFileExtension
import com.syvonix.lib.applet.modules.imageloader.FileCallback
import com.syvonix.lib.applet.modules.imageloader.ImageLoader
import com.syvonix.lib.applet.rest.model.Package
import com.syvonix.lib.applet.utils.StreamLoadUtil
import org.json.JSONException
import org.json.JSONObject
import java.io.File

internal class PageBridge(
    private val appConfig: AppConfig,
    private val pageCore: PageCore,
    private val onEventListener: OnEventListener
) {

    companion object {

        internal fun getPageCore(bridge: PageBridge): PageCore {
            return bridge.pageCore
        }

    }

    /**
     * The context is read from the page core on first use and then kept.
     */
    private val contextLazy = lazy { getPageCore(this).context }

    private val context by contextLazy

    fun loadImage(callback: String?, params: String?) {
        val imgDataSender = ImgDataSender(callback)
        // With no params the reply goes out at once, with no src, type or data.
        if (params.isNullOrBlank()) {
            imgDataSender.sendImgData()
            return
        }

        try {
            val src = JSONObject(params).optString("src")
            // A blank src still gets a reply that echoes it, with no data.
            if (src.isNullOrBlank()) {
                imgDataSender.sendImgData(src)
                return
            }

            val type = src.getFileExtension().orEmpty()

            if (URLUtil.isNetworkUrl(src)) {
                // 网络src，调网络下载
                ImageLoader.get(context).load(src, ImgLoadCallback(imgDataSender, src, type))
            } else if (src.startsWith("finfile://")) {
                // finfile dir src
                val path = AbsAppletDirProvider.convertFinFilePath(context, appConfig, src)
                // The finfile URL is mapped to a local path, and the file is encoded on the
                // calling thread.
                val base64 = File(path).encodeFileToBase64()
                imgDataSender.sendImgData(src, type, base64)
            } else {
                // 内置包
                if (AppIdChecker.isSupported(appConfig.appId)) {
                    StreamLoadUtil.loadFile(
                        context,
                        src,
                        appConfig
                    )
                }
                val sourcePath = appConfig.getMiniAppSourcePath(context)
                // The leading slash is dropped so src is joined under the source path; for
                // example, sourcePath /app/ and src /img/a.png give /app/img/a.png.
                val path = "${sourcePath}${src.removePrefix("/")}"
                // A resolved path that falls outside the source directory gets a reply with src
                // and type but no data.
                if (!isInsideDir(sourcePath, path)) {
                    imgDataSender.sendImgData(src, type)
                    return
                }
                val base64 = File(path).encodeFileToBase64()
                imgDataSender.sendImgData(src, type, base64)
            }
        } catch (e: JSONException) {
            // Params that are not valid JSON end with an empty reply.
            e.printStackTrace()
            imgDataSender.sendImgData()
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. The separator suffix keeps
     * /app/b2 from matching the base /app/b. Any exception counts as outside.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile.path
            val target = File(path).canonicalFile.path
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            target == base || target.startsWith(prefix)
        } catch (e: Exception) {
            false
        }
    }

    fun notifyServiceSubscribeHandler(event: String?, params: String?, webViewId: Int) {
        onEventListener.notifyServiceSubscribeHandler(event, params, webViewId)
    }

    fun notifyServiceLoadPackageJs(
        packages: List<Package>,
        callback: ValueCallback<String>
    ) {
        onEventListener.notifyServiceLoadPackageJs(packages, callback)
    }

    private class ImgLoadCallback(
        private val imgDataSender: ImgDataSender,
        private val src: String,
        private val type: String
    ) : FileCallback {

        /**
         * When the download finishes, the loaded file is encoded and the reply carries its data.
         */
        override fun onLoadSuccess(file: File) {
            val base64 = file.encodeFileToBase64()
            imgDataSender.sendImgData(src, type, base64)
        }

        /**
         * When the download fails, the reply carries src and type but no data.
         */
        override fun onLoadFailure() {
            imgDataSender.sendImgData(src, type)
        }

    }

    private inner class ImgDataSender(private val callback: String?) {

        /**
         * Builds a JSON object of src and a data URL. org.json drops the src key when src is null.
         * A null type or base64 appears as the text null, as in data:image/png;base64,null.
         */
        fun sendImgData(src: String? = null, type: String? = null, base64: String? = null) {
            val json = JSONObject()
                .put("src", src)
                .put("data", "data:image/$type;base64,$base64")
            // callback is passed back along with the JSON text so the page can match the reply to
            // its request.
            getPageCore(this@PageBridge).fireSubscribeEventCompat(callback, json.toString())
        }
    }
}
