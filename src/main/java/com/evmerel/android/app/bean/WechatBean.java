/*
 * Carries the six string fields of a WeChat login reply, exposed both as public fields and through
 * getters and setters.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

/**
 * 微信返回值
 */
@Keep
public class WechatBean {

    /**
     * Fields are public and named after the reply keys, so they can be filled directly or by
     * reflection without the setters.
     */
    public String access_token;
    /**
     * expires_in is kept as a String and must be parsed before use as a number.
     */
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;

    public String getAccessToken() {
        return access_token;
    }

    public String getExpiresIn() {
        return expires_in;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getOpenId() {
        return openid;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionId() {
        return unionid;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    public void setExpiresIn(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setOpenId(String openid) {
        this.openid = openid;
    }

    public void setRefreshToken(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUnionId(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Lists all six fields in declaration order, each value in single quotes; null fields print as
     * null.
     */
    @Override
    public String toString() {
        return "WechatBean{" +
                "access_token='" + access_token + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
