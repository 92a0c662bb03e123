/*
 * A Handler that keeps only a weak reference to its Context, so pending messages don't keep that
 * context alive. handleMessage forwards to handleSafeMessage only while the context is still
 * reachable. handleSafeMessage is empty and package-private, so only same-package subclasses can
 * override it.
 */
package com.evmerel.android.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakContextHandler extends Handler {
    public final WeakReference<Context> contextRef;

    public WeakContextHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context context = contextRef.get();
        if (context != null) {
            handleSafeMessage(msg);
        }
    }

    /**
     * Process the message when the context of the handler not be recycled.
     */
    void handleSafeMessage(Message msg) {

    }
}
