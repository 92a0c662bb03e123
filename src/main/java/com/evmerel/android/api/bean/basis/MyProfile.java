/*
 * Holds the user's profile as String fields behind getters and setters; values such as score and
 * rating_score stay as text. BVHttpAPIControl.updateMyProfile sends nine of these fields back.
 * userName, score, mobile_login, group_id, rating_score and sns_link are not among them, so
 * changing them on an instance does not change them on the server through that call.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * The signed-in user's profile, read from the profile response's field/value items (JSONparseUtil.parseMyProfile).
 */
public class MyProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String screen_name;
	private String full_name;
	private String email;
	/**
	 * Read and written through getaddress and setaddress, in lower case; updateMyProfile sends it
	 * as address.
	 */
	private String address;
	private String score;
	/**
	 * updateMyProfile sends this under the name job_title, not position.
	 */
	private String position;
	private String mobile;
	private String company;
	private String mobile_login;
	private String group_id;
	private String description;
	/**
	 * Sent by updateMyProfile as the avatar field; the image file itself goes up through
	 * uploadSubmit, as a separate request.
	 */
	private String avatar;
	private String rating_score;
	private String sns_link;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getaddress() {
		return address;
	}

	public void setaddress(String address) {
		this.address = address;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getMobile_login() {
		return mobile_login;
	}

	public void setMobile_login(String mobile_login) {
		this.mobile_login = mobile_login;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRating_score() {
		return rating_score;
	}

	public void setRating_score(String rating_score) {
		this.rating_score = rating_score;
	}

	public String getSns_link() {
		return sns_link;
	}

	public void setSns_link(String sns_link) {
		this.sns_link = sns_link;
	}

}
