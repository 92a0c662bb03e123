/*
 * Builds HTML documents that wrap an article body with day or night stylesheets chosen from
 * NightModeManager. It also sets up system and com.tencent.smtt WebViews so that tapped non-image
 * links open in a new WebViewFragmentNew. loadPageWithLogin loads a page in an offscreen WebView
 * after writing the stored access token and user key into its localStorage. The changeCSS script
 * swaps a stylesheet link in an already loaded page, and the JvmName exposes these top-level
 * functions to Java as WebPageHelper members.
 */
@file:JvmName("WebPageHelper")

package com.evmerel.android.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.SpannableStringBuilder
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evmerel.android.app.activities.BaseActivity
import com.evmerel.android.app.fragment.WebViewFragmentNew
import com.evmerel.android.app.fragment.nightmode.NightModeManager

/**
 * Places main inside div.article and div.inner; the ./index_files links resolve only against a
 * base URL under which that folder exists, while course.js is loaded by an absolute asset path.
 */
fun wrapInHtmlDocument(main: String): String {
    // The theme is fixed into the string here, so a later night-mode change needs a rebuilt
    // document or a stylesheet swap.
    val nightCss = if(NightModeManager.isNightModeOn()) "drguo_night.css" else "drguo.css"

    // 指定 HTML 为中文（zh_CN）
    val html = SpannableStringBuilder()
            .append("<!DOCTYPE html><html lang=\"zh_CN\"> <head> <meta charset=\"utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\"> <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"> <link rel=\"stylesheet\" href=\"./index_files/css/drguo_common.css\"> <link rel=\"stylesheet\" href=\"./index_files/css/${nightCss}\">\n  </head>")
            .append("<body>")
            .append("<div class=\"article\">")
            .append("<div class=\"inner\">")
            .append(main)
            .append("</div></div>")
            .append("</body>")
            .append("<script src=\"file:///android_asset/index_files/js/course.js\" charset=\"utf-8\"></script>")
            .append("</html>")
            .toString()
    return html.trim()
}

/**
 * Same wrapping as wrapInHtmlDocument, but font_size.css and common.css come before the theme
 * sheet, article.js replaces course.js, and changeCSS is defined inline.
 */
