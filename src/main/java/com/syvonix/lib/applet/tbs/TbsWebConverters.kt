/*
 * Adapts X5 WebView objects to the android.webkit types callers expect, and converts web resource
 * responses in both directions. The history, settings and request adapters are anonymous
 * subclasses that keep a reference to the X5 object and forward each getter and setter to it when
 * called, so they hold no state of their own. Enum settings are translated case by case with
 * `when`, and unmatched values fall back to a fixed default or to null. Platform members with no
 * X5 counterpart are stubbed with fixed values or dropped. Responses, unlike the rest, are copied
 * into new objects.
 */
package com.syvonix.lib.applet.tbs

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.WebBackForwardList
import android.webkit.WebHistoryItem
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings

import androidx.annotation.RequiresApi

/**
 * Converters between TBS (X5) WebView types and their android.webkit counterparts.
 */

internal fun com.tencent.smtt.sdk.WebBackForwardList.toWebBackForwardList(): WebBackForwardList {
    // Needed because `this` inside the object expression means the new subclass, so an unqualified
    // getCurrentIndex or getItemAtIndex would call the wrapper itself instead of the X5 list.
    val that = this
    return object : WebBackForwardList() {
        override fun getCurrentIndex(): Int {
            return that.currentIndex
        }

        /**
         * Builds a new history-item wrapper on every call, so two calls with the same index return
         * distinct objects that read from the same X5 item.
         */
        override fun getItemAtIndex(index: Int): WebHistoryItem {
            return that.getItemAtIndex(index).toWebHistoryItem()
        }

        override fun getSize(): Int {
            return that.size
        }

        /**
         * The safe call returns null when X5 has no current item instead of trying to wrap it.
         */
        override fun getCurrentItem(): WebHistoryItem? {
            return that.currentItem?.toWebHistoryItem()
        }

        /**
         * Wraps the same X5 list again rather than copying its entries, so the clone and the
         * original read identical data.
         */
        override fun clone(): WebBackForwardList {
            return that.toWebBackForwardList()
        }
    }
}

internal fun com.tencent.smtt.sdk.WebHistoryItem.toWebHistoryItem(): WebHistoryItem {
    // As with the list wrapper, each getter reads from the X5 item at call time; nothing is stored
    // here.
    val that = this
    return object : WebHistoryItem() {
        // Members of the platform class that the X5 item lacks (android-all declares them abstract).
        override fun getId(): Int = 0

        override fun getUrl(): String {
            return that.url
        }

        override fun getOriginalUrl(): String {
            return that.originalUrl
        }

        override fun getTitle(): String {
            return that.title
        }

        override fun getFavicon(): Bitmap? {
            return that.favicon
        }

        /**
         * Another wrapper over the same X5 item; no field values are copied.
         */
        override fun clone(): WebHistoryItem {
            return that.toWebHistoryItem()
        }
    }
}

/**
 * The webView parameter is used only by setForceDark, which needs the view's settings extension
 * rather than the X5 settings object.
 */
