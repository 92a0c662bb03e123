/*
 * Loads one page of news-flash items from the pro service and hands the result list to the
 * presenter's view. The request carries a Base64 timestamp plus page parameters, and the
 * subscription is bound to the context's lifecycle and delivered on the main thread.
 */
package com.evmerel.android.app.pro.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.TimeUtil;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class ProPresenter extends BasePresenter {

    /**
     * The context must implement LifecycleOwner, or the cast below throws ClassCastException.
     */
    public void getNewsFlashList(int page) {
        Map<String, String> queryMap = new HashMap<>(2);
        queryMap.put("page", String.valueOf(page));
        // Page size is fixed at ten, so page 3 sends "page"="3" and "page_size"="10".
        queryMap.put("page_size", String.valueOf(10));
        ((ObservableLife) Api.createProRX(ProService.class).getNewsFlash(TimeUtil.getBase64TimeStamp(), queryMap)
                .to(RxLife.toMain((LifecycleOwner) context)))
                .subscribe(new BaseSubscriber<TResultList<NewsFlash>>() {
                    @Override
                    public void onNext(TResultList<NewsFlash> newsFlashTResultList) {
                        super.onNext(newsFlashTResultList);
                        // Only the list from getResultData reaches the view, not the response
                        // wrapper.
                        view.onSuccess(newsFlashTResultList.getResultData());
                    }
                });
    }

}
