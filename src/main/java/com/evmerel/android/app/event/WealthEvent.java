/*
 * Carries a title and an int wealth amount. Both are public fields that also have setters, so any
 * holder can change them.
 */
package com.evmerel.android.app.event;

import com.evmerel.android.app.network.WealthPop;

public class WealthEvent {
	public String title;
	public int wealth;

	/**
	 * Copies title and wealth from pop once, so later changes to pop do not reach this event; a
	 * null pop throws a NullPointerException.
	 */
	public WealthEvent(WealthPop pop) {
		this.title = pop.getTitle();
		this.wealth = pop.getWealth();
	}

	public WealthEvent(String title, int wealth) {
		this.title = title;
		this.wealth = wealth;
	}

	public int getWealth() {
		return wealth;
	}

	public String getTitle() {
		return title;
	}

	public void setWealth(int wealth) {
		this.wealth = wealth;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
