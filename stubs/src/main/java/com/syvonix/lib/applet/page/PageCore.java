// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here): a
// page in full, for the core cycle (page/PageCore.java less its web view, which the cycle brings).
package com.syvonix.lib.applet.page;

import android.widget.FrameLayout;

import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.modules.log.FLog;
import com.syvonix.lib.applet.widget.ToastView;

/**
 * One page of an applet: the view that the applet's page (its web view) and the native components on it live in.
 * No engine renders the page here, so the events and callbacks it would hand to the page's JS are logged.
 */
public class PageCore extends FrameLayout {
    private static final String TAG = "PageCore";
    private static int nextId = 1;

    private final FinAppHomeActivity activity;
    private final String path;
    private final int pageCoreId = nextId++;
    private final ToastView toastView;
    private boolean alertBeforeUnload;
    private String alertMessage = "";

    public PageCore(FinAppHomeActivity activity, String path) {
        super(activity);
        this.activity = activity;
        this.path = path;
        toastView = new ToastView(activity);
        pageWebView = new com.syvonix.lib.applet.page.view.webview.PageWebView(activity);
        htmlWebLayout = new FrameLayout(activity);
        htmlWebLayout.setVisibility(GONE);
        errorView = new PageErrorView(activity);
        addView(pageWebView);
        addView(htmlWebLayout);
        addView(errorView);
        addView(toastView);
    }

    private final com.syvonix.lib.applet.page.view.webview.PageWebView pageWebView;
    private final FrameLayout htmlWebLayout;
    private final PageErrorView errorView;
    private com.syvonix.lib.applet.model.Error error;
    private String openType;
    private String closeType;
    private Page page;
    private long showTime;
    private long showDuration;
    private boolean pullDownRefreshEnabled = true;
    private boolean showForwardMenuByAppletApi = true;

    /** Whether the applet's share APIs let the more menu show its forward item. */
    public boolean getShowForwardMenuByAppletApi() {
        return showForwardMenuByAppletApi;
    }

    public void setShowForwardMenuByAppletApi(boolean show) {
        showForwardMenuByAppletApi = show;
    }

    /** The page's failure: a title and a retry button. */
    public static class PageErrorView extends android.widget.LinearLayout {
        private final android.widget.TextView title;
        private final android.widget.TextView retry;

