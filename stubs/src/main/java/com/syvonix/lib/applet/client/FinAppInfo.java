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

        /** A copy that later changes to this one do not reach. */
        public StartParams deepCopy() {
            return new StartParams(pageURL, launchParams, scene, referrerInfo == null ? null : referrerInfo.deepCopy());
        }

        public JsonObject getReferrerInfo() {
            return referrerInfo;
        }

        public void setReferrerInfo(JsonObject referrerInfo) {
            this.referrerInfo = referrerInfo;
        }

        private Integer shareDepth;

        /** How many shares deep the applet was opened from (null when not from a share). */
        public Integer getShareDepth() {
            return shareDepth;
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

    public void setFinStoreConfig(FinStoreConfig finStoreConfig) {
        this.finStoreConfig = finStoreConfig;
    }

    private Integer sequence;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    private boolean isOfflineWeb;

    public boolean isOfflineWeb() {
        return isOfflineWeb;
    }

    public void setOfflineWeb(boolean isOfflineWeb) {
        this.isOfflineWeb = isOfflineWeb;
    }

    private String appVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private java.util.List<com.syvonix.lib.applet.rest.model.Package> packages;

    public java.util.List<com.syvonix.lib.applet.rest.model.Package> getPackages() {
        return packages;
    }

    public void setPackages(java.util.List<com.syvonix.lib.applet.rest.model.Package> packages) {
        this.packages = packages;
    }

    private boolean isGame;

    public boolean isGame() {
        return isGame;
    }

    public void setGame(boolean isGame) {
        this.isGame = isGame;
    }

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    private java.util.Map<String, Object> extraData;

    public java.util.Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(java.util.Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    private String md5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    private String appPath;

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    private boolean grayVersion;

    public boolean isGrayVersion() {
        return grayVersion;
    }

    public void setGrayVersion(boolean grayVersion) {
        this.grayVersion = grayVersion;
    }

    private String appAvatar;

    public String getAppAvatar() {
        return appAvatar;
    }

    public void setAppAvatar(String appAvatar) {
        this.appAvatar = appAvatar;
    }

    private String appTitle;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    private String ftpkgSha256;

    public String getFtpkgSha256() {
        return ftpkgSha256;
    }

    public void setFtpkgSha256(String ftpkgSha256) {
        this.ftpkgSha256 = ftpkgSha256;
    }

    private String preFetchUrl;

    public String getPreFetchUrl() {
        return preFetchUrl;
    }

    public void setPreFetchUrl(String preFetchUrl) {
        this.preFetchUrl = preFetchUrl;
    }

    private int privacySettingType;

    public int getPrivacySettingType() {
        return privacySettingType;
    }

    public void setPrivacySettingType(int privacySettingType) {
        this.privacySettingType = privacySettingType;
    }

    private String customAppAvatar;

    public String getCustomAppAvatar() {
        return customAppAvatar;
    }

    public void setCustomAppAvatar(String customAppAvatar) {
        this.customAppAvatar = customAppAvatar;
    }

    private String customAppTitle;

    public String getCustomAppTitle() {
        return customAppTitle;
    }

    public void setCustomAppTitle(String customAppTitle) {
        this.customAppTitle = customAppTitle;
    }

    private java.util.Map<String, Object> info;

    public java.util.Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(java.util.Map<String, Object> info) {
        this.info = info;
    }

    private boolean isLazyLoading;

    public boolean isLazyLoading() {
        return isLazyLoading;
    }

    public void setLazyLoading(boolean isLazyLoading) {
        this.isLazyLoading = isLazyLoading;
    }

    private String fromAppId;

    public String getFromAppId() {
        return fromAppId;
    }

    public void setFromAppId(String fromAppId) {
        this.fromAppId = fromAppId;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private int developerStatus;

    public int getDeveloperStatus() {
        return developerStatus;
    }

    public void setDeveloperStatus(int developerStatus) {
        this.developerStatus = developerStatus;
    }

    private String appDescription;

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    private String coreDescription;

    public String getCoreDescription() {
        return coreDescription;
    }

    public void setCoreDescription(String coreDescription) {
        this.coreDescription = coreDescription;
    }

    private String appThumbnail;

    public String getAppThumbnail() {
        return appThumbnail;
    }

    public void setAppThumbnail(String appThumbnail) {
        this.appThumbnail = appThumbnail;
    }

    private String appVersionDescription;

    public String getAppVersionDescription() {
        return appVersionDescription;
    }

    public void setAppVersionDescription(String appVersionDescription) {
        this.appVersionDescription = appVersionDescription;
    }

    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private String createdBy;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    private long createdTime;

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    private com.syvonix.lib.applet.rest.model.WechatLoginInfo wechatLoginInfo;

    public com.syvonix.lib.applet.rest.model.WechatLoginInfo getWechatLoginInfo() {
        return wechatLoginInfo;
    }

    public void setWechatLoginInfo(com.syvonix.lib.applet.rest.model.WechatLoginInfo wechatLoginInfo) {
        this.wechatLoginInfo = wechatLoginInfo;
    }

    private java.util.List<String> appTag;

    public java.util.List<String> getAppTag() {
        return appTag;
    }

    public void setAppTag(java.util.List<String> appTag) {
        this.appTag = appTag;
    }

    private int projectType;

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    private com.syvonix.lib.applet.rest.model.PackageConfig packageConfig;

    public com.syvonix.lib.applet.rest.model.PackageConfig getPackageConfig() {
        return packageConfig;
    }

    public void setPackageConfig(com.syvonix.lib.applet.rest.model.PackageConfig packageConfig) {
        this.packageConfig = packageConfig;
    }

    private String ftpkgUrl;

    public String getFtpkgUrl() {
        return ftpkgUrl;
    }

    public void setFtpkgUrl(String ftpkgUrl) {
        this.ftpkgUrl = ftpkgUrl;
    }

    private String backgroundFetchUrl;

    public String getBackgroundFetchUrl() {
        return backgroundFetchUrl;
    }

    public void setBackgroundFetchUrl(String backgroundFetchUrl) {
        this.backgroundFetchUrl = backgroundFetchUrl;
    }

    private String cryptInfo;

    public String getCryptInfo() {
        return cryptInfo;
    }

    public void setCryptInfo(String cryptInfo) {
        this.cryptInfo = cryptInfo;
    }

    private java.util.List<com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig> grayAppletVersionConfigs;

    public java.util.List<com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig> getGrayAppletVersionConfigs() {
        return grayAppletVersionConfigs;
    }

    public void setGrayAppletVersionConfigs(java.util.List<com.syvonix.lib.applet.rest.model.GrayAppletVersionConfig> grayAppletVersionConfigs) {
        this.grayAppletVersionConfigs = grayAppletVersionConfigs;
    }

    private String requestType;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    private boolean forceUpdate;

    public boolean getGrayVersion() {
        return grayVersion;
    }

    public boolean isApplet() {
        return !isOfflineWeb;
    }

    /** The device's record of this applet, from what the screen was started with. */
    public com.syvonix.lib.applet.db.entity.FinApplet toFinApplet() {
        com.syvonix.lib.applet.db.entity.FinApplet applet = new com.syvonix.lib.applet.db.entity.FinApplet();
        applet.setId(appId);
        applet.setAppletType(getAppType());
        applet.setName(appTitle);
        applet.setIcon(appAvatar);
        applet.setDescription(appDescription);
        applet.setVersion(appVersion);
        applet.setSequence(sequence);
        applet.setGroupId(groupId);
        applet.setGroupName(groupName);
        applet.setFrameworkVersion(frameworkVersion);
        applet.setFileMd5(md5);
        applet.setPath(appPath);
        applet.setPackages(packages);
        applet.setInfo(info);
        return applet;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    private String reLaunchMode = "ALWAYS";

    public String getReLaunchMode() {
        return reLaunchMode;
    }

    public void setReLaunchMode(String reLaunchMode) {
        this.reLaunchMode = reLaunchMode;
    }

    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private long launchTime;

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    private java.util.List<String> schemes;

    public java.util.List<String> getSchemes() {
        return schemes;
    }

    public void setSchemes(java.util.List<String> schemes) {
        this.schemes = schemes;
    }

    private boolean hideMiniProgramCloseButton;

    public boolean getHideMiniProgramCloseButton() {
        return hideMiniProgramCloseButton;
    }

    public void setHideMiniProgramCloseButton(boolean hideMiniProgramCloseButton) {
        this.hideMiniProgramCloseButton = hideMiniProgramCloseButton;
    }

    private boolean hideMiniProgramMoreButton;

    public boolean getHideMiniProgramMoreButton() {
        return hideMiniProgramMoreButton;
    }

    public void setHideMiniProgramMoreButton(boolean hideMiniProgramMoreButton) {
        this.hideMiniProgramMoreButton = hideMiniProgramMoreButton;
    }

    private com.syvonix.lib.applet.model.DebugInfo debugInfo;

    public com.syvonix.lib.applet.model.DebugInfo getDebugInfo() {
        return debugInfo;
    }

    public void setDebugInfo(com.syvonix.lib.applet.model.DebugInfo debugInfo) {
        this.debugInfo = debugInfo;
    }

    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /** The label the runtime's dialogs show for an applet that is not a release (none for an unknown type). */
    public String getAppTypeText(android.content.Context context) {
        if (appType == null) return null;
        switch (appType) {
            case "trial": return "体验版";
            case "temporary": return "临时版";
            case "remoteDebug": return "远程调试版";
            case "review": return "审核版";
            case "development": return "开发版";
            default: return null;
        }
    }
}
