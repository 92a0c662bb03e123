/*
 * Holds the update answer as fields with plain getters and setters; none of them is checked or
 * derived here.
 */
package com.evmerel.android.api.bean.basis;

/**
 * The update check's answer: whether a newer version is needed, which, and where to get it.
 */
public class CheckUpdateInfo {

	/**
	 * A primitive boolean, so an instance whose need was never set reads false.
	 */
	private boolean need;
	private String level;
	private String version;
	/**
	 * Kept as a String, while checkUpdate sends the installed version as a number; parse it before
	 * comparing the two.
	 */
	private String version_code;
	private String release_note;
	private String url;
	private String md5;

	public boolean isNeed() {
		return need;
	}

	public void setNeed(boolean need) {
		this.need = need;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getRelease_note() {
		return release_note;
	}

	public void setRelease_note(String release_note) {
		this.release_note = release_note;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

}
