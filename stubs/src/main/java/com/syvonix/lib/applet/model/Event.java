// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.model;

/** An applet API call: its name and its JSON parameters. */
public class Event {
    private final String name;
    private final String params;
    private final String callbackId;

    public Event(String name, String params) {
        this(name, params, null);
    }

    public Event(String name, String params, String callbackId) {
        this.name = name;
        this.params = params;
        this.callbackId = callbackId;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public String getName() {
        return name;
    }

    public String getParams() {
        return params;
    }
}
