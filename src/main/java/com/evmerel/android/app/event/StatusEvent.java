/*
 * An immutable pair of an int status and a success flag, both fixed at construction. The two are
 * independent, so any status can come with either flag.
 */
package com.evmerel.android.app.event;

public class StatusEvent {

	private final int status;
	private final boolean success;

	public StatusEvent(int status, boolean success) {
		this.status = status;
		this.success = success;
	}

	public int getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return success;
	}
}
