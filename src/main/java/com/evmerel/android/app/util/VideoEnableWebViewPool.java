/*
 * Keeps a reusable pool of web views for the whole app. init builds maxPoolSize configured views
 * into the idle list. getWebView moves an idle view to the active list, or creates a new one when
 * none is idle. The removeWebView methods put a view back in idle while idle holds fewer than
 * maxPoolSize views, and destroy it otherwise. The lists and the limit are static and shared by
 * the getInstance singleton; the get and return methods change them under lock.
 */
package com.evmerel.android.app.util;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.evmerel.android.app.BaseApplication;
import com.evmerel.android.app.fragment.VideoEnabledWebView;

import java.util.ArrayList;
import java.util.List;

public class VideoEnableWebViewPool {

    private static final String defaultUrl = "http://mc.vip.qq.com/demo/indexv3";
    /**
     * Static, so the views init builds before or after getInstance stay in the pool.
     */
    private static List<VideoEnabledWebView> idleWebViews = new ArrayList<>();
    /**
     * Views handed out by getWebView and not yet returned.
     */
    private static List<VideoEnabledWebView> activeWebViews = new ArrayList<>();

    /**
     * Zero-length array used only as the monitor for the lists and maxPoolSize.
     */
    private static final  byte[] lock = new  byte[0];
    /**
     * Caps how many idle views are kept, not the total number of views; getWebView creates more
     * when idle is empty.
     */
    private  static int maxPoolSize = 3;
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile VideoEnableWebViewPool instance = null;
    /**
     * Per-instance counter, raised on each get and lowered on each return; the shown code never
     * reads it.
     */
    private int activeCount = 0;

    private VideoEnableWebViewPool() {
    }

    public static VideoEnableWebViewPool getInstance() {
        if (instance == null) {
            synchronized (VideoEnableWebViewPool.class) {
                if (instance == null) {
                    instance = new VideoEnableWebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Builds maxPoolSize views on the application context with JavaScript, DOM storage and no
     * caching, each loaded with a blank page. A second call appends another batch, so idle can
     * then hold more than maxPoolSize views.
     */
    public static void init() {
        for (int i = 0; i < maxPoolSize; i++) {
            VideoEnabledWebView webView = new VideoEnabledWebView(BaseApplication.getInstance());
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl("about:blank");
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.clearCache(true);
            idleWebViews.add(webView);
        }
    }

    /**
     * With idle views available, the view at index 0 is cleared and reused; otherwise a fresh view
     * is built without init's settings. After init with the default of 3, the fourth call without
     * any returns gets such a fresh view.
     */
    public VideoEnabledWebView getWebView() {
        VideoEnabledWebView webView = null;
        synchronized (lock) {
            if (idleWebViews.size() > 0) {
                webView = idleWebViews.get(0);
                webView.clearView();
                webView.loadDataWithBaseURL("", "", "text/html", null, "about:blank");
                idleWebViews.remove(0);
                activeCount++;
                activeWebViews.add(webView);
            } else {
                webView = new VideoEnabledWebView(BaseApplication.getInstance());
                activeWebViews.add(webView);
                activeCount++;
            }
            // Both paths end with a blank page and match-parent layout parameters, set while the
            // lock is still held.
            webView.loadUrl("");
            webView.loadUrl("about:blank");
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return webView;
    }

    /**
     * Clients, cache, history and settings are reset outside the lock, then the view moves from
     * active to idle. With maxPoolSize 3 and 3 views already idle, the returned view is destroyed
     * instead.
     */
    public void removeWebView(VideoEnabledWebView webView) {
        webView.loadUrl("");
        webView.stopLoading();

        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUserAgentString("android_client");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDefaultFontSize(16);


        synchronized (lock) {
            activeWebViews.remove(webView);
            if (idleWebViews.size() < maxPoolSize) {
                idleWebViews.add(webView);
            } else {
                webView.destroy();
            }
            activeCount--;
        }
    }
    /**
     * Same as removeWebView, but first detaches the view from the given parent.
     */
    public void removeWebView(ViewGroup viewGroup,VideoEnabledWebView webView) {
        viewGroup.removeView(webView);
        webView.loadUrl("");
        webView.stopLoading();

        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUserAgentString("android_client");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDefaultFontSize(16);


        synchronized (lock) {
            activeWebViews.remove(webView);
            if (idleWebViews.size() < maxPoolSize) {
                idleWebViews.add(webView);
            } else {
                webView.destroy();
            }
            activeCount--;
        }
    }
    /**
     * Lighter return: detaches the view and loads a blank page, but keeps its clients and
     * settings.
     */
    public void removeWebView2(ViewGroup viewGroup,VideoEnabledWebView webView) {
        viewGroup.removeView(webView);
        webView.loadUrl("");
        webView.loadUrl("about:blank");
        synchronized (lock) {
            activeWebViews.remove(webView);
            if (idleWebViews.size() < maxPoolSize) {
                idleWebViews.add(webView);
            } else {
                webView.destroy();
                // Null marks the view as destroyed, so stopLoading below is skipped for it.
                webView = null;
            }
            activeCount--;
        }
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Affects later returns and later init calls only; idle views beyond the new limit are kept.
     */
    public void setMaxPoolSize(int maxPoolSize) {
        synchronized (lock) {
            VideoEnableWebViewPool.maxPoolSize = maxPoolSize;
        }
    }
}
