/*
 * Helpers for app WebViews. Two setup functions give the platform WebView and a second WebView SDK
 * the same settings and URL routing. Two builders wrap an HTML fragment in a full page with day or
 * night stylesheets. A group of functions copies the stored access token and user key into a
 * page's localStorage. The sync path creates a hidden WebView and writes the values twice: once
 * right away and again when the page finishes. It then logs them back with the token masked and
 * destroys the view.
 */
@file:JvmName("WebViewUtilKt")

package com.evmerel.android.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.nightmode.NightModeManager

/**
 * Defines a page function changeCSS that replaces the link element at the given index with a new
 * stylesheet link. Only the main-css page embeds it.
 */
const val changeCssJS = "function changeCSS(cssFile, cssLinkIndex) {    var oldlink = document.getElementsByTagName(\"link\").item(cssLinkIndex);    var newlink = document.createElement(\"link\");    newlink.setAttribute(\"rel\", \"stylesheet\");    newlink.setAttribute(\"type\", \"text/css\");    newlink.setAttribute(\"href\", cssFile);    document.getElementsByTagName(\"head\").item(0).replaceChild(newlink, oldlink);}"

@SuppressLint("SetJavaScriptEnabled")
fun initWebViewSettings(context: Context, webView: WebView) {
    webView.settings.apply {
        this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        this.defaultTextEncodingName = "utf-8"//设置编码格式
        // The network is checked once here, so the chosen cache mode lasts until settings are
        // applied again.
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            this.cacheMode = WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据
        } else {
            this.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //没网，则从本地获取，即离线加载
        }

        this.loadWithOverviewMode = true // 自适应屏幕
        this.javaScriptEnabled = true
        this.javaScriptCanOpenWindowsAutomatically = true
    }

    webView.webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val uri = request?.url
            val url = uri?.toString()
            if (url != null) {
                // Matching is case-sensitive and covers the whole URL, so 'a.png' is swallowed,
                // but 'a.PNG' or 'a.png?x=1' opens a new fragment.
                if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg") || url.endsWith(
                        ".gif"
                    )
                ) {

                } else {
                    TLog.e("url", url)
                    (context as BaseActivity).startFragment(
                        WebViewFragmentNew.newInstance(
                            url
                        )
                    )
                }
                // Returning true for every non-null URL keeps this WebView from navigating itself.
                // Image links therefore do nothing, and the cast above throws unless context is a
                // BaseActivity.
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
@SuppressLint("SetJavaScriptEnabled")
fun initWebViewSettings(context: Context, webView: com.tencent.smtt.sdk.WebView) {
    webView.settings.apply {
        this.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        this.defaultTextEncodingName = "utf-8"//设置编码格式
        if (NetWorkCheckUtil.getInstance().checkNet()) {
            this.cacheMode = WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据
        } else {
            this.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //没网，则从本地获取，即离线加载
        }

        this.loadWithOverviewMode = true // 自适应屏幕
        this.javaScriptEnabled = true
        this.javaScriptCanOpenWindowsAutomatically = true
    }

    webView.webViewClient = object : com.tencent.smtt.sdk.WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: com.tencent.smtt.sdk.WebView?,
            request: com.tencent.smtt.export.external.interfaces.WebResourceRequest?
        ): Boolean {
            val uri = request?.url
            val url = uri?.toString()
            if (url != null) {
                if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg") || url.endsWith(
                        ".gif"
                    )
                ) {

                } else {
                    TLog.e("url", url)
                    // Unlike the platform variant, this one starts the fragment through the given
                    // context with no cast.
                    WebViewFragmentNew.newInstance(
                        url
                    ).start(context)
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}

fun getFullHtmlForDrGuoCss(main: String): String {
    // The relative stylesheet hrefs resolve against whatever base URL the page is loaded with,
    // while the script uses an absolute asset path.
    val cssName = if (NightModeManager.isNightMode()) "drguo_night.css" else "drguo.css"
    val html = SpannableStringBuilder()
        .append("<!DOCTYPE html><html lang=\"zh_CN\"> <head> <meta charset=\"utf-8\">")
        .append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">")
        .append(" <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
        .append(" <link rel=\"stylesheet\" href=\"./index_files/css/drguo_common.css\">")
        .append(" <link rel=\"stylesheet\" href=\"./index_files/css/$cssName\">\n  </head>")
        .append("<body>")
        .append("<div class=\"article\">")
        .append("<div class=\"inner\">")
        .append(main)
        .append("</div></div>")
        .append("</body>")
        .append("<script src=\"file:///android_asset/index_files/js/course.js\" charset=\"utf-8\"></script>")
        .append("</html>").toString()
    return html.trim()
}

