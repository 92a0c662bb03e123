/*
 * Declares a single callback for telling a listener that data changed.
 */
package com.evmerel.android.app.comment.v4;

public interface NotifyListener {
    void notifyChange();
}
