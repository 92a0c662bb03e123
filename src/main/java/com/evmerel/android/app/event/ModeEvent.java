/*
 * An immutable event with an int mode. The constructor accepts any int, not only MODE_0 to MODE_2.
 */
package com.evmerel.android.app.event;

public class ModeEvent {
	public static final int MODE_0 = 0;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;

	final int mode;

	public ModeEvent(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}
}
