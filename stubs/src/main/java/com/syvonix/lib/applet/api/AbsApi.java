// Plain stand-in for the mini-program engine client, for this project: keeps the registered APIs and files,
// but runs no applet (there is no engine).
package com.syvonix.lib.applet.api;

import com.syvonix.lib.applet.interfaces.ICallback;

import org.json.JSONObject;

/** An API that the app adds to the applets: the names it answers and the call itself. */
public abstract class AbsApi {
    public abstract String[] apis();

    public abstract void invoke(String event, JSONObject param, ICallback callback);
}
