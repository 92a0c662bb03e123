/*
 * Holds one text string, set at construction and replaceable through setText; null is accepted.
 */
package com.evmerel.android.app.event;

public class TextEvent {

	private String text;

	public TextEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
