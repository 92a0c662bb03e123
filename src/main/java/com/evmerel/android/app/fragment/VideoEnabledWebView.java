package com.evmerel.android.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * WebView meant to be used together with a {@link VideoEnabledWebChromeClient}.
 * <p>
 * Javascript is enabled whenever a chrome client is set through {@link #setWebChromeClient(WebChromeClient)}.
 * A javascript interface named "_VideoEnabledWebView" is registered once, before the first page load.
 */
public class VideoEnabledWebView extends WebView {

    private boolean jsInterfaceInjected = false;

    /**
     * A callback to be called when the video brought in full-screen is toggled.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VideoEnabledWebView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private void injectJsInterface() {
        System.out.println(jsInterfaceInjected);
        if (!jsInterfaceInjected) {
            addJavascriptInterface(new Object() {
            }, "_VideoEnabledWebView");
            jsInterfaceInjected = true;
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        injectJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        injectJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        injectJsInterface();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        injectJsInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);

        if (client instanceof VideoEnabledWebChromeClient) {
            VideoEnabledWebChromeClient videoEnabledWebChromeClient = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

}