internal fun com.tencent.smtt.sdk.WebSettings.toWebSettings(webView: com.tencent.smtt.sdk.WebView): WebSettings {
    val that = this
    return object : WebSettings() {
        // Members of the platform class that the X5 settings lack (android-all declares them abstract).
        override fun setNavDump(p0: Boolean) {}
        override fun getNavDump(): Boolean = false
        override fun setUseWebViewBackgroundForOverscrollBackground(p0: Boolean) {}
        override fun getUseWebViewBackgroundForOverscrollBackground(): Boolean = false
        override fun setAcceptThirdPartyCookies(p0: Boolean) {}
        override fun getAcceptThirdPartyCookies(): Boolean = false
        override fun setUserAgent(p0: Int) {}
        override fun getUserAgent(): Int = 0
        override fun setPluginsEnabled(p0: Boolean) {}
        override fun getPluginsEnabled(): Boolean = false
        override fun setVideoOverlayForEmbeddedEncryptedVideoEnabled(p0: Boolean) {}
        override fun getVideoOverlayForEmbeddedEncryptedVideoEnabled(): Boolean = false

        /**
         * The numeric and boolean settings from here on are passed through unchanged in both
         * directions, with no range checks in this wrapper.
         */
        override fun getMinimumFontSize(): Int {
            return that.minimumFontSize
        }

        override fun setMinimumFontSize(i: Int) {
            that.minimumFontSize = i
        }

        override fun getMinimumLogicalFontSize(): Int {
            return that.minimumLogicalFontSize
        }

        override fun setMinimumLogicalFontSize(i: Int) {
            that.minimumLogicalFontSize = i
        }

        override fun getDefaultFixedFontSize(): Int {
            return that.defaultFixedFontSize
        }

        override fun setDefaultFixedFontSize(i: Int) {
            that.defaultFixedFontSize = i
        }

        override fun getDefaultFontSize(): Int {
            return that.defaultFontSize
        }

        override fun setDefaultFontSize(i: Int) {
            that.defaultFontSize = i
        }

        override fun getLoadsImagesAutomatically(): Boolean {
            return that.loadsImagesAutomatically
        }

        override fun setLoadsImagesAutomatically(z: Boolean) {
            that.loadsImagesAutomatically = z
        }

        override fun getBlockNetworkImage(): Boolean {
            return that.blockNetworkImage
        }

        override fun setBlockNetworkImage(z: Boolean) {
            that.blockNetworkImage = z
        }

        override fun getBlockNetworkLoads(): Boolean {
            return that.blockNetworkLoads
        }

        override fun setBlockNetworkLoads(z: Boolean) {
            that.blockNetworkLoads = z
        }

        override fun setJavaScriptEnabled(z: Boolean) {
            that.javaScriptEnabled = z
        }

        override fun getJavaScriptEnabled(): Boolean {
            return that.javaScriptEnabled
        }

        override fun getLightTouchEnabled(): Boolean {
            return that.lightTouchEnabled
        }

        override fun setLightTouchEnabled(z: Boolean) {
            that.lightTouchEnabled = z
        }

        override fun getLoadWithOverviewMode(): Boolean {
            return that.loadWithOverviewMode
        }

        override fun setLoadWithOverviewMode(z: Boolean) {
            that.loadWithOverviewMode = z
        }

        override fun setNeedInitialFocus(z: Boolean) {
            that.setNeedInitialFocus(z)
        }

        /**
         * Each platform priority maps to the X5 constant of the same name; null has no match and
         * reaches X5 as null.
         */
        override fun setRenderPriority(renderPriority: WebSettings.RenderPriority?) {
            that.setRenderPriority(
                when (renderPriority) {
                    WebSettings.RenderPriority.NORMAL -> com.tencent.smtt.sdk.WebSettings.RenderPriority.NORMAL
                    WebSettings.RenderPriority.HIGH -> com.tencent.smtt.sdk.WebSettings.RenderPriority.HIGH
                    WebSettings.RenderPriority.LOW -> com.tencent.smtt.sdk.WebSettings.RenderPriority.LOW
                    else -> null
                }
            )
        }

        override fun setJavaScriptCanOpenWindowsAutomatically(z: Boolean) {
            that.setJavaScriptCanOpenWindowsAutomatically(z)
        }

        override fun getJavaScriptCanOpenWindowsAutomatically(): Boolean {
            return that.javaScriptCanOpenWindowsAutomatically
        }

        override fun setDefaultTextEncodingName(str: String?) {
            that.setDefaultTextEncodingName(str)
        }

        override fun getDefaultTextEncodingName(): String {
            return that.defaultTextEncodingName
        }

        override fun setUserAgentString(str: String?) {
            that.setUserAgentString(str)
        }

        override fun getUserAgentString(): String {
            return that.userAgentString
        }

        /**
         * TEXT_AUTOSIZING has no X5 counterpart in this mapping and is stored as NORMAL, as is
         * null, so after setLayoutAlgorithm(TEXT_AUTOSIZING) the getter can only report NORMAL.
         */
        override fun setLayoutAlgorithm(layoutAlgorithm: WebSettings.LayoutAlgorithm?) {
            that.layoutAlgorithm = when (layoutAlgorithm) {
                WebSettings.LayoutAlgorithm.NORMAL -> com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NORMAL
                WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING -> com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NORMAL
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS -> com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN -> com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                else -> com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NORMAL
            }
        }

        /**
         * Any X5 value other than the three named ones, including null, reads back as NORMAL, so
         * getLayoutAlgorithm never returns TEXT_AUTOSIZING.
         */
        override fun getLayoutAlgorithm(): WebSettings.LayoutAlgorithm {
            return when (that.layoutAlgorithm) {
                com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NORMAL -> WebSettings.LayoutAlgorithm.NORMAL
                com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS -> WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN -> WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                else -> WebSettings.LayoutAlgorithm.NORMAL
            }
        }

        override fun setUseWideViewPort(z: Boolean) {
            that.useWideViewPort = z
        }

        override fun getUseWideViewPort(): Boolean {
            return that.useWideViewPort
        }

        override fun setSupportZoom(z: Boolean) {
            that.setSupportZoom(z)
        }

        override fun supportZoom(): Boolean {
            return that.supportZoom()
        }

        /**
         * The mode is an int and is passed through without the case-by-case mapping used for the
         * enum settings.
         */
        override fun setMixedContentMode(i: Int) {
            that.mixedContentMode = i
        }

        override fun getMixedContentMode(): Int {
            return that.mixedContentMode
        }

        /**
         * The value is dropped, so getOffscreenPreRaster reports false whatever was passed here.
         */
        override fun setOffscreenPreRaster(z: Boolean) {
            // ignore
        }

        override fun getOffscreenPreRaster(): Boolean {
            // ignore
            return false
        }

        /**
         * FORCE_DARK_OFF selects day mode (true) and FORCE_DARK_ON selects night mode (false);
         * FORCE_DARK_AUTO and any other value change nothing. When the view has no settings
         * extension, the safe calls turn both branches into no-ops.
         */
        override fun setForceDark(forceDark: Int) {
            // Force-dark is mapped onto the X5 day/night mode
            when (forceDark) {
                FORCE_DARK_OFF -> {
                    val settingsExtension = webView.settingsExtension
                    settingsExtension?.setDayOrNight(true)
                }
                FORCE_DARK_ON -> {
                    val settingsExtension = webView.settingsExtension
                    settingsExtension?.setDayOrNight(false)
                }
                else -> {
                }
            }
        }

        /**
         * Reads the X5 smooth-transition setting; setEnableSmoothTransition below is the matching
         * setter.
         */
        override fun enableSmoothTransition(): Boolean {
            return that.enableSmoothTransition()
        }

        /**
         * The mask is dropped, so getDisabledActionModeMenuItems reports 0, meaning no items
         * disabled, whatever was passed.
         */
        override fun setDisabledActionModeMenuItems(menuItems: Int) {
            // ignore
        }

        override fun getDisabledActionModeMenuItems(): Int {
            // ignore
            return 0
        }

        override fun setAllowFileAccess(allow: Boolean) {
            that.allowFileAccess = allow
        }

        override fun getAllowFileAccess(): Boolean {
            return that.allowFileAccess
        }

        override fun setBuiltInZoomControls(z: Boolean) {
            that.builtInZoomControls = z
        }

        override fun getBuiltInZoomControls(): Boolean {
            return that.builtInZoomControls
        }

        override fun setDatabaseEnabled(z: Boolean) {
            that.databaseEnabled = z
        }

        override fun getDatabaseEnabled(): Boolean {
            return that.databaseEnabled
        }

        override fun setDomStorageEnabled(z: Boolean) {
            that.domStorageEnabled = z
        }

        override fun getDomStorageEnabled(): Boolean {
            return that.domStorageEnabled
        }

        override fun setEnableSmoothTransition(enable: Boolean) {
            that.setEnableSmoothTransition(enable)
        }

        override fun setAllowContentAccess(allow: Boolean) {
            that.allowContentAccess = allow
        }

        override fun getAllowContentAccess(): Boolean {
            return that.allowContentAccess
        }

        /**
         * The value reaches X5, but getAllowFileAccessFromFileURLs does not read it back and
         * returns false whatever was set.
         */
        override fun setAllowFileAccessFromFileURLs(allow: Boolean) {
            that.setAllowFileAccessFromFileURLs(allow)
        }

        override fun getAllowFileAccessFromFileURLs(): Boolean {
            // ignore
            return false
        }

        /**
         * As with file access from file URLs, the value reaches X5 while the getter below always
         * returns false.
         */
        override fun setAllowUniversalAccessFromFileURLs(allow: Boolean) {
            that.setAllowUniversalAccessFromFileURLs(allow)
        }

        override fun getAllowUniversalAccessFromFileURLs(): Boolean {
            // ignore
            return false
        }

        override fun setDisplayZoomControls(i: Boolean) {
            that.displayZoomControls = i
        }

        override fun getDisplayZoomControls(): Boolean {
            return that.displayZoomControls
        }

        /**
         * A null path is handed to X5 as is; the getter declares a non-null String and returns
         * what X5 reports.
         */
        override fun setDatabasePath(str: String?) {
            that.databasePath = str
        }

        override fun getDatabasePath(): String {
            return that.databasePath
        }

        /**
         * Geolocation settings are write-only here; the values go to X5 and nothing in this
         * wrapper reads them back.
         */
        override fun setGeolocationDatabasePath(str: String?) {
            that.setGeolocationDatabasePath(str)
        }

        override fun setGeolocationEnabled(z: Boolean) {
            that.setGeolocationEnabled(z)
        }

        override fun setCacheMode(i: Int) {
            that.cacheMode = i
        }

        override fun getCacheMode(): Int {
            return that.cacheMode
        }

        /**
         * The `when` covers null and each platform constant with no else branch, so it is
         * exhaustive; a null argument is passed to X5 as null.
         */
        override fun setPluginState(pluginState: WebSettings.PluginState?) {
            that.pluginState = when (pluginState) {
                null -> null
                WebSettings.PluginState.ON -> com.tencent.smtt.sdk.WebSettings.PluginState.ON
                WebSettings.PluginState.OFF -> com.tencent.smtt.sdk.WebSettings.PluginState.OFF
                WebSettings.PluginState.ON_DEMAND -> com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND
            }
        }

        /**
         * If X5 reports a null plugin state it reads back as OFF. With no else branch, this `when`
         * stops compiling if the X5 enum gains a member.
         */
        override fun getPluginState(): WebSettings.PluginState {
            return when (that.pluginState) {
                null -> WebSettings.PluginState.OFF
                com.tencent.smtt.sdk.WebSettings.PluginState.ON -> WebSettings.PluginState.ON
                com.tencent.smtt.sdk.WebSettings.PluginState.OFF -> WebSettings.PluginState.OFF
                com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND -> WebSettings.PluginState.ON_DEMAND
            }
        }

        /**
         * Font family names are passed through unchanged in both directions, nulls included on the
         * way in.
         */
        override fun setFixedFontFamily(str: String?) {
            that.fixedFontFamily = str
        }

        override fun getFixedFontFamily(): String {
            return that.fixedFontFamily
        }

        override fun setStandardFontFamily(str: String?) {
            that.standardFontFamily = str
        }

        override fun getStandardFontFamily(): String {
            return that.standardFontFamily
        }

        override fun setCursiveFontFamily(str: String?) {
            that.cursiveFontFamily = str
        }

        override fun getCursiveFontFamily(): String {
            return that.cursiveFontFamily
        }

        override fun setFantasyFontFamily(str: String?) {
            that.fantasyFontFamily = str
        }

        override fun getFantasyFontFamily(): String {
            return that.fantasyFontFamily
        }

        override fun setSerifFontFamily(str: String?) {
            that.serifFontFamily = str
        }

        override fun getSerifFontFamily(): String {
            return that.serifFontFamily
        }

        override fun setSansSerifFontFamily(str: String?) {
            that.sansSerifFontFamily = str
        }

        override fun getSansSerifFontFamily(): String {
            return that.sansSerifFontFamily
        }

        override fun setTextZoom(i: Int) {
            that.textZoom = i
        }

        override fun getTextZoom(): Int {
            return that.textZoom
        }

        override fun setSafeBrowsingEnabled(enable: Boolean) {
            that.setSafeBrowsingEnabled(enable)
        }

        override fun getSafeBrowsingEnabled(): Boolean {
            return that.safeBrowsingEnabled
        }

        override fun setSavePassword(enable: Boolean) {
            that.setSavePassword(enable)
        }

        override fun getSavePassword(): Boolean {
            return that.savePassword
        }

        override fun setSaveFormData(enable: Boolean) {
            that.setSaveFormData(enable)
        }

        override fun getSaveFormData(): Boolean {
            return that.saveFormData
        }

        override fun setSupportMultipleWindows(support: Boolean) {
            that.setSupportMultipleWindows(support)
        }

        override fun supportMultipleWindows(): Boolean {
            return that.supportMultipleWindows()
        }

        override fun setMediaPlaybackRequiresUserGesture(require: Boolean) {
            that.mediaPlaybackRequiresUserGesture = require
        }

        override fun getMediaPlaybackRequiresUserGesture(): Boolean {
            return that.mediaPlaybackRequiresUserGesture
        }

        /**
         * A null zoom density has no match and is passed to X5 as null.
         */
        override fun setDefaultZoom(zoomDensity: WebSettings.ZoomDensity?) {
            that.defaultZoom = when (zoomDensity) {
                WebSettings.ZoomDensity.FAR -> com.tencent.smtt.sdk.WebSettings.ZoomDensity.FAR
                WebSettings.ZoomDensity.MEDIUM -> com.tencent.smtt.sdk.WebSettings.ZoomDensity.MEDIUM
                WebSettings.ZoomDensity.CLOSE -> com.tencent.smtt.sdk.WebSettings.ZoomDensity.CLOSE
                else -> null
            }
        }

        /**
         * If X5 reports null or an unmatched density, MEDIUM is returned instead; for example,
         * after setDefaultZoom(null) has passed null on, a null read back from X5 shows up here as
         * MEDIUM.
         */
        override fun getDefaultZoom(): WebSettings.ZoomDensity {
            return when (that.defaultZoom) {
                com.tencent.smtt.sdk.WebSettings.ZoomDensity.FAR -> WebSettings.ZoomDensity.FAR
                com.tencent.smtt.sdk.WebSettings.ZoomDensity.MEDIUM -> WebSettings.ZoomDensity.MEDIUM
                com.tencent.smtt.sdk.WebSettings.ZoomDensity.CLOSE -> WebSettings.ZoomDensity.CLOSE
                else -> WebSettings.ZoomDensity.MEDIUM
            }
        }
    }
}

