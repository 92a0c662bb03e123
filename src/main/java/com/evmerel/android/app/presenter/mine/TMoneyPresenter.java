/*
 * Loads pages of the signed-in user's credit records, ten per request, using the unique key stored
 * in SharedPMananger. Each page, or an emptiness tag, is passed to the view.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.CreditsBean;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.GsonUtil;
import com.evmerel.android.app.util.SharedPMananger;

import java.util.HashMap;
import java.util.Map;

public class TMoneyPresenter extends BasePresenter {
    private int limit = 10;
    public void getTMoney(int offset) {
        Map< String,String > params=new HashMap<>(2);
        params.put("limit",String.valueOf(limit));
        params.put("offset",String.valueOf(offset));
        String userId= SharedPMananger.getInstance().getUserUniqueKey();
        Api.createRX(MineService.class)
                .getTMoney(userId,params).subscribe(new BaseSubscriber<TResultList<CreditsBean>>() {
            @Override
            public void onNext(TResultList<CreditsBean> creditsBeanResultList) {
                // The result data is serialized and compared with "{}" to detect an empty page,
                // which becomes "none" instead of the data.
                String temp = GsonUtil.Object2JsonString(creditsBeanResultList.getResultData());
                if ("{}".equals(temp)){
                    operatorView.onSuccess("none");
                }else {
                    operatorView.onSuccess(creditsBeanResultList.getResultData());
                }
                // super.onNext runs only after the view has been called.
                super.onNext(creditsBeanResultList);
            }
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                // Reaching the end also reports "none", so the view gets the same tag as for an
                // empty page.
                operatorView.onSuccess("none");
            }
        });

    }
}
