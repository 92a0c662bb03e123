/*
 * Holds two strings, first and second, set together at construction and changeable one at a time
 * through setters; neither is checked for null.
 */
package com.evmerel.android.app.event;

public class DualTextEvent {

	private String first;
	private String second;

	public DualTextEvent(String first, String second){
		this.first = first;
		this.second = second;
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public void setFirst(String first) {
		this.first = first;
	}
}
