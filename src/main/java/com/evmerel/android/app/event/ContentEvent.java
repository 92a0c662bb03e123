/*
 * A mutable holder for one content string, which stays null until setContent is called.
 */
package com.evmerel.android.app.event;

public class ContentEvent {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
