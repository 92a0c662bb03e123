/*
 * Fetches one page of the current user's credit records and hands the result to the view through
 * onSuccess. The request is tied to the hosting context's lifecycle through RxLife, so the context
 * must be a LifecycleOwner.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.CreditsBean;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.JsonUtil;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class CreditsPresenter extends BasePresenter {

    public void loadCredits(int offset) {
        Map options = new HashMap(2);
        // The page size is fixed at 10, so callers step offset by 10 for each page.
        options.put("limit", String.valueOf(10));
        options.put("offset", String.valueOf(offset));
        String userKey = AppPreferences.getInstance().getUserGuid();
        ((ObservableLife) Api.createRX(MineService.class).getTMoney(userKey, options).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<CreditsBean>>() {
            public void onNext(TResultList<CreditsBean> creditsList) {
                // A result that serialises to an empty JSON object is reported as the "none"
                // sentinel instead of as data.
                if ("{}".equals(JsonUtil.toJson(creditsList.getResultData()))) {
                    CreditsPresenter.this.view.onSuccess("none");
                } else {
                    CreditsPresenter.this.view.onSuccess(creditsList.getResultData());
                }

                super.onNext(creditsList);
            }

            public void onLoadAll() {
                super.onLoadAll();
                // The view gets the same "none" sentinel as for an empty result, so it cannot tell
                // the two apart.
                CreditsPresenter.this.view.onSuccess("none");
            }
        });
    }
}
