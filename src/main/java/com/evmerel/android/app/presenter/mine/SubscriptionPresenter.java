/*
 * Loads one page of the tags a user follows, ten at a time, with tag images sized to 50x50 dp in
 * pixels, and hands the tag list to the view. No total is tracked, so whenever BaseSubscriber
 * reports onLoadAll the view gets "none".
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ScreenSizeUtil;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionPresenter extends BasePresenter {
    private int limit = 10;

    public void getFeeds(String userId, int offset) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "tag_image;description;is_current_user_following");
        params.put("tag_image_size", ScreenSizeUtil.getImageSize(ScreenSizeUtil.Dp2Px(context, 50), ScreenSizeUtil.Dp2Px(context, 50)));

        Api.createRX(MineService.class)
                .getFeeds(userId, params)
                .subscribe(new BaseSubscriber<TResultList<Tag>>() {
                    @Override
                    public void onNext(TResultList<Tag> tagListResult) {
                        // The view receives the data before super.onNext runs, the reverse of the
                        // other presenters in this package except TMoneyPresenter.
                        operatorView.onSuccess(tagListResult.getResultData());
                        super.onNext(tagListResult);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // "none" is sent for any offset, so an exhausted later page is reported
                        // the same as an empty list.
                        operatorView.onSuccess("none");
                    }
                });
    }
}
