/*
 * Holds one article entry as plain fields with getters and setters. Every value, the comment count
 * included, is kept as a String, so callers parse numbers themselves.
 */
package com.evmerel.android.api.bean;

import java.io.Serializable;

/**
 * An article of a special.
 */
public class Entitys implements Serializable {

	/**
	 * Fixed at 1, so serialized copies stay readable while the fields keep their names and types.
	 */
	private static final long serialVersionUID = 1L;

	private String entity_guid;
	private String headline;
	private String time_created;
	private String comment_count;
	private String thumbs;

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

	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getThumbs() {
		return thumbs;
	}

	public void setThumbs(String thumbs) {
		this.thumbs = thumbs;
	}

}
