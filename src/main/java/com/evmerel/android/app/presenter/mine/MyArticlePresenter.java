/*
 * Loads one page of the user's own articles filtered by status, ten at a time from the given
 * offset. The status picks which extra fields are requested and how the server orders them.
 * Results go to the view as the article list, or as "none" when the page is empty or loading has
 * reached the end.
 */
package com.evmerel.android.app.presenter.mine;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.JsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.Map;

public class MyArticlePresenter extends BasePresenter {

    /**
     * status selects both the extra fields and the sort order: "published" requests counts and
     * score sorted by time_published, "rejected" and "su-version" request their own reject message
     * and sort by time_created, and any other status sorts by time_created with no extra fields.
     */
    public void loadArticles(String status, int offset) {
        Map<String, String> params = new HashMap<>(5);
        params.put("status", status);
        if ("rejected".equals(status)) {
            params.put("fields", "reject_msg");
            params.put("orderby", "time_created");
        } else if ("published".equals(status)) {
            params.put("fields", "number_of_upvotes;number_of_bookmarks;number_of_comments;number_of_reads;score;");
            params.put("orderby", "time_published");
        } else if ("su-version".equals(status)) {
            params.put("fields", "su_version_reject_msg");
            params.put("orderby", "time_created");
        } else {
            params.put("orderby", "time_created");
        }
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        Api.createRX(MineService.class).getMyArticle(params)
                .to(RxLife.to((LifecycleOwner) context))
                .subscribe(new BaseSubscriber<TResultList<Article>>() {
                    @Override
                    public void onNext(TResultList<Article> listTResult) {
                        // A result that serializes to "{}" is treated as no articles and reported
                        // as "none".
                        String json = JsonUtil.toJson(listTResult.getResultData());
                        if ("{}".equals(json)) {
                            view.onSuccess("none");
                        } else {
                            view.onSuccess(listTResult.getResultData());
                        }
                        // The view is notified here before the base handling runs.
                        super.onNext(listTResult);
                    }

                    @Override
                    public void onLoadAll() {
                        // Reaching the end is reported as "none", the same string as an empty
                        // page.
                        super.onLoadAll();
                        view.onSuccess("none");
                    }
                });
    }
}
