// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.cookie

import com.syvonix.lib.applet.externallib.okhttp3.Cookie
import com.syvonix.lib.applet.externallib.okhttp3.CookieJar
import com.syvonix.lib.applet.externallib.okhttp3.HttpUrl

/** The applet's HTTP cookies, shared with its web views through the system CookieManager. */
class CookieManager : CookieJar {
    private val webCookies: android.webkit.CookieManager? =
        runCatching { android.webkit.CookieManager.getInstance() }.getOrNull()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { webCookies?.setCookie(url.toString(), it.toString()) }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        webCookies?.getCookie(url.toString())?.split(";")?.mapNotNull { Cookie.parse(url, it.trim()) }.orEmpty()
}
