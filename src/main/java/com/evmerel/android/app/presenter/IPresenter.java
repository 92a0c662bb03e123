/*
 * Contract for attaching a view and its Android context to a presenter.
 */
package com.evmerel.android.app.presenter;

import android.content.Context;

public interface IPresenter<V> {

    void attachView(V view, Context context);

}
