/*
 * Holds the Weibo user fields the app reads, each a String behind a plain getter and setter. The
 * id stays text, so a numeric id is never parsed here.
 */
package com.evmerel.android.api.bean;

/**
 * The Weibo user answer (JSONparseUtil.getSinaWeiboUserInfo).
 */
public class SinaWeiboUserInfo {

	private String id;
	private String screen_name;
	private String profile_image_url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getProfile_image_url() {
		return profile_image_url;
	}

	public void setProfile_image_url(String profile_image_url) {
		this.profile_image_url = profile_image_url;
	}

}
