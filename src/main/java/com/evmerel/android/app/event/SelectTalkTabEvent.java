/*
 * Has no fields, so the event's type is its only message.
 */
package com.evmerel.android.app.event;

public class SelectTalkTabEvent {
}
