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

    /** A file path of the applet (a plain name or "finfile://name") as a file of its folder; none here without an applet. */
    public String getLocalFileAbsolutePath(Context context, String path) {
        return null;
    }
}
