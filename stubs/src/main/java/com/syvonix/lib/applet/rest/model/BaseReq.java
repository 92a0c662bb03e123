// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.rest.model;

import java.util.UUID;

/** A signed request to the applet store: each request signs its own fields with the store's secret. */
public abstract class BaseReq {
    private long timestamp = System.currentTimeMillis();
    private String uuid = UUID.randomUUID().toString();
    private String sign = "";

    public abstract void generateSign(String sdkSecret, String encryptionType);

    public void generateSignV2(String sdkSecret, String encryptionType) {
        generateSign(sdkSecret, encryptionType);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
