/*
 * Holds the result of a login as parsed from JSON: an access token, user guid, expiration, user
 * key and a reminder flag, each with a getter and setter.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

@Keep
public class LoginMessage {
    private String access_token;

    private String user_guid;

    /**
     * Kept as the raw String from the response; nothing here parses it.
     */
    private String expiration;

    /**
     * False when the key is absent, since Gson leaves boolean fields at their default.
     */
    private boolean if_email_update_reminded;

    private String user_unique_key;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public String getUser_unique_key() {
        return user_unique_key;
    }

    public boolean isIf_email_update_reminded() {
        return if_email_update_reminded;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setIf_email_update_reminded(boolean if_email_update_reminded) {
        this.if_email_update_reminded = if_email_update_reminded;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public void setUser_unique_key(String user_unique_key) {
        this.user_unique_key = user_unique_key;
    }
}