/**
 * The platform WebResourceRequest interface exists only from API 21, hence the annotation; each
 * getter forwards to the X5 request at call time.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun com.tencent.smtt.export.external.interfaces.WebResourceRequest.toWebResourceRequest(): WebResourceRequest {
    val that = this
    return object : WebResourceRequest {
        override fun getUrl(): Uri {
            return that.url
        }

        override fun isForMainFrame(): Boolean {
            return that.isForMainFrame
        }

        override fun hasGesture(): Boolean {
            return that.hasGesture()
        }

        override fun getMethod(): String {
            return that.method
        }

        /**
         * The headers map is returned as X5 supplies it, without conversion.
         */
        override fun getRequestHeaders(): Map<String, String> {
            return that.requestHeaders
        }

        override fun isRedirect(): Boolean {
            return that.isRedirect
        }
    }
}

/**
 * Builds a new platform response from the X5 one instead of wrapping it; mimeType, encoding and
 * data are read straight off the receiver, since no object expression shadows `this` here.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun com.tencent.smtt.export.external.interfaces.WebResourceResponse.toWebResourceResponse(): WebResourceResponse {
    val response = WebResourceResponse(mimeType, encoding, data)
    // Status and headers are set in separate try blocks so a failure in one still lets the other
    // apply. The platform setter throws IllegalArgumentException for codes outside 100–299 and
    // 400–599 or a null or empty reason phrase, so an X5 status of 304 keeps the status the
    // constructor gave, while the headers are still copied.
    try {
        response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    } catch (e: Exception) {
        // The error is only printed; the method goes on and returns a response.
        e.printStackTrace()
    }

    try {
        response.responseHeaders = responseHeaders
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return response
}

/**
 * Reads the six fields of the platform response once and passes them to the X5 constructor, so the
 * result is a new object, not a live wrapper.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal fun WebResourceResponse.toWebResourceResponse(): com.tencent.smtt.export.external.interfaces.WebResourceResponse {
    val that = this
    return com.tencent.smtt.export.external.interfaces.WebResourceResponse(
        that.mimeType,
        that.encoding,
        that.statusCode,
        that.reasonPhrase,
        that.responseHeaders,
        that.data
    )
}

/**
 * Same forwarding as the platform JsResult adapter, applied to the X5 result type: cancel and
 * confirm are passed on at call time.
 */
internal fun com.tencent.smtt.export.external.interfaces.JsResult.toJsResult(): JsResult {
    val that = this
    return object : JsResult {
        override fun cancel() {
            that.cancel()
        }

        override fun confirm() {
            that.confirm()
        }
    }
}

/**
 * Forwards only cancel and confirm to the X5 prompt result and returns it as the wrapper's
 * JsPromptResult2 type.
 */
internal fun com.tencent.smtt.export.external.interfaces.JsPromptResult.toJsPromptResult(): JsPromptResult2 {
    val that = this
    return object : JsPromptResult2 {
        override fun cancel() {
            that.cancel()
        }

        override fun confirm() {
            that.confirm()
        }
    }
}
