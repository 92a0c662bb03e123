/*
 * Posts a combination string through the login service and hands the response's result data to the
 * attached view's onSuccess; the subscription is tied to the lifecycle of the context.
 */
package com.evmerel.android.app.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.account.network.LoginService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.rxjava.rxlife.RxLife;

public class LoginPresenter extends BasePresenter{

    public void login(final String combination)
    {
        // The context set by attachView must be a LifecycleOwner, or this cast throws before the
        // request is made.
        Api.createRX(LoginService.class).postCombination(combination).to(RxLife.to((LifecycleOwner) context)).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> stringTResult) {
                super.onNext(stringTResult);
                view.onSuccess(stringTResult.getResultData());
            }
        });

    }
}
