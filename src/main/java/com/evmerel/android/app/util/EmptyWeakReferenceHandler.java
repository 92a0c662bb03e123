/*
 * A WeakReferenceHandler whose dealWithMessage does nothing, so every message it receives is
 * dropped.
 */
package com.evmerel.android.app.util;

import android.os.Message;

public class EmptyWeakReferenceHandler<T> extends WeakReferenceHandler<T> {
    public EmptyWeakReferenceHandler(T reference) {
        super(reference);
    }

    @Override
    public void dealWithMessage(Message msg) {

    }
}
