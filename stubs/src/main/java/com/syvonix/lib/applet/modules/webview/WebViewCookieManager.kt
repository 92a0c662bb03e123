// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.modules.webview

import android.webkit.CookieManager
import android.webkit.ValueCallback

/** The applets' web cookies, through the system CookieManager. */
class WebViewCookieManager {
    fun isCookieEnabled(callback: ValueCallback<Boolean?>) {
        callback.onReceiveValue(CookieManager.getInstance().acceptCookie())
    }

    /** Removes the cookies of the given domains (each cookie set again as expired). */
    fun removeCookies(domains: List<String>) {
        val manager = CookieManager.getInstance()
        domains.forEach { domain ->
            manager.getCookie(domain)?.split(";")?.forEach { cookie ->
                val name = cookie.substringBefore("=").trim()
                if (name.isNotEmpty()) manager.setCookie(domain, "$name=; Max-Age=0")
            }
        }
        manager.flush()
    }
}
