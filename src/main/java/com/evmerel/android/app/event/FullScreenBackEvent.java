package com.evmerel.android.app.event;

/** Back from the full-screen player, at this playback position (ms). */
public class FullScreenBackEvent {

    private final long playPosition;

    public FullScreenBackEvent(long playPosition) {
        this.playPosition = playPosition;
    }

    public long getPlayPosition() {
        return playPosition;
    }
}
