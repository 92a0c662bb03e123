// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.network.cookie

import com.syvonix.lib.applet.externallib.okhttp3.Cookie
import com.syvonix.lib.applet.externallib.okhttp3.CookieJar
import com.syvonix.lib.applet.externallib.okhttp3.HttpUrl
import com.syvonix.lib.applet.network.cookie.store.CookieStore

/** An applet's cookies for its HTTP requests. */
abstract class CookieJarBase : CookieJar

/** A cookie jar that knows which applet it serves. */
abstract class CookieJarWrapper : CookieJarBase() {
    var appId: String? = null
        private set

    fun setAppId(appId: String?) {
        this.appId = appId
    }
}

/** Keeps an applet's cookies in memory and in a store that outlives the process. */
class CookieJarImpl(appId: String?, private val memory: CookieStore, private val persistent: CookieStore) : CookieJarWrapper() {
    init {
        setAppId(appId)
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        memory.add(url, cookies)
        persistent.add(url, cookies.filter { it.persistent() })
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        return (memory.get(url) + persistent.get(url)).distinctBy { it.name() + it.domain() + it.path() }
            .filter { it.expiresAt() > now && it.matches(url) }
    }
}
