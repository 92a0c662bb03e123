package com.evmerel.android.app.util;

import android.content.Context;
import android.webkit.WebView;

import app.router.UrlRouter;

/**
 * The web pages' links: loads a page (the login cookies are the ones UrlUtil.syncLoginStatus set
 * for the web site), and opens a link natively when the app has a page for it.
 */
public class UrlHandler {

    public static void loadUrl(String url, WebView webView) {
        webView.loadUrl(url);
    }

    /** Only web links can have a native page. */
    public static boolean canHandle(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** True when a native page was opened; false leaves the link to the WebView. */
    public static boolean handle(Context context, String url) {
        return UrlRouter.tryOpenUrl(context, url);
    }
}
