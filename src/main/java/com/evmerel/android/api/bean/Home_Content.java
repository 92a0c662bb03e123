/*
 * Carries one home-list row as String fields plus the row's authors and gallery, read and written
 * only through getters and setters. Counts and flags such as comment_count and hot are kept as
 * text, not numbers. Because the class is Serializable, the Author list and the Gallley value must
 * also be serializable for Java serialization of an instance to succeed.
 */
package com.evmerel.android.api.bean;

import com.evmerel.android.api.bean.basis.Author;
import com.evmerel.android.api.bean.basis.Gallley;
import java.io.Serializable;
import java.util.List;

/**
 * One row of the older app's home list: an article, a special or an ad (type), with its authors and gallery.
 */
public class Home_Content implements Serializable {

	/**
	 * Kept at 1; changing it makes copies serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String entry_guid;
	private String type;
	private String headline;
	private String time_created;
	private String snippet;
	private String external_link;
	private String hot;
	private String category_en;
	private String comment_count;
	private String comment;
	private String comment_author_name;
	/**
	 * Null until set; nothing here supplies an empty list.
	 */
	private List<Author> authors;
	private Gallley gallley;

	public String getEntry_guid() {
		return entry_guid;
	}

	public void setEntry_guid(String entry_guid) {
		this.entry_guid = entry_guid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getExternal_link() {
		return external_link;
	}

	public void setExternal_link(String external_link) {
		this.external_link = external_link;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getCategory_en() {
		return category_en;
	}

	public void setCategory_en(String category_en) {
		this.category_en = category_en;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment_author_name() {
		return comment_author_name;
	}

	public void setComment_author_name(String comment_author_name) {
		this.comment_author_name = comment_author_name;
	}

	public List<Author> getAuthors() {
		return authors;
	}

	public void setAuthors(List<Author> authors) {
		this.authors = authors;
	}

	public Gallley getGallley() {
		return gallley;
	}

	public void setGallley(Gallley gallley) {
		this.gallley = gallley;
	}

	@Override
	public String toString() {
		// Prints only the guid, type and headline; every other field is left out of the text.
		return "Home_Content [entry_guid=" + entry_guid + ", type=" + type + ", headline=" + headline + "]";
	}

}
