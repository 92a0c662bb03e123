/*
 * An immutable event whose single enabled flag is fixed at construction.
 */
package com.evmerel.android.app.event;

public class EnabledEvent {
	final boolean enabled;

	public EnabledEvent(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
