/*
 * Holds seven text fields of a WeChat Pay request. Each has a plain getter and setter that store
 * and return the value with no checks, so null or empty text passes straight through. The object
 * is mutable, and @Keep stops shrinking from removing or renaming its members.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A WeChat Pay request: the fields OrderPayment copies from the order answer into the SDK's PayReq.
 */
@Keep
public class WeChatPayment implements Serializable {

    private String appid;
    private String mch_id;
    private String prepay_id;
    private String package_value;
    private String nonce_str;
    /**
     * Kept as a string rather than a number, so no conversion or range check happens here. The
     * getter returns the value in whatever form was set.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getPackage_value() {
        return package_value;
    }

    public void setPackage_value(String package_value) {
        this.package_value = package_value;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