fun getFullHtmlForMainCss(main: String): String {
    val builder = StringBuilder()
    val cssName = if (NightModeManager.isNightMode()) "main_night.css" else "main.css"
    TLog.e("css", cssName)
    builder.append("<!DOCTYPE html>")
    builder.append("<html lang=\"zh_CN\">")
    builder.append("<head>")
    builder.append("<meta charset=\"utf-8\">")
    builder.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">")
    builder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
    builder.append("<link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">")
    builder.append("<link rel=\"stylesheet\" href=\"./index_files/css/common.css\">")
    // The links appear in the order font_size, common, theme, so changeCSS('x.css', 2) replaces
    // the day or night sheet.
    builder.append("<link rel=\"stylesheet\" href=\"./index_files/css/$cssName\">")
    builder.append("</head>")
    builder.append("<div class=\"article\">")
    builder.append("<div class=\"inner\">")
    builder.append(main)
    builder.append("</div></div>")
    builder.append("</body>")
    builder.append("<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>")
    builder.append("<script language=\"javascript\">")
    builder.append(changeCssJS)
    builder.append("</script>")
    builder.append("</html>")
    builder.trimToSize()
    return builder.toString()
}

fun localStorageUpdate(context: Context) {
    uniappSyncLoginInfo(context, "https://h5.example/")
}

/**
 * evaluateJavascript passes a JSON-encoded result, so a missing key arrives as the text null and
 * is logged as is. Any stored string is masked.
 */
private fun logAccessToken(value: String) {
    // 不在日志中输出令牌本身
    TLog.e("console", "获取localstorage：access_token:" + if (value.isEmpty() || value == "null") value else "***")
}

private fun logUserUniqueKey(value: String) {
    TLog.e("console", "获取localstorage：user_unique_key: $value")
}

fun printLoginInfo(webView: WebView?) {
    TLog.e("console", "执行printLoginInfo")
    // Both reads are asynchronous and each logs from its own callback. A null webView skips both.
    webView?.evaluateJavascript("window.localStorage.getItem('access_token')", ::logAccessToken)
    webView?.evaluateJavascript(
        "window.localStorage.getItem('user_unique_key')",
        ::logUserUniqueKey
    )

}

fun syncLoginInfoInner(webView: WebView?) {
    val accessToken = SharedPMananger.getInstance().accessToken
    val userUniqueKey = SharedPMananger.getInstance().userUniqueKey
    TLog.e("console", "本地AccessToken:***，本地userUniqueKey:${userUniqueKey}")
    // Each value is placed inside single quotes in the script, so it is stored as a string in the
    // current page's localStorage.
    val js =
        "window.localStorage.setItem('access_token','${accessToken}');window.localStorage.setItem('user_unique_key','${userUniqueKey}');"
    TLog.e("console", "js：" + js.replace("'${accessToken}'", "'***'"))
    TLog.e("console", "webView是否空：${webView==null}")
    // The read-back runs only after this script has been evaluated, so it reports the values just
    // written.
    webView?.evaluateJavascript(js) {
        TLog.e("console", "evaluateJavascript执行成功")
        printLoginInfo(webView)
    }

}

fun uniappSyncLoginInfo(context: Context, url: String) {
    val webView = WebView(context)
    webView.settings?.apply {
        javaScriptEnabled = true
        // window.localStorage is available only with DOM storage enabled.
        domStorageEnabled = true
        allowFileAccess = true
        databaseEnabled = true

    }
    webView.loadUrl(url)
    // This first write runs before the load completes, against whatever document the view holds at
    // that moment.
    syncLoginInfoInner(webView)
    // The client is set after loadUrl, which loads asynchronously, so onPageFinished still reaches
    // it.
    webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // localStorage is kept per origin, so writing after the page finishes stores the
            // values under the loaded page's origin.
            syncLoginInfoInner(view)
            // The view is destroyed from the callback of a no-op script queued after the sync
            // script, so that write is evaluated before teardown.
            view?.evaluateJavascript("void 0") { view.destroy() }
        }
    }
}
