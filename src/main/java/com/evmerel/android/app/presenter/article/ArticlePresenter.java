/*
 * Requests one page of the newest articles from ArticleService and hands the outcome to the view
 * inherited from BasePresenter. The query is built as a string map, and the subscription is tied
 * to the presenter's context, which must be a LifecycleOwner or the cast throws.
 */
package com.evmerel.android.app.presenter.article;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class ArticlePresenter extends BasePresenter {

    public void loadNewestArticles(int offset, int limit, String imageSize) {
        Map<String, String> params = new HashMap<>(4);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        // The value is one semicolon-separated list naming the extra attributes the server should
        // include for each article.
        params.put("fields", "available;address;post_type;access;limited_time;is_paid_special_column_post;" +
                "paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;" +
                "recommend_entry_data");
        params.put("thumb_image_size", imageSize);
        Api.createRX(ArticleService.class).getNewestArticleList(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Article>>(){

                    @Override
                    public void onNext(TResultList<Article> articleTResultList) {
                        view.onSuccess(articleTResultList);
                        super.onNext(articleTResultList);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The view receives the string "none" here in place of a result wrapper,
                        // so its onSuccess has to tell the two apart by type.
                        view.onSuccess("none");

                    }
                });
    }
}
