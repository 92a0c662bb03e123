// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.client;

/** The applet store an applet comes from: its server, its name and the keys the store gave the host. */
public class FinStoreConfig {
    private final String sdkKey;
    private final String sdkSecret;
    private final String apiServer;
    private final String storeName;
    private String apmServer;
    private boolean isOffline;
    private String cryptType = "MD5";
    private String fingerprint = "";
    private boolean encryptServerData;
    private boolean externalVerify;
    private int netDiskUploadSliceSize = 1024 * 1024;

    public FinStoreConfig(String sdkKey, String sdkSecret, String apiServer, String storeName) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        this.apiServer = apiServer;
        this.storeName = storeName;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public String getSdkSecret() {
        return sdkSecret;
    }

    public String getApiServer() {
        return apiServer;
    }

    /** The server that takes the applets' monitoring reports, when it is not the store's server. */
    public String getApmServer() {
        return apmServer;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public String getCryptType() {
        return cryptType;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public boolean getEncryptServerData() {
        return encryptServerData;
    }

    public boolean getExternalVerify() {
        return externalVerify;
    }

    public int getNetDiskUploadSliceSize() {
        return netDiskUploadSliceSize;
    }
}