        public PageErrorView(android.content.Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(android.view.Gravity.CENTER);
            setVisibility(GONE);
            title = new android.widget.TextView(context);
            retry = new android.widget.TextView(context);
            retry.setText("重试");
            addView(title);
            addView(retry);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setRetryVisible(boolean visible) {
            retry.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public com.syvonix.lib.applet.page.view.webview.PageWebView getPageWebView() {
        return pageWebView;
    }

    public FrameLayout getHtmlWebLayout() {
        return htmlWebLayout;
    }

    public PageErrorView getErrorView() {
        return errorView;
    }

    /** The failure recorded while the page loaded, if any. */
    public com.syvonix.lib.applet.model.Error getError() {
        return error;
    }

    public void setError(com.syvonix.lib.applet.model.Error error) {
        this.error = error;
    }

    /** How the page was opened (navigateTo, redirectTo, ...) and how it was left. */
    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getCloseType() {
        return closeType;
    }

    public void setCloseType(String closeType) {
        this.closeType = closeType;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void disablePullDownRefresh() {
        pullDownRefreshEnabled = false;
    }

    public void onLaunchPageReady() {
        FLog.d(TAG, "launch page ready " + path);
    }

    public void onDomReady() {
        FLog.d(TAG, "dom ready " + path);
    }

    public void onPageResume() {
        showTime = System.currentTimeMillis();
    }

    public void onPageHide() {
        showDuration = System.currentTimeMillis() - showTime;
    }

    /** How long the page was shown before it was last hidden (ms). */
    public long getShowDuration() {
        return showDuration;
    }

    public FinAppHomeActivity getActivity() {
        return activity;
    }

    public String getPath() {
        return path;
    }

    public int getPageCoreId() {
        return pageCoreId;
    }

    public ToastView getToastView() {
        return toastView;
    }

    /** Answers an API call that the page made. */
    public void invokeCallbackHandler(String callbackId, String result) {
        FLog.d(TAG, "callback " + callbackId + ": " + result);
    }

    /** Hands an event to the page's JS. */
    public void fireSubscribeEventCompat(String event, String params) {
        FLog.d(TAG, "event " + event + ": " + params);
    }

    public void fireSubscribeEvent(String event, String params) {
        fireSubscribeEventCompat(event, params);
    }

    /** Hands an event to the page's native side (its embedded widgets). */
    public void publishEvent(String event, String params) {
        FLog.d(TAG, "publish " + event + ": " + params);
    }

    public void enableAlertBeforeUnload(String message) {
        alertBeforeUnload = true;
        alertMessage = message;
    }

    public void disableAlertBeforeUnload() {
        alertBeforeUnload = false;
    }

    /** The text area's confirm bar was tapped; the keyboard is already hidden and no engine hears more. */
    public void onTextAreaConfirm() {
        com.syvonix.lib.applet.modules.log.FLog.d("PageCore", "text area confirmed");
    }

    /** The id of the page's focused native input: none here (-1). */
    public long getCurrentInputId() {
        return -1L;
    }

    private final java.util.List<com.syvonix.lib.applet.page.PageNavigationListener> navigationListeners = new java.util.ArrayList<>();

    /** Told when the page opens and closes (kept here: the plain page does not navigate). */
    public void addListener(com.syvonix.lib.applet.page.PageNavigationListener listener) {
        navigationListeners.add(listener);
    }

    public void removeListener(com.syvonix.lib.applet.page.PageNavigationListener listener) {
        navigationListeners.remove(listener);
    }

    private com.syvonix.lib.applet.page.camera.CameraCommandHandler cameraCommander;

    /** Applies the page's camera commands to its screen's cameras. */
    public com.syvonix.lib.applet.page.camera.CameraCommandHandler getCameraCommander() {
        if (cameraCommander == null) cameraCommander = new com.syvonix.lib.applet.page.camera.CameraCommandHandler(this);
        return cameraCommander;
    }

    private final com.syvonix.lib.applet.media.video.VideoContext videoPlayerContainer =
            new com.syvonix.lib.applet.media.video.VideoContext();

    /** The page's videos. */
    public com.syvonix.lib.applet.media.video.VideoContext getVideoPlayerContainer() {
        return videoPlayerContainer;
    }

    private com.syvonix.lib.applet.page.embedded.EmbeddedManager embeddedManager;
    private com.syvonix.lib.applet.page.nativemap.NativeMapContainer mapLayout;

    /** The factory of the page's X5 embedded widgets (made on first use). */
    public com.syvonix.lib.applet.page.embedded.EmbeddedManager getEmbeddedManager() {
        if (embeddedManager == null) {
            embeddedManager = new com.syvonix.lib.applet.page.embedded.EmbeddedManager(this);
        }
        return embeddedManager;
    }

    /** The layer over the page that holds its native maps (added on first use). */
    public com.syvonix.lib.applet.page.nativemap.NativeMapContainer getMapLayout() {
        if (mapLayout == null) {
            mapLayout = new com.syvonix.lib.applet.page.nativemap.NativeMapContainer(activity, this);
            addView(mapLayout);
        }
        return mapLayout;
    }

    private com.syvonix.lib.applet.page.textarea.TextEditorManager textEditorManager;
    private com.syvonix.lib.applet.utils.keyboard.KeyboardObservable keyboardHeightProvider;
    private com.syvonix.lib.applet.page.textarea.TextAreaConfirmController textAreaConfirm;

    /** Measures the soft keyboard over the page's screen. */
    public com.syvonix.lib.applet.utils.keyboard.KeyboardObservable getKeyboardHeightProvider() {
        if (keyboardHeightProvider == null) {
            keyboardHeightProvider = new com.syvonix.lib.applet.utils.keyboard.RulerKeyboardObservable(activity);
        }
        return keyboardHeightProvider;
    }

    /** The page's native inputs and text areas, in a layer over its web view; made on first use. */
    public com.syvonix.lib.applet.page.textarea.TextEditorCallback getTextEditorManager() {
        if (textEditorManager == null) {
            com.syvonix.lib.applet.page.textarea.TextEditorLayout layout =
                    new com.syvonix.lib.applet.page.textarea.TextEditorLayout(this);
            addView(layout, indexOfChild(htmlWebLayout));
            textEditorManager = new com.syvonix.lib.applet.page.textarea.TextEditorManager(activity, this, layout);
            textEditorManager.onResume();
        }
        return textEditorManager;
    }

    /** The text area's confirm bar at the page's bottom, hidden until a text area asks for it. */
    public com.syvonix.lib.applet.page.textarea.TextAreaConfirm getTextAreaConfirm() {
        if (textAreaConfirm == null) {
            FrameLayout barLayout = new FrameLayout(getContext());
            barLayout.setVisibility(GONE);
            addView(barLayout);
            textAreaConfirm = new com.syvonix.lib.applet.page.textarea.TextAreaConfirmController(this, barLayout);
        }
        return textAreaConfirm;
    }

    /** The applet's app config, as its screen holds it. */
    public com.syvonix.lib.applet.config.AppConfig getAppConfig() {
        return activity.getMAppConfig();
    }

    /** A bridge call made for the page as if its own script made it: it goes to the web view's bridge (logged when none is set). */
    public void handleJsBridgeEvent(com.syvonix.lib.applet.page.view.webview.PageWebView webView, String event, String params,
                                    String callbackId) {
        com.syvonix.lib.applet.interfaces.IBridge bridge = webView.getJsHandler();
        if (bridge != null) {
            bridge.invoke(event, params, callbackId);
        } else {
            FLog.d(TAG, "handleJsBridgeEvent " + event + ": no bridge");
        }
    }

    private boolean videoEmbeddedFullScreen;

    /** Whether a same-layer video of the page is in full screen. */
    public void setVideoEmbeddedFullScreen(boolean fullScreen) {
        videoEmbeddedFullScreen = fullScreen;
    }

    private com.syvonix.lib.applet.page.components.camera.CameraView cameraLayout;

    /** The layer over the page that holds its inserted camera (added on first use). */
    public com.syvonix.lib.applet.page.components.camera.CameraView getCameraLayout() {
        if (cameraLayout == null) {
            cameraLayout = new com.syvonix.lib.applet.page.components.camera.CameraView(activity);
            cameraLayout.attachPageCore(this, activity.getMAppConfig());
            addView(cameraLayout);
        }
        return cameraLayout;
    }
}
