/*
 * Keeps the Tencent Weibo user's display and identity fields as Strings behind plain getters and
 * setters; nothing is checked or derived.
 */
package com.evmerel.android.api.bean;

/**
 * The Tencent Weibo user answer (JSONparseUtil.getTentCentWeiboUserInfo).
 */
public class TencentWeiboUserInfo {

	private String nick;
	private String head;
	private String openid;
	private String name;

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
