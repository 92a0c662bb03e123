/*
 * Holds one discovery event as plain String fields behind getters and setters: ids that point at
 * an entry and a comment, the entry's title, and the image and link values used to show it. It is
 * Serializable with a fixed version of 1, so it can be written whole.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * An event on the discovery page, with its image and link.
 */
public class HotActivity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids are kept as text, not numbers, exactly as set.
	 */
	private String comment_id;
	private String entry_id;
	private String entry_title;
	private String event_image;
	private String external_link;
	private String product_image;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getEntry_id() {
		return entry_id;
	}

	public void setEntry_id(String entry_id) {
		this.entry_id = entry_id;
	}

	public String getEntry_title() {
		return entry_title;
	}

	public void setEntry_title(String entry_title) {
		this.entry_title = entry_title;
	}

	public String getEvent_image() {
		return event_image;
	}

	public void setEvent_image(String event_image) {
		this.event_image = event_image;
	}

	public String getExternal_link() {
		return external_link;
	}

	public void setExternal_link(String external_link) {
		this.external_link = external_link;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

}
