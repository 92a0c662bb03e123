/*
 * Carries an action string, usually one of the constants here, plus optional data and extra
 * strings, all of which the setters can change. isAuthChange groups the login and logout actions.
 * Only the one-argument constructor logs, writing the action at debug level under the tag
 * UsuallyEvent. No constructor sets extra, so it stays null until setExtra is called.
 */
package com.evmerel.android.app.event;

import com.evmerel.android.app.util.LogUtils;

public class ActionEvent {
	/**
	 * isAuthChange compares against LOGIN_SUCCESS and LOGOUT_SUCCESS.
	 */
	public static final String LOGIN_SUCCESS = "login_success";
	public static final String LOGOUT_SUCCESS = "logout_success";
	public static final String GET_INFO_SUCCESS = "get_info_success";
	public static final String REFRESH_RECOMMEND_MODULE = "refreshRecommendModule";
	public static final String STOCK_OPTIONAL_CHANGE = "stockOptionalChange";
	public static final String RECOMMEND_HOT = "recommendHot";
	public static final String UPDATE_VIEWS = "update_views";
	public static final String AUTO_REFRESH_HOME_SWITCH = "AUTO_REFRESH_HOME_SWITCH";
	public static final String AUTO_REFRESH_CHANNEL_SWITCH = "AUTO_REFRESH_CHANNEL_SWITCH";
	public static final String AUTO_REFRESH_CATEGORY_SWITCH = "AUTO_REFRESH_CATEGORY_SWITCH";
	public static final String AUTO_REFRESH_BACKGROUND_SWITCH = "AUTO_REFRESH_BACKGROUND_SWITCH";
	public static final String SYNC_LOGIN_STATUS_FINISHED = "syncLoginStatusFinished";
	public static final String UPDATE_PRO_STATUS = "updateProStatus";
	private String action;
	private String data;
	private String extra;

	public ActionEvent(String action) {
		// Logs before the assignment; the two-argument constructor does not log at all.
		LogUtils.logDebug("UsuallyEvent", action);
		this.action = action;
	}

	public ActionEvent(String action, String data) {
		this.action = action;
		this.data = data;
	}

	public String getData() {
		return data;
	}

	public String getAction() {
		return action;
	}

	public String getExtra() {
		return extra;
	}

	/**
	 * Calls equals on the constant, so a null action returns false instead of throwing. For
	 * example, "login_success" returns true and "update_views" returns false.
	 */
	public boolean isAuthChange() {
		return LOGIN_SUCCESS.equals(getAction()) || LOGOUT_SUCCESS.equals(getAction());
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
