/*
 * Sends a portfolio id to the server through LoginService and passes the response data to the view
 * on success.
 */
package com.evmerel.android.app.presenter;

import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.account.network.LoginService;

public class CombinationPresenter extends BasePresenter {

    public void postCombination(String investPortfolioId) {
        Api.createRX(LoginService.class).postCombination(investPortfolioId).subscribe(new BaseSubscriber<TResult<Object>>() {
            @Override
            public void onNext(TResult<Object> listResult) {
                // The base onNext runs first, then the result data reaches operatorView; errors go
                // to BaseSubscriber's handling, since onError is not overridden.
                super.onNext(listResult);
                operatorView.onSuccess(listResult.getResultData());
            }
        });
    }

}
