// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.config;

import android.content.Context;

import java.util.List;

/** An applet's own settings (from its app.json). */
public class AppConfig {
    private List<String> domains;

    public List<String> getDomains() {
        return domains;
    }

    /** A file path of the applet (a plain name or "finfile://name") as a file of its folder; none here without an applet. */
    public String getLocalFileAbsolutePath(Context context, String path) {
        return null;
    }
}
