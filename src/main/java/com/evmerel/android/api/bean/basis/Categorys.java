/*
 * Pairs a category's guid with its display name, both Strings, behind plain accessors. It is
 * Serializable with a fixed version of 1.
 */
package com.evmerel.android.api.bean.basis;

import java.io.Serializable;

/**
 * A category of an article in the older app's detail response.
 */
public class Categorys implements Serializable {

	private static final long serialVersionUID = 1L;

	private String category_guid;
	private String category_name;

	public String getCategory_guid() {
		return category_guid;
	}

	public void setCategory_guid(String category_guid) {
		this.category_guid = category_guid;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

}
