/*
 * Declares the contract for a web view wrapper that callers drive without depending on a concrete
 * view class. Loading, navigation, history, zoom, scrolling, state saving and night-mode controls
 * are all methods here. Page events flow back out through the package's WebChromeClient and
 * WebViewClient, installed with setWebChromeClient and setWebViewClient. getWebView and
 * getInnerView return plain Views for layout, and addToInnerView takes child views with either
 * layout params or a gravity and y value. Several results are android.webkit or android.net.http
 * types, so implementations must produce those platform objects directly.
 */
package com.syvonix.lib.applet.tbs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Picture
import android.net.http.SslCertificate
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebBackForwardList
import android.webkit.WebSettings
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File

/**
 * Nullable returns such as getTitle, getUrl and getCertificate mean callers must handle a missing
 * value. Non-null ones like getSettings, copyBackForwardList and getWebView must always yield an
 * object.
 */
interface IWebView {
    fun addJavascriptInterface(obj: Any, name: String)

    fun addToInnerView(child: View, params: ViewGroup.LayoutParams)

    fun addToInnerView(child: View, gravity: Int, y: Int)

    fun canGoBack(): Boolean

    fun canGoBackOrForward(steps: Int): Boolean

    fun canGoForward(): Boolean

    fun canZoomIn(): Boolean

    fun canZoomOut(): Boolean

    /**
     * The nullable return lets an implementation yield no picture, so callers must null-check
     * before drawing.
     */
    fun capturePicture(): Picture?

    fun clearCache(includeDiskFiles: Boolean)

    fun clearFormData()

    fun clearHistory()

    fun clearSslPreferences()

    fun clearView()

    fun copyBackForwardList(): WebBackForwardList

    /**
     * Typed as Any? rather than a print adapter type, so callers must cast the result themselves
     * and handle null.
     */
    fun createPrintDocumentAdapter(documentName: String): Any?

    fun destroy()

    fun documentHasImages(response: Message)

    fun dumpViewHierarchyWithProperties(out: BufferedWriter, indentLevel: Int)

    /**
     * resultCallback is nullable, so a script can be run without receiving its result.
     */
    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?)

    fun findHierarchyView(className: String, hashCode: Int): View?

    fun flingScroll(vx: Int, vy: Int)

    fun freeMemory()

    fun getCertificate(): SslCertificate?

    fun getContentHeight(): Int

    fun getContentWidth(): Int

    fun getFavicon(): Bitmap?

    fun getHttpAuthUsernamePassword(host: String?, realm: String?): Array<out String>?

    fun getInnerView(): View

    fun getOriginalUrl(): String?

    fun getProgress(): Int

    fun getRendererRequestedPriority(): Int

    fun getRendererPriorityWaivedWhenNotVisible(): Boolean

    fun getScale(): Float

    fun getSettings(): WebSettings

    fun getSysNightModeAlpha(): Int

    fun getTitle(): String?

    fun getUrl(): String?

    fun getVisibleTitleHeight(): Int

    fun getWebChromeClient(): WebChromeClient?

    fun getWebScrollX(): Int

    fun getWebScrollY(): Int

    fun getWebView(): View

    fun getWebViewClient(): WebViewClient?

    fun getZoomControls(): View?

    fun goBack()

    fun goBackOrForward(steps: Int)

    fun goForward()

    fun hitTestResult(): HitTestResult

    fun invokeZoomPicker()

    fun isDayMode(): Boolean

    fun isPrivateBrowsingEnabled(): Boolean

    fun isTbsWebView(): Boolean

    fun isUseX5Core(): Boolean

    fun isWebViewShouldBeTouched(): Boolean

    fun loadData(data: String, mimeType: String?, encoding: String?)

    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?)

    fun loadUrl(url: String)

    /**
     * The header map is typed MutableMap, so the type lets an implementation modify the caller's
     * map.
     */
    fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>)

    fun onPause()

    fun onResume()

    fun overlayHorizontalScrollbar(): Boolean

    fun overlayVerticalScrollbar(): Boolean

    fun pageDown(bottom: Boolean): Boolean

    fun pageUp(top: Boolean): Boolean

    fun pauseTimers()

    fun postUrl(url: String, postData: ByteArray)

    fun refreshPlugins(reloadOpenPages: Boolean)

    fun reload()

    fun removeJavascriptInterface(name: String)

    /**
     * Takes three timing values and a start-provider code and returns a JSONObject whose keys the
     * implementation defines.
     */
    fun reportInitPerformance(contentInitTime: Long, startProvider: Int, progressTime25: Long, progressTime75: Long): JSONObject

    fun requestFocusNodeHref(hrefMsg: Message?)

    fun requestImageRef(msg: Message)

    /**
     * Counterpart of savePicture: both take a Bundle and a File and return a Boolean result.
     */
    fun restorePicture(b: Bundle, src: File): Boolean

    /**
     * Counterpart of saveState; both return a nullable WebBackForwardList, so a null result must
     * be tolerated on either side.
     */
    fun restoreState(inState: Bundle): WebBackForwardList?

    fun resumeTimers()

    fun savePassword(host: String, username: String, password: String)

    fun savePicture(b: Bundle, dest: File): Boolean

    fun saveState(outState: Bundle): WebBackForwardList?

    fun saveWebArchive(filename: String)

    fun saveWebArchive(basename: String, autoname: Boolean, callback: ValueCallback<String>)

    fun setARModeEnable(enable: Boolean)

    fun setDayOrNight(isDay: Boolean)

    fun setDownloadListener(listener: DownloadListener?)

    fun setHorizontalScrollbarOverlay(overlay: Boolean)

    fun setHttpAuthUsernamePassword(host: String?, realm: String?, username: String?, password: String?)

    fun setInitialScale(scaleInPercent: Int)

    fun setMapTrackballToArrowKeys(setting: Boolean)

    fun setNetworkAvailable(networkUp: Boolean)

    /**
     * Accepts null, so callers can pass no listener; events arrive through ScrollChangeListener
     * below.
     */
    fun setOnScrollListener(scrollChangeListener: ScrollChangeListener?)

    fun setPictureListener(listener: android.webkit.WebView.PictureListener?)

    /**
     * Its two arguments match by name the values read back through getRendererRequestedPriority
     * and getRendererPriorityWaivedWhenNotVisible.
     */
    fun setRendererPriorityPolicy(rendererRequestedPriority: Int, waivedWhenNotVisible: Boolean)

    fun setScrollBarEnabled(horizontal: Boolean, vertical: Boolean)

    fun setScrollBarStyle(style: Int)

    fun setSysNightModeAlpha(alpha: Int)

    fun setVerticalScrollbarOverlay(overlay: Boolean)

    fun setVideoFullScreen(context: Context, enable: Boolean): Boolean

    fun setWebChromeClient(client: WebChromeClient?)

    fun setWebViewClient(client: WebViewClient?)

    fun setWebViewShouldBeTouched(webViewShouldBeTouched: Boolean)

    fun showDebugView(deviceInfo: String): Boolean

    fun stopLoading()

    fun switchNightMode(isOn: Boolean)

    fun switchToNightMode()

    fun zoomIn(): Boolean

    fun zoomOut(): Boolean

    fun customDiskCachePathEnabled(enabled: Boolean, path: String?)

    fun setCertificate(certificate: SslCertificate?)

    /**
     * Single-method callback for setOnScrollListener. It receives four Int positions: the current
     * pair l and t, then the previous pair oldl and oldt.
     */
    interface ScrollChangeListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}
