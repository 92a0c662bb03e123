/*
 * An immutable event whose single visible flag is fixed at construction.
 */
package com.evmerel.android.app.event;

public class VisibleEvent {
	final boolean visible;

	public VisibleEvent(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}
}
