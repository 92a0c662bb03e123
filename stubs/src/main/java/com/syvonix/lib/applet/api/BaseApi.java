// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api;

import android.content.Context;
import android.content.Intent;

import com.syvonix.lib.applet.interfaces.ICallback;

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

    /** The result of a screen that this API started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data, ICallback callback) {
    }

    /** The id of the applet whose screen this API lives on (empty on another screen). */
    protected String appId(Context context) {
        return context instanceof com.syvonix.lib.applet.main.FinAppHomeActivity
                ? ((com.syvonix.lib.applet.main.FinAppHomeActivity) context).getAppId() : "";
    }

    /** Reads the applet's info from the screen this API lives on, when first asked. */
    protected kotlin.jvm.functions.Function0<com.syvonix.lib.applet.client.FinAppInfo> getFinAppInfoInitializer() {
        return () -> context instanceof com.syvonix.lib.applet.main.FinAppHomeActivity
                ? ((com.syvonix.lib.applet.main.FinAppHomeActivity) context).mFinAppInfo : null;
    }

    /** A new intent for the applet screen (e.g. a discovered NFC tag). */
    public void onNewIntent(Intent intent) {
    }

    /** The main thread, where the APIs answer. */
    protected static final android.os.Handler HANDLER = com.syvonix.lib.applet.utils.ThreadUtils.getMainHandler();
}
