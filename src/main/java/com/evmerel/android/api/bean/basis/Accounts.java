/*
 * Holds one string value under the key sina, with accessors and a toString that prints it.
 */
package com.evmerel.android.api.bean.basis;

public class Accounts {
	private String sina;

	public String getSina() {
		return sina;
	}

	public void setSina(String sina) {
		this.sina = sina;
	}

	@Override
	public String toString() {
		return "Accounts [sina=" + sina + "]";
	}
	
	
}
