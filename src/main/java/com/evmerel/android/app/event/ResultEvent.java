/*
 * Carries an int code and an optional message, both changeable through setters. CODE_0 to CODE_5
 * name the values 0 to 5, but any int is accepted.
 */
package com.evmerel.android.app.event;

public class ResultEvent {
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;


	private String message;
	private int code;

	/**
	 * message stays null here; callers that read getMessage must expect null from this
	 * constructor.
	 */
	public ResultEvent(int code) {
		this.code = code;
	}

	public ResultEvent(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