fun buildArticleHtml(main: String): String {
    val sb = StringBuilder()
    val nightCss = if(NightModeManager.isNightModeOn()) "main_night.css" else "main.css"
    Logger.logError("css", nightCss)

    sb.append("<!DOCTYPE html>")
    // 指定 HTML 为中文（zh_CN）
    sb.append("<html lang=\"zh_CN\">")

    sb.append("<head>")
    sb.append("<meta charset=\"utf-8\">")
    sb.append("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">")
    sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")

    sb.append("<link rel=\"stylesheet\" href=\"./index_files/css/font_size.css\">")
    sb.append("<link rel=\"stylesheet\" href=\"./index_files/css/common.css\">")
    // The theme sheet is the third link in the document, ahead of any in main, so
    // changeCSS("./index_files/css/main_night.css", 2) replaces it.
    sb.append("<link rel=\"stylesheet\" href=\"./index_files/css/$nightCss\">")

    sb.append("</head>")


    sb.append("<div class=\"article\">")
    sb.append("<div class=\"inner\">")
    sb.append(main)
    sb.append("</div></div>")
    sb.append("</body>")

    sb.append("<script src=\"file:///android_asset/index_files/js/article.js\" charset=\"utf-8\"></script>")

    sb.append("<script language=\"javascript\">function changeCSS(cssFile, cssLinkIndex) {" +
            "    var oldlink = document.getElementsByTagName(\"link\").item(cssLinkIndex);" +
            "    var newlink = document.createElement(\"link\");" +
            "    newlink.setAttribute(\"rel\", \"stylesheet\");" +
            "    newlink.setAttribute(\"type\", \"text/css\");" +
            "    newlink.setAttribute(\"href\", cssFile);" +
            "    document.getElementsByTagName(\"head\").item(0).replaceChild(newlink, oldlink);" +
            "}</script>")

    sb.append("</html>")

    sb.trimToSize()

    return sb.toString()
}

/**
 * Evaluating this text in a loaded page defines the same changeCSS that buildArticleHtml embeds,
 * for documents that lack it.
 */
const val changeCssScript = "function changeCSS(cssFile, cssLinkIndex) {" +
        "    var oldlink = document.getElementsByTagName(\"link\").item(cssLinkIndex);" +
        "    var newlink = document.createElement(\"link\");" +
        "    newlink.setAttribute(\"rel\", \"stylesheet\");" +
        "    newlink.setAttribute(\"type\", \"text/css\");" +
        "    newlink.setAttribute(\"href\", cssFile);" +
        "    document.getElementsByTagName(\"head\").item(0).replaceChild(newlink, oldlink);" +
        "}"


/**
 * The cache mode is picked once, from network state at configure time; offline, cached pages are
 * served even when stale.
 */
@SuppressLint("SetJavaScriptEnabled")
fun configureWebView(context: Context, webView: WebView) {
    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    webView.settings.defaultTextEncodingName = "utf-8"//设置编码格式
    if (NetworkUtil2.getInstance().isNetworkAvailable) {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据。
    } else {
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //先加载缓存
    }
    webView.settings.loadWithOverviewMode = true
    webView.settings.javaScriptEnabled = true

    webView.settings.javaScriptCanOpenWindowsAutomatically = true

    webView.setWebViewClient(object : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            if (url != null) {
                if (url.contains(".jpg") || url.contains(".png") || url.contains(".jpeg") || url.contains(".gif")) {
                    //过滤图片url
                } else {
                    Logger.logError("url", url)
                    (context as BaseActivity).startFragment(WebViewFragmentNew.newInstanceFull(url))
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

    })
}

/**
 * Same settings and link handling as configureWebView for the smtt WebView, except the fragment is
 * started with start(context), so no BaseActivity cast is done here.
 */
@SuppressLint("SetJavaScriptEnabled")
fun configureTbsWebView(context: Context, webView: com.tencent.smtt.sdk.WebView) {
    webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    webView.settings.defaultTextEncodingName = "utf-8"//设置编码格式
    if (NetworkUtil2.getInstance().isNetworkAvailable) {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据。
    } else {
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //先加载缓存
    }
    webView.settings.loadWithOverviewMode = true
    webView.settings.javaScriptEnabled = true

    webView.settings.javaScriptCanOpenWindowsAutomatically = true

    webView.setWebViewClient(object : com.tencent.smtt.sdk.WebViewClient() {

        override fun shouldOverrideUrlLoading(view: com.tencent.smtt.sdk.WebView?, request: com.tencent.smtt.export.external.interfaces.WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            if (url != null) {
                if (url.contains(".jpg") || url.contains(".png") || url.contains(".jpeg") || url.contains(".gif")) {
                    //过滤图片url
                } else {
                    Logger.logError("url", url)
                    WebViewFragmentNew.newInstanceFull(url).start(context)
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

    })
}

fun loadDemoPage(context: Context) {
    val url = "https://demom.example/"
    // 打开自己加载。
    loadPageWithLogin(context, url)

}
/**
 * Reads both keys back from localStorage; the callbacks log fixed masked text, not the values
 * read.
 */
fun printLoginInfo(webView: WebView?) {
    Logger.logError("console", "执行printLoginInfo")
    webView?.evaluateJavascript("window.localStorage.getItem('access_token')") {
        Logger.logError("console", "获取localstorage：access_token:***")
    }
    webView?.evaluateJavascript("window.localStorage.getItem('user_unique_key')") {
        Logger.logError("console", "获取localstorage：user_unique_key: ***")
    }
}
/**
 * Both values come from UserSettings and are written with setItem into the localStorage of
 * whatever document the WebView holds when the script runs. A null webView skips both the write
 * and the readback.
 */
fun injectLoginInfo(webView: WebView?) {
    val accessToken = UserSettings.getInstance().accessToken
    val userUniqueKey = UserSettings.getInstance().userUniqueKey
    Logger.logError("console", "本地AccessToken:***，本地userUniqueKey:***")
    val js = "window.localStorage.setItem('access_token','$accessToken');" +
            "window.localStorage.setItem('user_unique_key','$userUniqueKey');"
    Logger.logError("console", "js：window.localStorage.setItem('access_token','***');window.localStorage.setItem('user_unique_key','***');")
    Logger.logError("console", "webView是否空：${webView == null}")
    // printLoginInfo is chained in the callback so the readback happens after setItem has run.
    webView?.evaluateJavascript(js) {
        Logger.logError("console", "evaluateJavascript执行成功")
        printLoginInfo(webView)
    }
}
/**
 * Uses a WebView that is never attached to a view, with DOM storage enabled so localStorage is
 * available.
 */
fun loadPageWithLogin(context: Context, url: String) {
    val webView = WebView(context)

    webView.settings?.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        allowFileAccess = true
        databaseEnabled = true
    }

    // 先加载页面
    webView.loadUrl(url)

    // 注入登录信息
    injectLoginInfo(webView)


    val pageUri = Uri.parse(url)
    // 设置WebViewClient来处理页面加载事件
    webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 在页面加载完成后再次注入
            val finished = if (url != null) Uri.parse(url) else null
            if (finished != null && finished.scheme == pageUri.scheme && finished.host == pageUri.host && finished.port == pageUri.port) {
                injectLoginInfo(view)
            }
            // The WebView is destroyed after the first finished page, whether or not the origin
            // matched. Destroy waits for the no-op script's callback and is then posted, so it
            // runs after onPageFinished returns.
            webView.evaluateJavascript("void 0") { webView.post { webView.destroy() } }
        }
    }
}
