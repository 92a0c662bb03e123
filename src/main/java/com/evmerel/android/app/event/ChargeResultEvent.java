package com.evmerel.android.app.event;

/** The outcome of a top-up (1 is success, 0 a failure; other codes for the other cases). */
public class ChargeResultEvent {

    private final int status;

    public ChargeResultEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return status;
    }
}
