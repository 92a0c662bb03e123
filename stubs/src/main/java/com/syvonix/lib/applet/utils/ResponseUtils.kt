// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.utils

import com.syvonix.lib.applet.externallib.okhttp3.Response

object ResponseUtils {
    /** The downloaded file's name: Content-Disposition's filename, else the address's last path segment. */
    @JvmStatic
    fun getFileName(response: Response): String {
        val disposition = response.header("Content-Disposition").orEmpty()
        Regex("filename\\*?=(?:UTF-8'')?\"?([^\";]+)\"?", RegexOption.IGNORE_CASE).find(disposition)?.let {
            return java.net.URLDecoder.decode(it.groupValues[1], "UTF-8").substringAfterLast('/')
        }
        return response.request().url().pathSegments().lastOrNull { it.isNotEmpty() }.orEmpty()
    }
}
