/*
 * A mutable holder for one token string, which stays null until setToken is called.
 */
package com.evmerel.android.app.event;

public class TokenEvent {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
