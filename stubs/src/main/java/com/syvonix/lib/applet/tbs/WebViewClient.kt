// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.tbs

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/** A page load error as the runtime's web views report it (either engine's). */
abstract class WebResourceError {
    abstract fun getDescription(): CharSequence?

    abstract fun getErrorCode(): Int
}

interface HttpAuthHandler {
    fun cancel()

    fun proceed(username: String, password: String)

    fun useHttpAuthUsernamePassword(): Boolean
}

interface SslErrorHandler {
    fun proceed()

    fun cancel()
}

abstract class RenderProcessGoneDetail : android.webkit.RenderProcessGoneDetail()

interface JsResult {
    fun cancel()

    fun confirm()
}

interface JsPromptResult2 : JsResult

/**
 * The runtime's web view client, for either engine (the system WebView or X5): each step does what the
 * system WebView's client does by default.
 */
open class WebViewClient {
    open fun doUpdateVisitedHistory(view: IWebView, url: String?, isReload: Boolean) {}

    open fun onFormResubmission(view: IWebView, dontResend: Message?, resend: Message?) {
        dontResend?.sendToTarget()
    }

    open fun onLoadResource(view: IWebView, url: String?) {}

    open fun onPageCommitVisible(view: IWebView, url: String?) {}

    open fun onPageFinished(view: IWebView, url: String?) {}

    open fun onPageStarted(view: IWebView, url: String?, favicon: Bitmap?) {}

    open fun onReceivedClientCertRequest(view: IWebView, request: ClientCertRequest) {
        request.cancel()
    }

    open fun onReceivedError(view: IWebView, errorCode: Int, description: String?, failingUrl: String?) {}

    /**
     * Empty in this stub, unlike Android's WebViewClient, whose default passes a main-frame error
     * on to the older onReceivedError with the error's code, description and URL. So a subclass
     * that overrides only the older method hears no errors from this path here.
     */
    open fun onReceivedError(view: IWebView, request: WebResourceRequest, error: WebResourceError) {}

    open fun onReceivedHttpAuthRequest(view: IWebView, handler: HttpAuthHandler, host: String?, realm: String?) {
        handler.cancel()
    }

    open fun onReceivedHttpError(view: IWebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {}

    open fun onReceivedLoginRequest(view: IWebView, realm: String?, account: String?, args: String?) {}

    open fun onReceivedSslError(view: IWebView, handler: SslErrorHandler, error: SslError?) {
        handler.cancel()
    }

    open fun onRenderProcessGone(view: IWebView, detail: android.webkit.RenderProcessGoneDetail): Boolean = false

    open fun onScaleChanged(view: IWebView, oldScale: Float, newScale: Float) {}

    open fun onTooManyRedirects(view: IWebView, cancelMsg: Message?, continueMsg: Message?) {
        cancelMsg?.sendToTarget()
    }

    open fun onUnhandledKeyEvent(view: IWebView, event: KeyEvent?) {}

    open fun onDetectedBlankScreen(url: String?, type: Int) {}

    open fun shouldInterceptRequest(view: IWebView, request: WebResourceRequest): WebResourceResponse? =
        shouldInterceptRequest(view, request.url?.toString())

    open fun shouldInterceptRequest(view: IWebView, request: WebResourceRequest, extraResponseData: Bundle?): WebResourceResponse? =
        shouldInterceptRequest(view, request)

    open fun shouldInterceptRequest(view: IWebView, url: String?): WebResourceResponse? = null

    open fun shouldOverrideKeyEvent(view: IWebView, event: KeyEvent?): Boolean = false

    open fun shouldOverrideUrlLoading(view: IWebView, request: WebResourceRequest): Boolean =
        shouldOverrideUrlLoading(view, request.url?.toString())

    open fun shouldOverrideUrlLoading(view: IWebView, url: String?): Boolean = false
}
