// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page;

import android.widget.FrameLayout;

import com.syvonix.lib.applet.interfaces.ICallback;
import com.syvonix.lib.applet.main.FinAppHomeActivity;

/** A page of the applet as the screen shows it: its path and its page core. */
public class Page extends FrameLayout {
    private final PageCore pageCore;
    private final String pagePath;

    public Page(FinAppHomeActivity activity, String pagePath) {
        super(activity);
        this.pagePath = pagePath;
        pageCore = new PageCore(activity, pagePath);
        pageCore.setPage(this);
        addView(pageCore);
    }

    public PageCore getPageCore() {
        return pageCore;
    }

    public String getPagePath() {
        return pagePath;
    }

    /** Whether the page has finished loading; no engine loads it here. */
    public boolean isPageReady() {
        return false;
    }

    /** Scrolls the page to [scrollTop] (pixels) over [duration] ms, or to the element [scrollId]; no page is rendered here. */
    public void scrollTo(int scrollTop, int duration, String scrollId) {
    }

    public boolean canGoBack() {
        return false;
    }

    public void changeMoreMenuVisibility() {
    }

    public void invokeNativeViewTask(String params, ICallback callback) {
        callback.onFail();
    }

    public void invokeLivePlayerTask(String params, ICallback callback) {
        callback.onFail();
    }

    public void invokeLivePusherTask(String params, ICallback callback) {
        callback.onFail();
    }

    /** Shows or hides the page's loading state (none is drawn here). */
    public void setLoadingVisible(boolean visible) {
    }

    private PageReferrerInfo referrer;

    /** The page this one was opened from. */
    public void setReferrer(PageReferrerInfo referrer) {
        this.referrer = referrer;
    }

    public PageReferrerInfo getReferrer() {
        return referrer;
    }

    /** The page's title (its navigation bar title). */
    public String getPageTitle(String path) {
        return getNavigationBarTitleByPath(path);
    }

    /** The title of the page at this path, as the applet's config names it (none here). */
    public String getNavigationBarTitleByPath(String path) {
        return "";
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** The applet's app config, as its screen holds it. */
    public com.syvonix.lib.applet.config.AppConfig getAppConfig() {
        return ((FinAppHomeActivity) getContext()).getMAppConfig();
    }

    /** The height of the page's tab bar; no tab bar is drawn here. */
    public int getRealTabBarHeight() {
        return 0;
    }

    /** Whether this page is one of the applet's tab bar pages (no tab bar is drawn here). */
    public boolean isTabBarPage() {
        return false;
    }

    /** Lays the page out again (after a same-layer video entered or left full screen). */
    public void updateLayout() {
        requestLayout();
    }

    /** Redraws the page's web view. */
    public void updateWebView() {
        pageCore.getPageWebView().invalidate();
    }

    /** The web view the page renders in. */
    public com.syvonix.lib.applet.page.view.webview.PageWebView getWebView() {
        return pageCore.getPageWebView();
    }
}
