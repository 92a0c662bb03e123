/*
 * Intercepts the X5 long-press popup menu. Each time it would show, this returns true and, 30 ms
 * later on the main thread, calls enterSelectionMode(false) on the web view's X5 extension.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.os.Handler
import android.os.Looper
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebView

class LongClickMenuSuppressor(val webView: WebView) : ProxyWebViewClientExtension() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onShowLongClickPopupMenu(): Boolean {
        handler.postDelayed({
            webView.x5WebViewExtension.enterSelectionMode(false)
        }, 30)
        return true
    }
}
