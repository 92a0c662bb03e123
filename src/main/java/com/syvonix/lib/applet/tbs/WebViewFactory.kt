/*
 * Builds the web view for an applet page: a TbsWebView when useTbs is set, otherwise a
 * WebKitWebView, which alone receives the optional config.
 */
package com.syvonix.lib.applet.tbs

import android.content.Context
import com.syvonix.lib.applet.client.FinAppConfig

internal class WebViewFactory {

    companion object {
        private fun unwrapContext(context: Context): Context {
            return context
        }

        fun createWebView(context: Context, useTbs: Boolean, config: FinAppConfig?): IWebView {
            return if (useTbs) TbsWebView(unwrapContext(context)) else WebKitWebView(
                unwrapContext(context),
                config
            )
        }
    }
}
