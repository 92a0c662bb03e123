/*
 * Has no fields or methods, so instances differ only by their class.
 */
package com.evmerel.android.app.event;

public class MarkerEvent {
}
