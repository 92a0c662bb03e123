/*
 * Holds one message string, set at construction and replaceable through setMessage; null is
 * accepted.
 */
package com.evmerel.android.app.event;

public class MessageEvent {

	private String message;

	public MessageEvent(String message){
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
