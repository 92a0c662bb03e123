// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.client;

/** The host's settings for the runtime (log, user). */
public class FinAppConfig {
    private boolean isEnableLog;
    private boolean isEnableXLogConsole;
    private com.syvonix.xlog.XLogLevel logLevel;
    private String xLogDir;
    private long logMaxAliveSec;
    private String userId;

    public boolean isEnableLog() {
        return isEnableLog;
    }

    public void setEnableLog(boolean isEnableLog) {
        this.isEnableLog = isEnableLog;
    }

    public boolean isEnableXLogConsole() {
        return isEnableXLogConsole;
    }

    public void setEnableXLogConsole(boolean isEnableXLogConsole) {
        this.isEnableXLogConsole = isEnableXLogConsole;
    }

    public com.syvonix.xlog.XLogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(com.syvonix.xlog.XLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public String getXLogDir() {
        return xLogDir;
    }

    public void setXLogDir(String xLogDir) {
        this.xLogDir = xLogDir;
    }

    public long getLogMaxAliveSec() {
        return logMaxAliveSec;
    }

    public void setLogMaxAliveSec(long logMaxAliveSec) {
        this.logMaxAliveSec = logMaxAliveSec;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String appletText;

    public String getAppletText() {
        return appletText;
    }

    public void setAppletText(String appletText) {
        this.appletText = appletText;
    }

    private AppletDebugMode appletDebugMode;

    public AppletDebugMode getAppletDebugMode() {
        return appletDebugMode;
    }

    public void setAppletDebugMode(AppletDebugMode appletDebugMode) {
        this.appletDebugMode = appletDebugMode;
    }

    /** Whether applets may be debugged. */
    public enum AppletDebugMode {
        appletDebugModeEnable, appletDebugModeForbidden, appletDebugModeForbiddenRelease
    }

    private String shortcutHandlerClass;

    /** The host's ShortcutHandler class that adds an applet to the desktop; null for the built-in shortcut. */
    public String getShortcutHandlerClass() {
        return shortcutHandlerClass;
    }

    private java.util.Locale locale;

    public java.util.Locale getLocale() {
        return locale;
    }

    public void setLocale(java.util.Locale locale) {
        this.locale = locale;
    }

    private boolean isAppletAutoAuthorize;

    /** Whether the applet's scopes are granted without asking the user. */
    public boolean isAppletAutoAuthorize() {
        return isAppletAutoAuthorize;
    }

    private boolean isDisableTbs;
    private UIConfig uiConfig = new UIConfig();

    /** Whether the applet's web views skip the X5 (TBS) core. */
    public boolean isDisableTbs() {
        return isDisableTbs;
    }

    public UIConfig getUiConfig() {
        return uiConfig;
    }

    /** How the runtime's screens look. */
    public static class UIConfig {
        private boolean isAutoAdaptDarkMode;
        private int commonUISupportOrientation = -3;
        private FloatWindowConfig floatWindowConfig;

        public boolean isAutoAdaptDarkMode() {
            return isAutoAdaptDarkMode;
        }

        /** The screen orientations the runtime's own screens allow; -3 for none set. */
        public int getCommonUISupportOrientation() {
            return commonUISupportOrientation;
        }

        /** Set when applets open in a floating window. */
        public FloatWindowConfig getFloatWindowConfig() {
            return floatWindowConfig;
        }

        private boolean isHideFavoriteMenu;
        private String loadingLayoutCls;
        private boolean isUseNativeLiveComponent;

        public boolean isHideFavoriteMenu() {
            return isHideFavoriteMenu;
        }

        /** The class of a custom loading page; null for the runtime's own. */
        public String getLoadingLayoutCls() {
            return loadingLayoutCls;
        }

        public boolean isUseNativeLiveComponent() {
            return isUseNativeLiveComponent;
        }

        private Boolean isHideFeedbackAndComplaints;
        private AuthViewConfig authViewConfig;

        /** Whether the runtime's screens hide their feedback and complaint links (null: not set). */
        public Boolean isHideFeedbackAndComplaints() {
            return isHideFeedbackAndComplaints;
        }

        /** How the scope dialog looks; null for the runtime's own look. */
        public AuthViewConfig getAuthViewConfig() {
            return authViewConfig;
        }

        /** The scope dialog's text sizes (sp), colours and pictures, light and dark. */
        public static class AuthViewConfig {
            public float appletNameTextSize = 16f;
            public float authorizeTitleTextSize = 17f;
            public float authorizeDescriptionTextSize = 14f;
            public float agreementTitleTextSize = 17f;
            public float agreementDescriptionTextSize = 14f;
            public int appletNameLightColor = 0xFF222222;
            public int appletNameDarkColor = 0xFFD0D0D0;
            public int authorizeTitleLightColor = 0xFF222222;
            public int authorizeTitleDarkColor = 0xFFD0D0D0;
            public int authorizeDescriptionLightColor = 0xFF666666;
            public int authorizeDescriptionDarkColor = 0xFF999999;
            public int agreementTitleLightColor = 0xFF222222;
            public int agreementTitleDarkColor = 0xFFD0D0D0;
            public int agreementDescriptionLightColor = 0xFF666666;
            public int agreementDescriptionDarkColor = 0xFF999999;
            public int linkLightColor = 0xFF4285F4;
            public int linkDarkColor = 0xFF5B9BFF;
            public int agreementLightImage;
            public int agreementDarkImage;
            public int authorizeSelectedLightImage;
            public int authorizeSelectedDarkImage;
            public AuthButtonConfig allowButtonLightConfig = new AuthButtonConfig(0xFF07C160, 0xFF06AD56, 0xFF07C160, 0xFF06AD56, 0xFFFFFFFF, 0xFFFFFFFF);
            public AuthButtonConfig allowButtonDarkConfig = new AuthButtonConfig(0xFF07C160, 0xFF06AD56, 0xFF07C160, 0xFF06AD56, 0xFFFFFFFF, 0xFFFFFFFF);
            public AuthButtonConfig rejectButtonLightConfig = new AuthButtonConfig(0xFFF2F2F2, 0xFFE0E0E0, 0xFFF2F2F2, 0xFFE0E0E0, 0xFF07C160, 0xFF06AD56);
            public AuthButtonConfig rejectButtonDarkConfig = new AuthButtonConfig(0xFF3A3A3A, 0xFF2C2C2C, 0xFF3A3A3A, 0xFF2C2C2C, 0xFF07C160, 0xFF06AD56);

            /** A button's corner (dp) and its colours, normal and pressed. */
            public static class AuthButtonConfig {
                public float cornerRadius = 4f;
                public int normalBackgroundColor;
                public int pressedBackgroundColor;
                public int normalBorderColor;
                public int pressedBorderColor;
                public int normalTextColor;
                public int pressedTextColor;

                public AuthButtonConfig(int normalBackgroundColor, int pressedBackgroundColor, int normalBorderColor,
                                        int pressedBorderColor, int normalTextColor, int pressedTextColor) {
                    this.normalBackgroundColor = normalBackgroundColor;
                    this.pressedBackgroundColor = pressedBackgroundColor;
                    this.normalBorderColor = normalBorderColor;
                    this.pressedBorderColor = pressedBorderColor;
                    this.normalTextColor = normalTextColor;
                    this.pressedTextColor = pressedTextColor;
                }
            }
        }
    }

    public static class FloatWindowConfig {
        public boolean floatMode;
        public int width;
        public int height;
    }

    private String localInterfaceAppletHandlerClass;

    public String getLocalInterfaceAppletHandlerClass() {
        return localInterfaceAppletHandlerClass;
    }

    public void setLocalInterfaceAppletHandlerClass(String localInterfaceAppletHandlerClass) {
        this.localInterfaceAppletHandlerClass = localInterfaceAppletHandlerClass;
    }

    private boolean isDebugMode;

    public boolean isDebugMode() {
        return isDebugMode;
    }

    public void setDebugMode(boolean isDebugMode) {
        this.isDebugMode = isDebugMode;
    }

    private String productIdentification;

    public String getProductIdentification() {
        return productIdentification;
    }

    public void setProductIdentification(String productIdentification) {
        this.productIdentification = productIdentification;
    }

    private String watermarkFactoryClass;

    public String getWatermarkFactoryClass() {
        return watermarkFactoryClass;
    }

    public void setWatermarkFactoryClass(String watermarkFactoryClass) {
        this.watermarkFactoryClass = watermarkFactoryClass;
    }

    /** The url schemes that the host opens for every applet. */
    private java.util.List<String> schemes;

    public java.util.List<String> getSchemes() {
        return schemes;
    }

    public void setSchemes(java.util.List<String> schemes) {
        this.schemes = schemes;
    }

    /** Whether the applet's own file may turn screenshots off (APPLET_FILE) or the host's config decides. */
    private FinAppConfigPriority screenShotPriority = FinAppConfigPriority.GLOBAL;

    public FinAppConfigPriority getScreenShotPriority() {
        return screenShotPriority;
    }

    public void setScreenShotPriority(FinAppConfigPriority screenShotPriority) {
        this.screenShotPriority = screenShotPriority;
    }

    private String userProfileHandlerClass;

    public String getUserProfileHandlerClass() {
        return userProfileHandlerClass;
    }

    public void setUserProfileHandlerClass(String userProfileHandlerClass) {
        this.userProfileHandlerClass = userProfileHandlerClass;
    }

    private String appJsonHandlerClass;

    public String getAppJsonHandlerClass() {
        return appJsonHandlerClass;
    }

    public void setAppJsonHandlerClass(String appJsonHandlerClass) {
        this.appJsonHandlerClass = appJsonHandlerClass;
    }

    private boolean isBindAppletWithMainProcess;

    public boolean isBindAppletWithMainProcess() {
        return isBindAppletWithMainProcess;
    }

    public void setBindAppletWithMainProcess(boolean isBindAppletWithMainProcess) {
        this.isBindAppletWithMainProcess = isBindAppletWithMainProcess;
    }

    private String killAppletProcessNotice;

    public String getKillAppletProcessNotice() {
        return killAppletProcessNotice;
    }

    public void setKillAppletProcessNotice(String killAppletProcessNotice) {
        this.killAppletProcessNotice = killAppletProcessNotice;
    }

    private boolean isFloatModel;

    public boolean isFloatModel() {
        return isFloatModel;
    }

    public void setFloatModel(boolean isFloatModel) {
        this.isFloatModel = isFloatModel;
    }

    private int backgroundFetchPeriod;

    public int getBackgroundFetchPeriod() {
        return backgroundFetchPeriod;
    }

    public void setBackgroundFetchPeriod(int backgroundFetchPeriod) {
        this.backgroundFetchPeriod = backgroundFetchPeriod;
    }

    private Integer pageCountLimit;

    public Integer getPageCountLimit() {
        return pageCountLimit;
    }

    public void setPageCountLimit(Integer pageCountLimit) {
        this.pageCountLimit = pageCountLimit;
    }

    private String offlinePackageFactoryClass;

    public String getOfflinePackageFactoryClass() {
        return offlinePackageFactoryClass;
    }

    public void setOfflinePackageFactoryClass(String offlinePackageFactoryClass) {
        this.offlinePackageFactoryClass = offlinePackageFactoryClass;
    }

    private boolean isEnableHoleRender;

    public boolean isEnableHoleRender() {
        return isEnableHoleRender;
    }

    public void setEnableHoleRender(boolean isEnableHoleRender) {
        this.isEnableHoleRender = isEnableHoleRender;
    }

    /** Class names of the host's scope and auth handlers (the app sets none). */
    private String scopeStatusChangeHandlerClass;
    private String authInfoHandlerClass;
    private String scopeDialogCustomHandlerClass;
    private String scopeSettingHandlerClass;

    public String getScopeStatusChangeHandlerClass() {
        return scopeStatusChangeHandlerClass;
    }

    public String getAuthInfoHandlerClass() {
        return authInfoHandlerClass;
    }

    public String getScopeDialogCustomHandlerClass() {
        return scopeDialogCustomHandlerClass;
    }

    public String getScopeSettingHandlerClass() {
        return scopeSettingHandlerClass;
    }

    private boolean isDisableGetSuperviseInfo;

    /** Whether the applet's getSuperviseInfo is turned off. */
    public boolean isDisableGetSuperviseInfo() {
        return isDisableGetSuperviseInfo;
    }

    private boolean isUseLocalTbsCore;
    private String tbsCoreUrl;
    private java.util.List<String> needToRemoveCookiesDomains;

    /** Whether the X5 core is downloaded from the host's own address (getTbsCoreUrl) rather than Tencent's. */
    public boolean isUseLocalTbsCore() {
        return isUseLocalTbsCore;
    }

    public String getTbsCoreUrl() {
        return tbsCoreUrl;
    }

    /** Domains whose web cookies go when the X5 core is reset. */
    public java.util.List<String> getNeedToRemoveCookiesDomains() {
        return needToRemoveCookiesDomains;
    }

    private java.util.List<FinStoreConfig> finStoreConfigs;

    /** The applet stores the host uses; the first one answers the runtime's store API. */
    public java.util.List<FinStoreConfig> getFinStoreConfigs() {
        return finStoreConfigs;
    }

    private boolean isIgnoreWebviewCertAuth;

    /** Whether the applet's web views and network calls skip certificate checks. */
    public boolean isIgnoreWebviewCertAuth() {
        return isIgnoreWebviewCertAuth;
    }

    private java.util.Map<String, String> header;
    private String netWorkRequestHandlerClass;

    /** Headers the host adds to every request, download and upload of the applets. */
    public java.util.Map<String, String> getHeader() {
        return header;
    }

    /** The host's IAppletNetWorkRequestHandler class that answers the applets' network calls; null for none. */
    public String getNetWorkRequestHandlerClass() {
        return netWorkRequestHandlerClass;
    }

    private boolean isEnableApmDataCompression;
    private java.util.Map<String, Object> apmExtendInfo;

    /** Whether the runtime's reports go out gzip-compressed. */
    public boolean isEnableApmDataCompression() {
        return isEnableApmDataCompression;
    }

    /** What the host adds to each of the runtime's reports. */
    public java.util.Map<String, Object> getApmExtendInfo() {
        return apmExtendInfo;
    }
}
