package com.evmerel.android.app.event;

/** A notice named by its action. */
public class BindSinaEvent {

    private final String action;

    public BindSinaEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
