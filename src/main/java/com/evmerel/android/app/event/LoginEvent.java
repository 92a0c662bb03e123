package com.evmerel.android.app.event;

/** A notice named by its action. */
public class LoginEvent {

    private final String action;

    public LoginEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
