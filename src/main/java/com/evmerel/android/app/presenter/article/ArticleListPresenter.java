/*
 * Fetches a page of the newest articles and relays the outcome to the presenter's view. The
 * request map carries paging, a fixed field list and the caller's thumbnail size. The anonymous
 * BaseSubscriber forwards each ResultList<Article> to view.onSuccess, and its onLoadAll sends the
 * marker string "none" through that same callback.
 */
package com.evmerel.android.app.presenter.article;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ArticleListPresenter extends BasePresenter {
    public void getNewestArticles(int offset, int limit, String thumbImageSize) {
        Map map = new HashMap(4);
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("fields", "thumb_image;number_of_reads");
        map.put("thumb_image_size", thumbImageSize);
        Api.createRX(ArticleService.class).getNewestArticleList(map).subscribe(new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onLoadAll() {
                super.onLoadAll();
                view.onSuccess("none");
            }

            @Override
            public void onNext(ResultList<Article> articleResultList) {
                // The view gets the whole ResultList rather than its data list, and it is notified
                // before BaseSubscriber's own onNext runs.
                view.onSuccess(articleResultList);
                super.onNext(articleResultList);
            }
        });
    }
}
