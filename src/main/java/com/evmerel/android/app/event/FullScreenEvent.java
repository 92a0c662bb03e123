/*
 * Carries one read-only long position, set when the event is built.
 */
package com.evmerel.android.app.event;

public class FullScreenEvent {
    long position;

    public FullScreenEvent(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
