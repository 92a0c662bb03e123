/*
 * An immutable event carrying a single int value. TYPE_SUCCESS names the value 1, but the
 * constructor accepts any int.
 */
package com.evmerel.android.app.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UsuallySuccessEvent {

	/**
	 * Retained only in source, so this annotation is discarded at compile time and not visible
	 * through reflection.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface EventType {
	}

	public static final int TYPE_SUCCESS = 1;

	private final int value;

	public UsuallySuccessEvent(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
