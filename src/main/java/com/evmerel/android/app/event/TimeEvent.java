/*
 * An immutable event with a single long time value; its unit is not fixed here.
 */
package com.evmerel.android.app.event;

public class TimeEvent {
	final long time;

	public TimeEvent(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
