// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.page;

import android.widget.FrameLayout;

import com.syvonix.lib.applet.main.FinAppHomeActivity;
import com.syvonix.lib.applet.modules.log.FLog;
import com.syvonix.lib.applet.widget.ToastView;

/**
 * One page of an applet: the view that the applet's page (its web view) and the native components on it live in.
 * No engine renders the page here, so the events and callbacks it would hand to the page's JS are logged.
 */
public class PageCore extends FrameLayout {
    private static final String TAG = "PageCore";
    private static int nextId = 1;

    private final FinAppHomeActivity activity;
    private final String path;
    private final int pageCoreId = nextId++;
    private final ToastView toastView;
    private boolean alertBeforeUnload;
    private String alertMessage = "";

    public PageCore(FinAppHomeActivity activity, String path) {
        super(activity);
        this.activity = activity;
        this.path = path;
        toastView = new ToastView(activity);
        addView(toastView);
    }

    public FinAppHomeActivity getActivity() {
        return activity;
    }

    public String getPath() {
        return path;
    }

    public int getPageCoreId() {
        return pageCoreId;
    }

    public ToastView getToastView() {
        return toastView;
    }

    /** Answers an API call that the page made. */
    public void invokeCallbackHandler(String callbackId, String result) {
        FLog.d(TAG, "callback " + callbackId + ": " + result);
    }

    /** Hands an event to the page's JS. */
    public void fireSubscribeEventCompat(String event, String params) {
        FLog.d(TAG, "event " + event + ": " + params);
    }

    public void fireSubscribeEvent(String event, String params) {
        fireSubscribeEventCompat(event, params);
    }

    /** Hands an event to the page's native side (its embedded widgets). */
    public void publishEvent(String event, String params) {
        FLog.d(TAG, "publish " + event + ": " + params);
    }

    public void enableAlertBeforeUnload(String message) {
        alertBeforeUnload = true;
        alertMessage = message;
    }

    public void disableAlertBeforeUnload() {
        alertBeforeUnload = false;
    }
}
