// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.rest.cookiejar.persistence

import android.content.Context
import com.syvonix.lib.applet.externallib.okhttp3.Cookie
import com.syvonix.lib.applet.externallib.okhttp3.HttpUrl
import com.syvonix.lib.applet.network.cookie.store.MemoryCookieStore

/** An applet's lasting cookies, kept in the app's preferences (as Set-Cookie lines by host). */
class PersistentCookieStore(context: Context?) : MemoryCookieStore() {
    private val prefs = context?.getSharedPreferences("fin_applet_cookies", Context.MODE_PRIVATE)

    @Synchronized
    override fun add(url: HttpUrl, cookies: List<Cookie>) {
        super.add(url, cookies)
        prefs?.edit()?.putStringSet(url.host(), this.cookies[url.host()]?.values?.map { it.toString() }?.toSet())?.apply()
    }

    @Synchronized
    override fun get(url: HttpUrl): List<Cookie> {
        if (cookies[url.host()] == null) {
            val saved = prefs?.getStringSet(url.host(), null).orEmpty().mapNotNull { Cookie.parse(url, it) }
            super.add(url, saved)
        }
        return super.get(url)
    }
}
