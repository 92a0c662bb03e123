package com.evmerel.android.app.event;

/** A like changed ("true" / "false") for the item at a position. */
public class LikeStatusEvent {

    private final String status;
    private final int position;

    public LikeStatusEvent(String status, int position) {
        this.status = status;
        this.position = position;
    }

    public String getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }
}
