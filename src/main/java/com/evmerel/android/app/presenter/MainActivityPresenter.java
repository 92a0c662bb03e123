/*
 * Binds the hosting activity's views with ButterKnife and registers it on the event bus after base
 * initialization.
 */
package com.evmerel.android.app.presenter;

import android.app.Activity;

import butterknife.ButterKnife;

import com.evmerel.android.app.util.EventBusUtil;

public class MainActivityPresenter extends BasePresenter{

    @Override
    public void initData() {
        super.initData();

        ButterKnife.bind((Activity) context);
        EventBusUtil.register(context);

    }
}
