package com.evmerel.android.app.event;

/** A notice named by its action. */
public class MoreActionEvent {

    private final String action;

    public MoreActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
