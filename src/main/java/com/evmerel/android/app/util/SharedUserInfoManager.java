/*
 * Keeps the signed-in user's profile as strings in the "userinfo" preferences, one key per field.
 * addUserMessage copies a whole profile in, single setters change one field, and clearUserMessage
 * blanks the fields. Each write is its own synchronous commit, so a batch of writes is not atomic.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmerel.android.api.bean.basis.MyProfile;

public class SharedUserInfoManager {
	private Context context;
	public static SharedUserInfoManager sharedp;
	private SharedPreferences shp;

	/**
	 * These are the stored preference keys; renaming one leaves values already saved under the old
	 * name unread.
	 */
	public static final String BV_USERNAME = "username";
	public static final String BV_SCREENNAME = "screen_name";
	public static final String BV_FULLNAME = "full_name";
	public static final String BV_ADDRESS = "address";
	public static final String BV_MOBILELOGIN = "mobile_login";
	public static final String BV_MOBILE = "mobile";
	public static final String BV_TOTALSCORE = "total_score";
	public static final String BV_EMAIL = "email";
	public static final String BV_GROUPID = "group_id";
	public static final String BV_DESCRIPTION = "description";
	public static final String BV_COMPANY = "company";
	public static final String BV_POSTCODE = "postcode";
	public static final String BV_JOBTITLE = "job_title";
	public static final String BV_AVATAR = "avatar";
	public static final String BV_RATINGSCORE = "rating_score";
	public static final String BV_SNSLINK = "sns_link";


	/**
	 * Opens the "userinfo" file in private mode; this one handle backs every getter and setter.
	 */
	private SharedUserInfoManager(Context context) {
		this.context = context;
		shp = this.context.getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
	}

	/**
	 * Lazily created shared instance. The Context of the first getInstance call is the one kept.
	 */
	public static SharedUserInfoManager getInstance(Context context) {
		if (sharedp == null) {
			sharedp = new SharedUserInfoManager(context);
		}
		return sharedp;
	}
	/**
	 * Copies each profile field under its key. Android's Editor.putString removes the key when
	 * given null, so a missing field reads back as the getter's default. Job title is not among
	 * the fields written, so it keeps any earlier value.
	 */
	public void addUserMessage(MyProfile pp) {
		shp.edit().putString(BV_USERNAME, pp.getUserName()).commit();
		shp.edit().putString(BV_SCREENNAME, pp.getScreen_name()).commit();
		shp.edit().putString(BV_FULLNAME, pp.getFull_name()).commit();
		shp.edit().putString(BV_ADDRESS, pp.getaddress()).commit();
		shp.edit().putString(BV_MOBILE, pp.getMobile()).commit();
		shp.edit().putString(BV_MOBILELOGIN, pp.getMobile_login()).commit();
		shp.edit().putString(BV_TOTALSCORE, pp.getScore()).commit();
		shp.edit().putString(BV_COMPANY, pp.getCompany()).commit();
		shp.edit().putString(BV_EMAIL, pp.getEmail()).commit();
		shp.edit().putString(BV_GROUPID, pp.getGroup_id()).commit();
		shp.edit().putString(BV_DESCRIPTION, pp.getDescription()).commit();
		shp.edit().putString(BV_AVATAR, pp.getAvatar()).commit();
		shp.edit().putString(BV_RATINGSCORE, pp.getRating_score()).commit();
		shp.edit().putString(BV_SNSLINK, pp.getSns_link()).commit();
	}
	

	public String getUsername() {
		return shp.getString(BV_USERNAME, "");
	}

	public void setUserScreenname(String screenname) {
		shp.edit().putString(BV_SCREENNAME, screenname).commit();
	}

	public String getUserScreenname() {
		return shp.getString(BV_SCREENNAME, "");
	}

	public void setUsername(String username) {
		shp.edit().putString(BV_USERNAME, username).commit();
	}
	
	public void setFullName(String fullname){
		shp.edit().putString(BV_FULLNAME, fullname).commit();
	}
	
	public String getFullname(){
		return shp.getString(BV_FULLNAME, "");
	}
	public String getUserAddress() {
		return shp.getString(BV_ADDRESS, "");
	}

	public void setUserAddress(String address) {
		shp.edit().putString(BV_ADDRESS, address).commit();
	}

	/**
	 * Reads the mobile_login key, which is kept apart from the mobile number returned by
	 * getUserMobile.
	 */
	public String getUserMobie_Login() {
		return shp.getString(BV_MOBILELOGIN, "");
	}

	public void setUserMobile_login(String mobile_login) {
		shp.edit().putString(BV_MOBILELOGIN, mobile_login).commit();
	}

	public String getUserMobile() {
		return shp.getString(BV_MOBILE, "");
	}

	public void setUserMobile(String mobile) {
		shp.edit().putString(BV_MOBILE, mobile).commit();
	}

	/**
	 * Defaults to "0" only while the key is absent. After clearUserMessage it holds "" and returns
	 * that.
	 */
	public String getUserTotalScore() {
		return shp.getString(BV_TOTALSCORE, "0");
	}

	public void setUserTotalScore(String totalscore) {
		shp.edit().putString(BV_TOTALSCORE, totalscore).commit();
	}

	public String getUserEmail() {
		return shp.getString(BV_EMAIL, "");
	}

	public void setUserEmail(String email) {
		shp.edit().putString(BV_EMAIL, email).commit();
	}

	public void setUserCompany(String company) {
		shp.edit().putString(BV_COMPANY, company).commit();
	}

	public String getUserCompany() {
		return shp.getString(BV_COMPANY, "");
	}

	/**
	 * This is the only way the job title changes, since neither addUserMessage nor
	 * clearUserMessage touches it.
	 */
	public void setUserJob(String jobtitle) {
		shp.edit().putString(BV_JOBTITLE, jobtitle).commit();
	}

	public String getUserJob() {
		return shp.getString(BV_JOBTITLE, "");
	}

	public void setUserDescription(String description) {
		shp.edit().putString(BV_DESCRIPTION, description).commit();
	}

	public String getUserDescription() {
		return shp.getString(BV_DESCRIPTION, "");
	}

	/**
	 * Group id has no single setter. It is written only by addUserMessage and blanked by
	 * clearUserMessage, and reads "0" while absent.
	 */
	public String getUserGroupId() {
		return shp.getString(BV_GROUPID, "0");
	}

	public void setUserAvatar(String avatar) {
		shp.edit().putString(BV_AVATAR, avatar).commit();
	}

	public String getUserAvatar() {
		return shp.getString(BV_AVATAR, "");
	}

	public void setUserRating_score(String rating_score) {
		shp.edit().putString(BV_RATINGSCORE, rating_score).commit();
	}

	/**
	 * Unlike getUserTotalScore, an unset rating score reads as "", not "0".
	 */
	public String getUserRating_score() {
		return shp.getString(BV_RATINGSCORE, "");
	}

	public void setUserSns_link(String sns_link) {
		shp.edit().putString(BV_SNSLINK, sns_link).commit();
	}

	public String getUserSns_link() {
		return shp.getString(BV_SNSLINK, "");
	}

	/**
	 * Stores empty strings rather than removing keys, so getters with a "0" default return ""
	 * afterwards. Job title is left as it is.
	 */
	public void clearUserMessage() {
		shp.edit().putString(BV_USERNAME, "").commit();
		shp.edit().putString(BV_SCREENNAME, "").commit();
		shp.edit().putString(BV_FULLNAME, "").commit();
		shp.edit().putString(BV_ADDRESS, "").commit();
		shp.edit().putString(BV_MOBILE, "").commit();
		shp.edit().putString(BV_MOBILELOGIN, "").commit();
		shp.edit().putString(BV_TOTALSCORE, "").commit();
		shp.edit().putString(BV_COMPANY, "").commit();
		shp.edit().putString(BV_EMAIL, "").commit();
		shp.edit().putString(BV_GROUPID, "").commit();
		shp.edit().putString(BV_DESCRIPTION, "").commit();
		shp.edit().putString(BV_AVATAR, "").commit();
		shp.edit().putString(BV_RATINGSCORE, "").commit();
		shp.edit().putString(BV_SNSLINK, "").commit();
	}
}
