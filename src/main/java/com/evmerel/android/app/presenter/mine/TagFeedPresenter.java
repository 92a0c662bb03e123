/*
 * Fetches a ten-item page of tags for the given tag guid and passes the list to the view. Each
 * tag's image is requested at 50 dp square, and the request is tied to the context's lifecycle via
 * RxLife.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ScreenUtils2;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class TagFeedPresenter extends BasePresenter {

    public void loadTagFeeds(final String tagGuid, int offset) {
        Map options = new HashMap(4);
        options.put("limit", String.valueOf(10));
        options.put("offset", String.valueOf(offset));
        options.put("fields", "tag_image;description;is_current_user_following");
        // The image size is a width/height pair spec built from 50 dp converted to pixels for this
        // context.
        options.put("tag_image_size", ScreenUtils2.buildPairSpecOf(ScreenUtils2.dpToPxWithContext(this.context, 50.0F), ScreenUtils2.dpToPxWithContext(this.context, 50.0F)));
        ((ObservableLife) Api.createRX(MineService.class).getFeeds(tagGuid, options).to(RxLife.to((LifecycleOwner)this.context))).subscribe(new BaseSubscriber<TResultList<Tag>>() {
            public void onNext(TResultList<Tag> tags) {
                // The view is updated before super.onNext runs.
                TagFeedPresenter.this.view.onSuccess(tags.getResultData());
                super.onNext(tags);
            }

            public void onLoadAll() {
                super.onLoadAll();
                // Once the subscriber signals onLoadAll, the view gets the "none" sentinel instead
                // of a list.
                TagFeedPresenter.this.view.onSuccess("none");
            }
        });
    }
}
