/*
 * Carries one published entry's six string fields, with plain getters and setters. toString names
 * only the object id and the entry title.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * Something a user has written (a comment on an article), in the user's publish list.
 */
public class UserPublish implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An unconstrained String: no set of allowed values is enforced here.
	 */
	private String type;
	private String object_id;
	private String entry_id;
	private String entry_title;
	private String headline;
	private String time_created;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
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

	@Override
	public String toString() {
		// Only two fields are printed, so with object_id 7 and entry_title News the result is
		// "UserPublish [object_id=7, entry_title=News]", and type, headline and times are omitted.
		// A null field prints as "null".
		return "UserPublish [object_id=" + object_id + ", entry_title=" + entry_title + "]";
	}

}
