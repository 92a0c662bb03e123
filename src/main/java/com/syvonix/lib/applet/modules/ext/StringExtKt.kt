/*
 * String helpers for the applet runtime: null-safe defaults, replacing the applet wording with a
 * configured name, character and URL checks, and path handling for applet page files. The page
 * helpers cut a query at the first question mark and add or remove the .html, .webview.js or
 * .appservice.js suffixes, so routes and file names can be compared. Many of them accept null and
 * answer it with false or an empty string instead of throwing.
 */
package com.syvonix.lib.applet.modules.ext

import android.text.TextUtils
import android.util.Patterns

import com.syvonix.lib.applet.client.FinAppClient
import com.syvonix.lib.applet.main.FinAppEnv

import java.net.URL

fun String?.orDefault(defaultStr: String = ""): String {
    return if (isNullOrEmpty()) {
        defaultStr
    } else {
        this!!
    }
}

fun String?.orDefaultProvider(defaultStr: (String?) -> String): String {
    return if (isNullOrEmpty()) {
        // The provider receives the original receiver, so it can tell null from an empty string.
        defaultStr.invoke(this)
    } else {
        this!!
    }
}

fun String.replaceAppletName(name: String?): String {
    return if (name == null) {
        this
    } else {
        replace("小程序", name).replace("mini-app", name)
    }
}

@JvmOverloads
fun String?.replaceAppletWithConfig(specialStr: String? = null): String {
    // The applet process reads its own config, while other processes ask FinAppClient, whose
    // config may be null.
    val appletName = if (FinAppEnv.isAppletProcess()) {
        FinAppEnv.getFinAppConfig().appletText
    } else {
        FinAppClient.getFinAppConfig()?.appletText
    }
    // The text is returned unchanged, with null turned into "", when it contains neither wording
    // or when no replacement name is configured.
    if (this == null || !(this.contains("小程序") || this.contains("mini-app")) || appletName.isNullOrBlank()) {
        return this.orEmpty()
    } else {
        // 如果传入特殊字段不需要改变，需要传入特殊字段specialStr进行过滤，确保在小程序运行过程中使用全局config的appletText来确定特殊字段是否需要进行更改
        val ret = if (!specialStr.isNullOrEmpty()) this.replace(specialStr, "!@#") else this
        return ret.replace("小程序", appletName).replace("mini-app", appletName).let {
            if (!specialStr.isNullOrEmpty()) {
                it.replace("!@#", specialStr)
            } else {
                it
            }
        }
    }
}

fun CharSequence.isDigitsOnly(): Boolean {
    // An empty sequence is not digits-only, and Character.isDigit accepts any Unicode decimal
    // digit, not only 0-9.
    if (isEmpty()) {
        return false
    }
    var length = length
    for (i in 0 until length) {
        if (!Character.isDigit(get(i))) {
            return false
        }
    }
    return true
}

fun CharSequence?.isFinFileUrl(): Boolean {
    return this != null && this.startsWith("finfile://")
}

fun String.getFileExtension(): String? {
    // Only the last path segment is searched, e.g. "a/b.tar.gz" gives "gz", while "a.b/c" has no
    // dot after the slash and gives null.
    val ext = substringAfterLast("/").substringAfterLast(".", "")
    return if (ext.isBlank()) null else ext
}

fun String.getFileName(): String? {
    // A path ending in "/" gives null.
    return substringAfterLast("/").let { if (it.isBlank()) null else it }
}

fun String?.truncate(limit: Int): String? {
    // A limit of zero or less leaves the string whole; otherwise at most limit characters are
    // kept, e.g. "hello" with 3 gives "hel".
    return if (this == null || limit <= 0) {
        this
    } else {
        substring(0, minOf(this.length, limit))
    }
}

fun String.deleteAllWhiteSpaces(): String {
    return Regex("\\s").replace(this, "")
}

fun hasText(text: CharSequence?): Boolean {
    // TextUtils.isEmpty only checks for null or zero length, so whitespace counts as text.
    return text != null && !TextUtils.isEmpty(text)
}

