// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api;

import android.content.Context;

/** One of the runtime's own APIs, living as long as its applet screen. */
public abstract class BaseApi extends AbsApi {
    private final Context context;

    public BaseApi(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onTrimMemory(int level) {
    }
}
