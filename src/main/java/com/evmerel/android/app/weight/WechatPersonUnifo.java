/*
 * A plain holder of WeChat user fields with no checks. Each value is a String with a getter and a
 * setter.
 */
package com.evmerel.android.app.weight;

/**
 * The WeChat user answer (JSONparseUtil.getWechatPersonUnifo).
 */
public class WechatPersonUnifo {

	/**
	 * Every field starts null, and its getter returns null until the setter runs.
	 */
	private String openid;
	private String nickname;
	/**
	 * sex is stored as text, so whatever form the setter gets is kept unchanged.
	 */
	private String sex;
	private String province;
	private String city;
	private String country;
	/**
	 * headimgurl is stored as given, without being checked as a link.
	 */
	private String headimgurl;
	private String unionid;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

}
