/*
 * Holds one notice as plain String fields behind getters and setters. Every field is text, the
 * read flag and the creation time included. It is Serializable with a fixed version of 1.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * One notice of the user's notification list.
 */
public class Notification implements Serializable {

	private static final long serialVersionUID = 1L;

	private String n_id;
	private String type;
	private String title;
	private String msg;
	private String entry_id;
	private String object_id;
	private String screen_name;
	/**
	 * A String rather than a boolean, holding whatever value it is given.
	 */
	private String is_read;
	/**
	 * Kept as text; convert it before comparing or sorting notices by time.
	 */
	private String time_created;

	public String getN_id() {
		return n_id;
	}

	public void setN_id(String n_id) {
		this.n_id = n_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getEntry_id() {
		return entry_id;
	}

	public void setEntry_id(String entry_id) {
		this.entry_id = entry_id;
	}

	public String getObject_id() {
		return object_id;
	}

	public void setObject_id(String object_id) {
		this.object_id = object_id;
	}

	public String getScreen_name() {
		return screen_name;
	}

	public void setScreen_name(String screen_name) {
		this.screen_name = screen_name;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getTime_created() {
		return time_created;
	}

	public void setTime_created(String time_created) {
		this.time_created = time_created;
	}

}
