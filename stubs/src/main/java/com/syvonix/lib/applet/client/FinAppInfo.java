// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.client;

import com.google.gson.JsonObject;

/** An applet as the runtime runs it: its id, version, kind and start parameters. */
public class FinAppInfo {
    private String appId;
    private String frameworkVersion;
    private boolean isLocalApplet;
    private boolean isLocalAssetsApplet;
    private boolean isLocalInterfaceApplet;
    private StartParams startParams;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    public void setFrameworkVersion(String frameworkVersion) {
        this.frameworkVersion = frameworkVersion;
    }

    public boolean isLocalApplet() {
        return isLocalApplet;
    }

    public void setLocalApplet(boolean isLocalApplet) {
        this.isLocalApplet = isLocalApplet;
    }

    public boolean isLocalAssetsApplet() {
        return isLocalAssetsApplet;
    }

    public void setLocalAssetsApplet(boolean isLocalAssetsApplet) {
        this.isLocalAssetsApplet = isLocalAssetsApplet;
    }

    public boolean isLocalInterfaceApplet() {
        return isLocalInterfaceApplet;
    }

    public void setLocalInterfaceApplet(boolean isLocalInterfaceApplet) {
        this.isLocalInterfaceApplet = isLocalInterfaceApplet;
    }

    public StartParams getStartParams() {
        return startParams;
    }

    public void setStartParams(StartParams startParams) {
        this.startParams = startParams;
    }

    /** Where and with what an applet starts. */
    public static class StartParams {
        private String pageURL;
        private String launchParams;
        private String scene;
        private JsonObject referrerInfo;

        public StartParams(String pageURL, String launchParams, String scene, JsonObject referrerInfo) {
            this.pageURL = pageURL;
            this.launchParams = launchParams;
            this.scene = scene;
            this.referrerInfo = referrerInfo;
        }

        public String getPageURL() {
            return pageURL;
        }

        public String getLaunchParams() {
            return launchParams;
        }

        public String getScene() {
            return scene;
        }

        public JsonObject getReferrerInfo() {
            return referrerInfo;
        }

        public void setReferrerInfo(JsonObject referrerInfo) {
            this.referrerInfo = referrerInfo;
        }
    }

    private String appType;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    private FinStoreConfig finStoreConfig = new FinStoreConfig("", "", "", "");

    /** The store the applet comes from. */
    public FinStoreConfig getFinStoreConfig() {
        return finStoreConfig;
    }
}
