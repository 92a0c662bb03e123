/*
 * A mutable holder for one title string, which stays null until setTitle is called.
 */
package com.evmerel.android.app.event;

public class TitleEvent {

	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
