// Plain stand-in for the Weibo SDK (io.github.sinaweibosdk:core is served, but its core loads Weibo's native
// library and signs in through Weibo's servers, neither of which this host has): no Weibo client is installed,
// so shares are not offered and sign-in is refused.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String accessToken;
    private String uid;
    private long expiresTime;

    /** The token a Weibo authorisation hands back in its answer (access_token, uid, expires_in in seconds). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.accessToken = values.getString("access_token");
            token.uid = values.getString("uid");
            String expiresIn = values.getString("expires_in");
            if (!TextUtils.isEmpty(expiresIn)) {
                token.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
            }
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
