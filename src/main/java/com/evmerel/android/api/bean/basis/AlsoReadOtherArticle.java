/*
 * Plain data holder for one related-article entry, carrying an id, a headline, two link strings
 * and a percent value, all as strings; it only stores what is set and prints every field in
 * toString.
 */
package com.evmerel.android.api.bean.basis;

/**
 * 同时还在阅读其他文章
 * */
public class AlsoReadOtherArticle {
	
	private String entity_guid;
	private String headline;
	private String external_link;
	private String short_url;
	/**
	 * Kept as text, so any numeric use needs parsing and must cope with null or non-numeric
	 * content.
	 */
	private String percent;
	
	public String getEntity_guid() {
		return entity_guid;
	}

	public void setEntity_guid(String entity_guid) {
		this.entity_guid = entity_guid;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getExternal_link() {
		return external_link;
	}

	public void setExternal_link(String external_link) {
		this.external_link = external_link;
	}

	public String getShort_url() {
		return short_url;
	}

	public void setShort_url(String short_url) {
		this.short_url = short_url;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	

	@Override
	public String toString() {
		return "AlsoReadOtherArticle [entity_guid=" + entity_guid
				+ ", headline=" + headline + ", external_link=" + external_link
				+ ", short_url=" + short_url + ", percent=" + percent + "]";
	}

}
