// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.network.cookie.store

import com.syvonix.lib.applet.externallib.okhttp3.Cookie
import com.syvonix.lib.applet.externallib.okhttp3.HttpUrl

/** Where an applet's cookies are kept, by host. */
interface CookieStore {
    fun add(url: HttpUrl, cookies: List<Cookie>)

    fun get(url: HttpUrl): List<Cookie>
}

open class MemoryCookieStore : CookieStore {
    protected val cookies = HashMap<String, MutableMap<String, Cookie>>()

    @Synchronized
    override fun add(url: HttpUrl, cookies: List<Cookie>) {
        val hostCookies = this.cookies.getOrPut(url.host()) { LinkedHashMap() }
        cookies.forEach { hostCookies[it.name() + "@" + it.path()] = it }
    }

    @Synchronized
    override fun get(url: HttpUrl): List<Cookie> = cookies[url.host()]?.values?.toList().orEmpty()
}
