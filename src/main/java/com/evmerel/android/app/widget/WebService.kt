/*
 * Runs as a started, unbound service that opens a web login page in an offscreen WebView with two
 * Base64 cookies set on it, then looks for a "guid" cookie on the loaded page's URL. onCreate
 * builds the WebView and starts loading. Each page start arms a 10-second timer, and whichever
 * comes first (page finish, progress reaching 85, or the timer) runs checkLoginStatus once,
 * guarded by the pageLoaded and timedOut flags. A found cookie posts "syncLoginStatusFinished" on
 * the default EventBus. The check, main-frame errors and SSL errors all end with stopSelf, and
 * onDestroy tears down the WebView and any pending callbacks.
 */
package com.evmerel.android.app.widget

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.evmerel.android.app.event.ActionEvent
import com.evmerel.android.app.network.Constants
import com.evmerel.android.app.util.SharedPMananger
import com.evmerel.android.app.util.UrlUtil

import org.greenrobot.eventbus.EventBus

class WebService : Service() {

    private var webView: WebView? = null
    /**
     * Main-thread handler shared by the timeout and the cookie retry, so clearing it in
     * startTimeout or onDestroy cancels both.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True once the check has been started for the current page; reset on each page start and on
     * main-frame errors.
     */
    private var pageLoaded = false
    private var timedOut = false

    /**
     * Stops without posting when the URL is null or empty. Without the cookie it makes one retry
     * 2000 ms later, and it stops whether or not that retry finds it.
     */
    private fun checkLoginStatus(url: String?) {
        if (url.isNullOrEmpty()) {
            stopSelf()
            return
        }
        val cookieManager = CookieManager.getInstance()
        val cookieStr = cookieManager.getCookie(url)
        if (hasGuidCookie(cookieStr)) {
            EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
            stopSelf()
        } else {
            // The cookie may not be written yet; check once more after a short delay
            handler.postDelayed({
                val retryCookie = cookieManager.getCookie(url)
                if (hasGuidCookie(retryCookie)) {
                    EventBus.getDefault().post(ActionEvent("syncLoginStatusFinished"))
                }
                stopSelf()
            }, 2000)
        }
    }

    /**
     * A missing cookie string or an empty "guid" value both count as not logged in.
     */
    private fun hasGuidCookie(cookieStr: String?): Boolean {
        val guid = UrlUtil.getCookieValue(cookieStr, "guid")
        return !guid.isNullOrEmpty()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        initWebView()
    }

    private fun initWebView() {
        webView = WebView(this).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Once the 10-second timeout or the 85% progress check has run the check, a
                    // late page finish is ignored.
                    if (timedOut || pageLoaded) return
                    pageLoaded = true
                    checkLoginStatus(url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // A new page, such as a redirect, clears the flag and restarts the timer, so
                    // the check runs against the final page.
                    pageLoaded = false
                    startTimeout()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Failed subresources such as images or scripts are ignored; only a failed
                    // main document stops the service.
                    if (request?.isForMainFrame != true) return
                    pageLoaded = false
                    stopSelf()
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    super.onReceivedSslError(view, handler, error)
                    // Cancelling rejects the load instead of continuing past the certificate
                    // error.
                    handler?.cancel()
                    stopSelf()
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // For example, progress 90 arriving before onPageFinished runs the check early
                    // and sets pageLoaded, so the later onPageFinished returns at once.
                    if (newProgress >= 85 && !pageLoaded && !timedOut) {
                        pageLoaded = true
                        checkLoginStatus(view?.url)
                    }
                }
            }
        }
        loadLoginPage()
    }

    private fun loadLoginPage() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        // The API key and access token are handed to the web login as Base64 cookies
        val akCookie = Base64.encodeToString("YOUR_API_KEY".toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val atCookie = Base64.encodeToString(SharedPMananger.getInstance().accessToken!!.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

        // The cookies below are scoped to this same URL, so the first request to it carries them.
        val authUrl = "${Constants.getWebSiteUrl()}oauth/client?redirect=${Constants.getWebSiteUrl()}about"

        cookieManager.setCookie(authUrl, "ak=$akCookie")
        cookieManager.setCookie(authUrl, "at=$atCookie")
        // Flushing before loadUrl makes sure the cookies are stored before the request is made.
        cookieManager.flush()

        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccess = false
            allowContentAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }

        webView?.loadUrl(authUrl)
    }

    private fun startTimeout() {
        timedOut = false
        // Clears any earlier timer and also any pending 2-second retry from checkLoginStatus.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // If the page was already checked the timer does nothing. Otherwise timedOut blocks
            // later finish and progress checks, and the check runs on whatever URL is loaded now.
            if (!pageLoaded) {
                timedOut = true
                checkLoginStatus(webView?.url)
            }
        }, 10000)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.apply {
            loadUrl("about:blank")
            clearHistory()
            clearCache(true)
            removeAllViews()
            destroy()
        }
        webView = null
        // Removing callbacks keeps a pending timeout from running checkLoginStatus after the
        // WebView is gone.
        handler.removeCallbacksAndMessages(null)
    }

}
