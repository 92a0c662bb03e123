/*
 * Holds the four string values of a sign-in reply, with plain getters and setters. Nothing here
 * checks them, so any field stays null until it is set.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * The sign-in answer: the access token and the user it belongs to.
 */
public class UserMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String access_token;
	private String user_unique_key;
	/**
	 * Kept as a raw String: this class neither parses nor compares the expiration.
	 */
	private String expiration;
	private String user_guid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getUser_unique_key() {
		return user_unique_key;
	}

	public void setUser_unique_key(String user_unique_key) {
		this.user_unique_key = user_unique_key;
	}

	public String getExpiration() {
		return expiration;
	}

	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}

	public String getUser_guid() {
		return user_guid;
	}

	public void setUser_guid(String user_guid) {
		this.user_guid = user_guid;
	}

}
