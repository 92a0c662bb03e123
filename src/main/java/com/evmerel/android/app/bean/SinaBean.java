/*
 * A plain holder of the three Weibo sign-in values, with getters and setters. The expiry is kept
 * as a string and is not parsed or checked here.
 */
package com.evmerel.android.app.bean;

/**
 * A Weibo sign-in: the access token, its expiry and the user id.
 */
public class SinaBean {

    private String access_token;
    private String expires_in;
    private String uid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
