/*
 * Exposes two synchronous font calls to the applet script. loadFontSync turns a package path into
 * a file, registers it with the page manager and returns the font name. getTextLineHeight returns
 * the pixel line height for a style, weight, size and family. Both handlers are built once in
 * fontApis, and getHandlers returns that same map.
 */
package com.syvonix.lib.applet.api.game

import android.graphics.Paint
import android.graphics.Typeface
import com.syvonix.lib.applet.api.apiFailString
import com.syvonix.lib.applet.api.apiOk
import com.syvonix.lib.applet.interfaces.api.ApiHandler
import com.syvonix.lib.applet.interfaces.api.JsonObjectApi
import com.syvonix.lib.applet.main.FinAppHomeActivity
import com.syvonix.lib.applet.utils.StreamLoadUtil
import com.syvonix.lib.applet.misc.appid.AppIdChecker
import org.json.JSONObject

internal class FontModule(activity: FinAppHomeActivity) : BaseGameModule(activity) {
    private fun createTextLineHeightApi(): TextLineHeightApi {
        return TextLineHeightApi()
    }

    private fun createLoadFontApi(): JsonObjectApi {
        return object : JsonObjectApi() {
            override fun onInvokeSync(event: String, data: JSONObject): String {
                val path = data.optString("path") ?: return apiFailString(event, "path not found")
                var file = activity.mAppConfig.getMiniAppSourcePendingFile(activity, path)
                // For special app ids the stream loader's file replaces the pending-source lookup
                // made on the line above.
                if (AppIdChecker.isSpecialAppId(activity.appId)) {
                    file = StreamLoadUtil.getStreamFile(activity, path, activity.mAppConfig)
                }
                return if (file.exists()) {
                    // The name returned by loadFontFamily is sent back as data, so the script can
                    // refer to the loaded font by it.
                    val fontName = gameManager.loadFontFamily(file)
                    apiOk(event).put("data", fontName).toString()
                } else {
                    apiFailString(event, "Font file not exists")
                }
            }
        }
    }

    private val fontApis = mapOf(
        "loadFontSync" to createLoadFontApi(),
        "getTextLineHeight" to createTextLineHeightApi()
    )

    override fun getHandlers(): Map<String, ApiHandler> {
        return fontApis
    }

    class TextLineHeightApi : JsonObjectApi() {

        /**
         * One Paint is kept per handler, and reset() at the start of each call clears the previous
         * call's typeface and size.
         */
        private val paint = Paint()

        override fun onInvokeSync(event: String, data: JSONObject): String? {
            val fontStyle = data.optString("fontStyle", "normal")
            val fontWeight = data.optString("fontWeight", "normal")
            val fontSize = data.optDouble("fontSize", 16.0)
            val fontFamily = data.optString("fontFamily")
            val text = data.optString("text")
            paint.reset()
            val italic = fontStyle == "italic"
            val bold = fontWeight == "bold"
            // Only the exact strings "italic" and "bold" count. For example, fontStyle "italic"
            // with fontWeight "bold" gives BOLD_ITALIC, while fontWeight "700" is treated as not
            // bold.
            val style = if (italic && bold) {
                Typeface.BOLD_ITALIC
            } else if (italic) {
                Typeface.ITALIC
            } else if (bold) {
                Typeface.BOLD
            } else {
                Typeface.NORMAL
            }
            val typeface = Typeface.create(fontFamily, style)
            paint.typeface = typeface
            paint.measureText(text)
            // The size is applied after measureText, and the measured width is discarded. The
            // result depends only on typeface and size, with 16 used when fontSize is absent.
            paint.textSize = fontSize.toFloat()
            // bottom minus top of the integer font metrics gives the full line height in pixels,
            // which is returned as a string.
            return apiOk(event).put("data", "${paint.fontMetricsInt.run { bottom - top }}").toString()
        }

    }

}
