/*
 * On load, binds annotated views of the context, cast to an Activity, and registers it with the
 * event bus.
 */
package com.evmerel.android.app.presenter;

import android.app.Activity;

import butterknife.ButterKnife;

import com.evmerel.android.app.util.EventBusHelper;

public class ViewInjectPresenter extends BasePresenter {
    @Override
    public void load() {
        super.load();
        ButterKnife.bind((Activity) context);
        EventBusHelper.registerSafely(context);
    }
}
