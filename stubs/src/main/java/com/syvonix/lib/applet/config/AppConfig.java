// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.config;

import android.content.Context;

import java.io.File;
import java.util.List;

/** An applet's own settings (from its app.json). */
public class AppConfig {
    private List<String> domains;
    private String appId = "";
    private String frameworkVersion = "";
    private String finAppletStoreName = "";
    private String rootPath = "";

    public AppConfig() {
    }

    public AppConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    /** The store the applet comes from, which names its folder. */
    public String getFinAppletStoreName() {
        return finAppletStoreName;
    }

    /** The path of the applet's first page. */
    public String getRootPath() {
        return rootPath;
    }

    /** The folder the applet's unpacked package lives in. */
    public String getMiniAppSourcePath(Context context) {
        return new File(context.getFilesDir(), "applets/" + finAppletStoreName + "/" + appId).getAbsolutePath() + "/";
    }

    public File getLocalFile(Context context, String path) {
        String absolutePath = getLocalFileAbsolutePath(context, path);
        return absolutePath == null ? null : new File(absolutePath);
    }

    public List<String> getDomains() {
        return domains;
    }

    /** A file path of the applet ("finfile://name") as a file of its folders; another path as it is. */
    public String getLocalFileAbsolutePath(Context context, String path) {
        return path == null ? null : com.syvonix.lib.applet.appletdir.AbsAppletDirProvider.convertFinFilePath(context, this, path);
    }

    private boolean configInitialized;
    private final java.util.List<InitializeCallback> initializeCallbacks = new java.util.ArrayList<>();

    /** Told once the config has been read from the applet's app.json. */
    public interface InitializeCallback {
        void onInitialize(AppConfig config);
    }

    /** Calls back at once when the config is read already, else once it is. */
    public void addOnInitializeCallback(InitializeCallback callback) {
        if (configInitialized) callback.onInitialize(this);
        else initializeCallbacks.add(callback);
    }

    private boolean showBackToHomePage;
    private boolean enableScreenShot = true;
    private boolean enableWatermark;
    private String watermarkExtra;
    private boolean darkMode;
    private org.json.JSONObject preloadRule;

    /** Reads the applet's app.json as its service sends it at start: the entry page, dark mode, preload rules. */
    public void initConfig(android.content.Context context, String initData) {
        configInitialized = true;
        if (initData == null) return;
        try {
            org.json.JSONObject json = new org.json.JSONObject(initData);
            String entry = json.optString("entryPagePath", "");
            if (!entry.isEmpty()) rootPath = entry;
            darkMode = "true".equals(json.optString("darkmode")) || json.optBoolean("darkmode", false);
            preloadRule = json.optJSONObject("preloadRule");
        } catch (org.json.JSONException ignored) {
        }
        for (InitializeCallback callback : initializeCallbacks) callback.onInitialize(this);
        initializeCallbacks.clear();
    }

    public boolean isConfigInitialized() {
        return configInitialized;
    }

    public boolean isRootPath(String url) {
        String path = url == null ? "" : url.split("\\?")[0];
        return path.isEmpty() || path.equals(rootPath) || path.equals(rootPath.replace(".html", ""));
    }

    public boolean getShowBackToHomePage() {
        return showBackToHomePage;
    }

    public void setShowBackToHomePage(boolean showBackToHomePage) {
        this.showBackToHomePage = showBackToHomePage;
    }

    public boolean getEnableScreenShot() {
        return enableScreenShot;
    }

    public boolean getEnableWatermark() {
        return enableWatermark;
    }

    public String getWatermarkExtra() {
        return watermarkExtra;
    }

    public boolean getDarkMode() {
        return darkMode;
    }

    /** What the host hands a page before it is loaded (nothing here). */
    public String getHandleWebViewPreload(String url) {
        return null;
    }

    /** A plugin page's url ("plugin://...") as a page of the applet's package. */
    public String replacePluginUrl(String page) {
        return page == null ? "" : page.replace("plugin://", "__plugin__/");
    }

    /** The packages that app.json's preloadRule downloads ahead for a page, and on which network. */
    public PreloadRuleItem getPreloadRuleItem(String path) {
        if (preloadRule == null || path == null) return null;
        org.json.JSONObject item = preloadRule.optJSONObject(path);
        if (item == null) return null;
        List<String> packages = new java.util.ArrayList<>();
        org.json.JSONArray array = item.optJSONArray("packages");
        for (int i = 0; array != null && i < array.length(); i++) packages.add(array.optString(i));
        return new PreloadRuleItem(item.optString("network", "wifi"), packages);
    }

    public static class PreloadRuleItem {
        private final String network;
        private final List<String> packages;

        public PreloadRuleItem(String network, List<String> packages) {
            this.network = network;
            this.packages = packages;
        }

        public String getNetwork() {
            return network;
        }

        public List<String> getPackages() {
            return packages;
        }
    }

    public File getFrameworkDir(Context context) {
        return com.syvonix.lib.applet.utils.StorageUtil.getFrameworkDir(context, finAppletStoreName, frameworkVersion);
    }

    public File getStreamLoadFrameworkFile(Context context) {
        return com.syvonix.lib.applet.utils.StorageUtil.getStreamFrameworkFile(context, finAppletStoreName, frameworkVersion);
    }

    /** A file of the applet's unpacked package, by its path in the package. */
    public File getMiniAppSourcePendingFile(Context context, String path) {
        return new File(getMiniAppSourcePath(context), path);
    }

    /** Whether the applet's tab bar sits at the top (none is drawn here). */
    public boolean isTopTabBar() {
        return false;
    }

    /** Whether the applet draws its own tab bar. */
    public boolean isCustomTabBar() {
        return false;
    }

    /** Whether the applet hides its capsule's more and close buttons (it shows both here). */
    public boolean isHideNavigationBarMoreButton() {
        return false;
    }

    public boolean isHideNavigationBarCloseButton() {
        return false;
    }

    /** A page's path from a url ("pages/a/a?id=1"), without its query when [withoutQuery]. */
    public String getPath(String url, boolean withoutQuery) {
        if (url == null) return "";
        return withoutQuery ? url.split("\\?")[0] : url;
    }

    /** The framework's page that a game applet runs in. */
    public File getFrameworkGameFrameHtml(Context context) {
        return new File(getFrameworkDir(context), "game-frame.html");
    }

    /** A game applet's script and config in its unpacked package. */
    public File getGameJsFile(Context context) {
        return new File(getMiniAppSourcePath(context), "game.js");
    }

    public File getGameJsonFile(Context context) {
        return new File(getMiniAppSourcePath(context), "game.json");
    }
}
