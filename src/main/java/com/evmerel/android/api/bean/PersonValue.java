/*
 * A name and value pair, both Strings, with plain getters and setters and no checks.
 */
package com.evmerel.android.api.bean;

/**
 * One field/value item of the profile response.
 */
public class PersonValue {

	private String field;
	private String value;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
