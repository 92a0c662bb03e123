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
    }

    public static class FloatWindowConfig {
        public boolean floatMode;
        public int width;
        public int height;
    }
}