fun isEncodedHttpUrl(url: String?): Boolean {
    // The prefix match ignores case, so "HTTPS%3a%2f%2f" counts as well as the upper-case escape
    // form.
    return url != null && (url.startsWith("https%3A%2F%2F", true) || url.startsWith("http%3A%2F%2F", true))
}

fun isBraceWrapped(str: String?): Boolean {
    return str != null && str.isNotBlank() && str.startsWith("{") && str.endsWith("}")
}

fun String?.isWebSocketUrl(): Boolean {
    return if (this == null) {
        false
    } else {
        this.startsWith("ws:") || this.startsWith("wss:")
    }
}

fun String?.isValidUrl(): Boolean {
    // 检查基本URL格式
    if (this == null) {
        return false
    }
    // Patterns.WEB_URL allows a missing scheme, so "example.com" passes here, but java.net.URL
    // then rejects it for lack of a protocol and the result is false.
    if (!Patterns.WEB_URL.matcher(this).matches()) {
        return false
    }

    // 尝试解析URL
    return try {
        URL(this)
        true
    } catch (e: Exception) {
        return false
    }
}

fun String?.orEmpty(): String {
    return this ?: ""
}

private const val HTML = ".html"

fun getHtmlPageName(path: String?): String {
    // The query is cut before the suffix is removed, so "pages/a.html?x=1" gives "pages/a"; only
    // one trailing .html is removed.
    return path
        ?.takeIf { it.isNotBlank() }
        ?.substringBefore("?")
        ?.removeSuffix(HTML)
        .takeIf { it?.isNotBlank() ?: false }
        .orEmpty()
}

fun String?.stripHtmlSuffix(): String {
    val path = this
    if (path.isNullOrBlank()) {
        return ""
    }
    // Every suffix check looks at the original path, not at the partly stripped one
    var result: String = if (path.endsWith(HTML)) {
        path.substringBefore("?").removeSuffix(HTML)
    } else {
        path
    }
    // For example "pages/a.webview.js" gives "pages/a", while "a.html?x=1" matches none of the
    // checks and comes back unchanged, query included.
    if (path.endsWith(".webview.js")) {
        result = path.substringBefore("?").removeSuffix(".webview.js")
    }
    if (path.endsWith(".appservice.js")) {
        result = path.substringBefore("?").removeSuffix(".appservice.js")
    }
    return if (result.isBlank()) "" else result
}

fun String?.ensureHtmlSuffix(): String {
    // The query is dropped and .html is added only if it is missing, e.g. "pages/a?x=1" gives
    // "pages/a.html"; null or blank gives "".
    return this
        ?.takeIf { it.isNotBlank() }
        ?.substringBefore("?")
        .takeIf { it?.isNotBlank() ?: false }
        ?.let {
            if (!it.endsWith(HTML)) {
                it + HTML
            } else {
                it
            }
        }
        .orEmpty()
}

fun String?.removeHtmlSuffix(): String {
    // Unlike getHtmlPageName, this removes every ".html" anywhere and keeps the query, e.g.
    // "a.html/b.html?x" gives "a/b?x".
    return this?.takeIf { it.isNotBlank() }.orEmpty().replace(".html", "")
}

fun String?.getPathPart(): String {
    // Keeps everything before the first "?"; null or blank gives "".
    return this
        ?.takeIf { it.isNotBlank() }
        ?.substringBefore("?")
        .orEmpty()
}

fun String.parseQuery(): Map<String, String> {
    // Pairs without "=" are dropped and only the first "=" splits, e.g. "a=1&b&c=2=3" gives
    // {a=1, c=2=3}. Later duplicate keys win, and values are not URL-decoded.
    return split("&")
        .map {
            it.split("=", limit = 2)
                .run {
                    if (size == 2) {
                        get(0) to get(1)
                    } else {
                        // An empty query also ends here, since splitting "" gives one empty
                        // segment, so it yields an empty map.
                        null
                    }
                }
        }
        .filterNotNull()
        .toMap()
}
