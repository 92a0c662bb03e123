package com.evmerel.android.app.event;

/** The outcome of a payment (0 is success), posted to the screens that wait for it. */
public class PayEvent {

    private final int type;

    public PayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
