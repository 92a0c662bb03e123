// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.db.entity;

/** An applet as the device keeps it. */
public class FinApplet {
    private String id;
    private String appletType;
    private long timeLastUsed;
    private int numberUsed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppletType() {
        return appletType;
    }

    public void setAppletType(String appletType) {
        this.appletType = appletType;
    }

    public long getTimeLastUsed() {
        return timeLastUsed;
    }

    public void setTimeLastUsed(long timeLastUsed) {
        this.timeLastUsed = timeLastUsed;
    }

    public int getNumberUsed() {
        return numberUsed;
    }

    public void setNumberUsed(int numberUsed) {
        this.numberUsed = numberUsed;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private String coreDescription;

    public String getCoreDescription() {
        return coreDescription;
    }

    public void setCoreDescription(String coreDescription) {
        this.coreDescription = coreDescription;
    }

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    private String versionDescription;

    public String getVersionDescription() {
        return versionDescription;
    }

    public void setVersionDescription(String versionDescription) {
        this.versionDescription = versionDescription;
    }

    private Integer sequence;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    private Boolean inGrayRelease;

    public Boolean getInGrayRelease() {
        return inGrayRelease;
    }

    public void setInGrayRelease(Boolean inGrayRelease) {
        this.inGrayRelease = inGrayRelease;
    }

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    private java.util.Map<String, Object> info;

    public java.util.Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(java.util.Map<String, Object> info) {
        this.info = info;
    }

    private String frameworkVersion;

    public String getFrameworkVersion() {
        return frameworkVersion;
    }

    public void setFrameworkVersion(String frameworkVersion) {
        this.frameworkVersion = frameworkVersion;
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

    private String fileMd5;

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    private java.util.List<com.syvonix.lib.applet.rest.model.Package> packages;

    public java.util.List<com.syvonix.lib.applet.rest.model.Package> getPackages() {
        return packages;
    }

    public void setPackages(java.util.List<com.syvonix.lib.applet.rest.model.Package> packages) {
        this.packages = packages;
    }

    private com.syvonix.lib.applet.rest.model.PackageConfig packageConfig;

    public com.syvonix.lib.applet.rest.model.PackageConfig getPackageConfig() {
        return packageConfig;
    }

    public void setPackageConfig(com.syvonix.lib.applet.rest.model.PackageConfig packageConfig) {
        this.packageConfig = packageConfig;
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

    private int privacySettingType;

    public int getPrivacySettingType() {
        return privacySettingType;
    }

    public void setPrivacySettingType(int privacySettingType) {
        this.privacySettingType = privacySettingType;
    }

    private int projectType;

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    private String ftpkgUrl;

    public String getFtpkgUrl() {
        return ftpkgUrl;
    }

    public void setFtpkgUrl(String ftpkgUrl) {
        this.ftpkgUrl = ftpkgUrl;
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

    private String backgroundFetchUrl;

    public String getBackgroundFetchUrl() {
        return backgroundFetchUrl;
    }

    public void setBackgroundFetchUrl(String backgroundFetchUrl) {
        this.backgroundFetchUrl = backgroundFetchUrl;
    }

    private String apiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    private String hashcode;

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String hashcode) {
        this.hashcode = hashcode;
    }

    private boolean isOfflineWeb;

    public boolean isOfflineWeb() {
        return isOfflineWeb;
    }

    public void setOfflineWeb(boolean isOfflineWeb) {
        this.isOfflineWeb = isOfflineWeb;
    }

    private boolean isNeedCrt;

    public boolean isNeedCrt() {
        return isNeedCrt;
    }

    public void setNeedCrt(boolean isNeedCrt) {
        this.isNeedCrt = isNeedCrt;
    }

    private String developer;

    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    private int developerStatus;

    public int getDeveloperStatus() {
        return developerStatus;
    }

    public void setDeveloperStatus(int developerStatus) {
        this.developerStatus = developerStatus;
    }

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    private String finStoreName;

    public String getFinStoreName() {
        return finStoreName;
    }

    public void setFinStoreName(String finStoreName) {
        this.finStoreName = finStoreName;
    }

    private java.util.Map<String, Object> extraData;

    public java.util.Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(java.util.Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    private String requestType;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /** The applet as its screen is started with it. */
    public com.syvonix.lib.applet.client.FinAppInfo toFinAppInfo() {
        com.syvonix.lib.applet.client.FinAppInfo info = new com.syvonix.lib.applet.client.FinAppInfo();
        info.setAppId(id);
        info.setAppType(appletType);
        info.setCodeId(codeId);
        info.setAppTitle(name);
        info.setAppAvatar(icon);
        info.setAppDescription(description);
        info.setAppVersion(version);
        info.setSequence(sequence);
        info.setGroupId(groupId);
        info.setGroupName(groupName);
        info.setFrameworkVersion(frameworkVersion);
        info.setMd5(fileMd5);
        info.setAppPath(path);
        info.setPackages(packages);
        info.setInfo(info());
        info.setExtraData(extraData);
        info.setRequestType(requestType);
        return info;
    }

    private java.util.Map<String, Object> info() {
        return getInfo();
    }
}
