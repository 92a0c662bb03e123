/*
 * Fetches one page of news-flash items from the pro service and passes the result list to the
 * presenter's view. The request is tied to context, cast to a LifecycleOwner through RxLife, so
 * context must implement LifecycleOwner or the cast throws.
 */
package com.evmerel.android.app.pro.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.DateUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class NewsFlashPresenter extends BasePresenter {

  public void loadNewsFlash(int page) {
    // Capacity 2 fits the two parameters; e.g. page 3 gives page "3" and page_size "10".
    Map<String, String> body = new HashMap<>(2);
    body.put("page", String.valueOf(page));
    body.put("page_size", String.valueOf(10));

    Api.createProRX(ProService.class)
        .getNewsFlash(DateUtils.encodedNowTimestamp(), body)
        .to(RxLife.to((LifecycleOwner)context))
        .subscribe(new BaseSubscriber<TResultList<NewsFlash>>() {
          @Override
          public void onNext(TResultList<NewsFlash> topic) {
            // The base subscriber handles the result first; only then is the data forwarded to the
            // view.
            super.onNext(topic);
            view.onSuccess(topic.getResultData());
          }
        });
  }
}
