/*
 * Declares view callbacks for setting up the view and for receiving a successful result as an
 * untyped object.
 */
package com.evmerel.android.app.activities;

public interface OperatorView {
    void initView();
    void onSuccess(Object object);
}
