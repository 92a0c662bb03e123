/*
 * Holds the five text fields of one token answer, each written only by its setter and read back by
 * its getter, with no checks or defaults, so any field never set stays null.
 */
package com.evmerel.android.app.wxapi;

/**
 * The WeChat access-token answer (JSONparseUtil.getWeChatAccess_token).
 */
public class WeChatAccess_Token {

	private String access_token;
	/**
	 * The lifetime is kept as text, so a caller needing a number must parse it itself.
	 */
	private String expires_in;
	private String openid;
	private String refresh_token;
	private String scope;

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

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

}
