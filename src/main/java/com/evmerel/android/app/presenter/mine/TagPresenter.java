/*
 * Loads one page of tags of the given type from the feed endpoint, asking for each tag's image,
 * description and whether the current user follows it. The view gets the tag list from onNext, or
 * "none" when onLoadAll fires.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.Tag;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class TagPresenter extends BasePresenter {

    /**
     * Sent as the limit on each request.
     */
    private int pageSize = 10;

    public void loadTags(String type, int offset) {
        Map<String, String> params = new HashMap<>(4);
        params.put("limit", String.valueOf(pageSize));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "tag_image;description;is_current_user_following");
        // Asks for tag images as a 50dp square, with each side converted to pixels for this
        // device's screen.
        params.put("tag_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 50), ScreenUtils.dpToPxWithContext(context, 50)));
        Api.createRX(MineService.class).getFeeds(type, params).subscribe(new BaseSubscriber<TResultList<Tag>>() {

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                view.onSuccess("none");
            }

            @Override
            public void onNext(TResultList<Tag> result) {
                // The view receives the list before super.onNext handles the result.
                view.onSuccess(result.getResultData());
                super.onNext(result);
            }
        });
    }
}
