package com.evmerel.android.app.util;

import android.os.Message;

/**
 * WeakReferenceHandler for the assign class
 */
public class TargetHandler<T> extends WeakReferenceHandler<T> {
    /**
     * Constructor
     *
     * @param t The referenced object
     */
    public TargetHandler(T t) {
        // This subclass adds no state; what it keeps of t is decided by the superclass.
        super(t);
    }

    /**
     * Ignores every incoming message
     *
     * @param msg Incoming message
     */
    @Override
    public void dealWithMessage(Message msg) {}
}
