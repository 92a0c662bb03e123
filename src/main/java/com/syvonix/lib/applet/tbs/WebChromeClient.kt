/*
 * Supplies default, overridable handlers for browser UI events raised by an IWebView. These cover
 * window creation and closing, progress, titles and icons, custom views, JavaScript dialogs,
 * permissions, storage quotas, console messages, video placeholders and file choosers. Subclasses
 * override only the events they need, and every other event keeps a do-nothing or declining
 * default. The JavaScript dialog handlers leave their JsResult or JsPromptResult2 untouched. The
 * geolocation, quota and openFileChooser handlers answer their callback at once.
 */
package com.syvonix.lib.applet.tbs

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebStorage

/**
 * The class holds no state. Three handlers are final and cannot be overridden: onRequestFocus,
 * onPermissionRequestCanceled and the three-argument onShowCustomView.
 */
open class WebChromeClient {
    /**
     * WebView.onCreateWindow request to create a new WebView
     */
    open fun onCreateWindow(
        view: IWebView, isDialog: Boolean, isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // The default returns false without using resultMsg; an override that creates a window
        // must deal with the message itself.
        return false
    }

    /**
     * WebView.onCloseWindow
     */
    open fun onCloseWindow(view: IWebView) {}

    /**
     * WebView.onProgressChanged
     */
    open fun onProgressChanged(view: IWebView, newProgress: Int) {}

    /**
     * WebView - onReceived Title
     */
    open fun onReceivedTitle(view: IWebView, title: String?) {}

    /**
     * WebView - onReceived Icon
     */
    open fun onReceivedIcon(view: IWebView, icon: Bitmap?) {}

    /**
     * WebView.onReceivedTouchIconUrl
     */
    open fun onReceivedTouchIconUrl(
        view: IWebView, url: String?,
        precomposed: Boolean
    ) {
    }

    /**
     * WebView -- onShowCustomView
     */
    open fun onShowCustomView(
        view: View,
        callback: CustomViewCallback
    ) {
    }

    /**
     * WebView --- onHideCustomView
     */
    open fun onHideCustomView() {}

    /**
     * WebView.requestFocus
     */
    fun onRequestFocus(view: IWebView) {}

    /**
     * WebView.setting ----- onJsAlert
     */
    open fun onJsAlert(
        view: IWebView, url: String?, message: String?,
        result: JsResult
    ): Boolean {
        // Returns false and never touches result, leaving the dialog outcome to the code that
        // dispatched the event.
        return false
    }

    /**
     * WebView.setting ----- onJsTimeout
     */
    @Deprecated("")
    open fun onJsTimeout(): Boolean {
        // Unlike the dialog handlers, this default returns true.
        return true
    }

    /**
     * WebView.setting ----- onJsConfirm
     */
    open fun onJsConfirm(
        view: IWebView, url: String?,
        message: String?, result: JsResult
    ): Boolean {
        return false
    }

    /**
     * WebView.setting ------ onJsPrompt
     */
    open fun onJsPrompt(
        view: IWebView, url: String?,
        message: String?, defaultValue: String?, result: JsPromptResult2
    ): Boolean {
        // defaultValue is not used, and the prompt result object is left untouched.
        return false
    }

    /**
     * WebView.setting ------- onJsBeforeUnload
     */
    open fun onJsBeforeUnload(
        view: IWebView, url: String?,
        message: String?, result: JsResult
    ): Boolean {
        return false
    }

    /**
     * Denies geolocation permission to the origin by default.
     */
    open fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback
    ) {
        // The second false is the retain flag, so the refusal is not kept beyond the current page
        // and the origin can be asked again.
        callback.invoke(origin, false, false)
    }

    open fun onGeolocationPermissionsHidePrompt() {}

    @Deprecated("")
    open fun onExceededDatabaseQuota(
        url: String?, databaseIdentifier: String?,
        quota: Long, estimatedDatabaseSize: Long, totalQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) {
        // Passes back the current quota unchanged: a quota of 5 MB stays 5 MB whatever
        // estimatedDatabaseSize asks for.
        quotaUpdater.updateQuota(quota)
    }

    @Deprecated("")
    open fun onReachedMaxAppCacheSize(
        spaceNeeded: Long, totalUsedQuota: Long,
        quotaUpdater: WebStorage.QuotaUpdater
    ) {
        // Sets the quota to totalUsedQuota and ignores spaceNeeded. With 4096 used and 1024
        // needed, the new quota is 4096.
        quotaUpdater.updateQuota(totalUsedQuota)
    }

    open fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returns false, leaving the message to whatever default handling the caller applies.
        return false
    }

    /**
     * Ask the host application for the default video poster image, which may be
     * displayed when a video is loading.
     */
    open fun getDefaultVideoPoster(): Bitmap? {
        return null
    }

    /**
     * Obtain a view to display while a video is loading.
     */
    open fun getVideoLoadingProgressView(): View? {
        return null
    }

    /**
     * WebView.getVisitedHistory
     */
    open fun getVisitedHistory(callback: ValueCallback<Array<String>>) {}

    /**
     * Returns false without ever calling filePathCallback.
     */
    open fun onShowFileChooser(
        view: IWebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: android.webkit.WebChromeClient.FileChooserParams
    ): Boolean {
        return false
    }

    /**
     * Cancels the file selection by default.
     */
    open fun openFileChooser(
        uploadFile: ValueCallback<Uri?>,
        acceptType: String, capture: String
    ) {
        // Answers immediately with null, which the Uri? type parameter permits. acceptType and
        // capture are ignored.
        uploadFile.onReceiveValue(null)
    }

    /**
     * Leaves request neither granted nor denied.
     */
    open fun onPermissionRequest(request: PermissionRequest) {}

    fun onPermissionRequestCanceled(request: PermissionRequest) {}

    /**
     * This deprecated overload ignores paramInt and callback. It is separate from the overridable
     * two-argument onShowCustomView above.
     */
    @Deprecated("")
    fun onShowCustomView(
        view: View, paramInt: Int,
        callback: CustomViewCallback
    ) {
    }

}
