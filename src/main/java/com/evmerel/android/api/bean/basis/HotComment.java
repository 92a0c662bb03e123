/*
 * Holds one much-liked comment as plain String fields behind getters and setters: its id and text,
 * the name of its member, and the entry it sits on with that entry's title and image. It is
 * Serializable with a fixed version of 1.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * A much-liked comment on the discovery page, with the article it is on.
 */
public class HotComment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids are kept as text, not numbers.
	 */
	private String comment_id;
	private String content;
	private String entry_id;
	private String entry_title;
	private String member_name;
	private String product_image;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

}
