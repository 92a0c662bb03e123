/*
 * A mutable holder for one label string, which stays null until setLabel is called.
 */
package com.evmerel.android.app.event;

public class LabelEvent {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
