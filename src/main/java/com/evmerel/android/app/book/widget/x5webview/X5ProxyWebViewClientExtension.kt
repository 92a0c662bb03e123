/*
 * Handles the X5 long-press popup-menu callback by scheduling, on the main thread, a call to
 * enterSelectionMode(false) on the web view's X5 extension, and returns true to the caller.
 */
package com.evmerel.android.app.book.widget.x5webview

import android.os.Handler
import android.os.Looper
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebView

class X5ProxyWebViewClientExtension(val webView: WebView) : ProxyWebViewClientExtension() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onShowLongClickPopupMenu(): Boolean {
        // The 30 ms delay makes the call run after this callback has already returned.
        handler.postDelayed({ resetSelectionMode(this) }, 30)
        return true
    }

    private fun resetSelectionMode(x5ProxyWebViewClientExtension: X5ProxyWebViewClientExtension) {
        x5ProxyWebViewClientExtension.webView.getX5WebViewExtension()
            .enterSelectionMode(false)
    }
}
