/*
 * Loads one page of the user's own articles for a given status and passes the view either the
 * article list or the marker "none". The status picks the extra fields and the sort order. The
 * caller supplies the offset while the page size stays at 10.
 */
package com.evmerel.android.app.presenter.mine;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.MineService;
import com.evmerel.android.app.presenter.BasePresenter;
import com.evmerel.android.app.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ArticlePresenter extends BasePresenter {

    public void loadArticles(String status, int offset) {

        Map<String, String> params = new HashMap<>(5);
        params.put("status", status);
        // Rejected articles add the rejection message and sort by creation time, published ones
        // add the engagement counts and sort by publish time, and any other status gets no extra
        // fields and creation-time order.
        if ("rejected".equals(status)) {
            params.put("fields", "reject_msg");
            params.put("orderby", "time_created");
        } else if ("published".equals(status)) {
            params.put("fields", "number_of_upvotes;number_of_bookmarks;number_of_comments;number_of_reads;score;");
            params.put("orderby", "time_published");
        } else {
            params.put("orderby", "time_created");
        }
        params.put("limit", String.valueOf(10));
        params.put("offset", String.valueOf(offset));
        Api.createRX(MineService.class).getMyArticle(params).subscribe(new BaseSubscriber<TResultList<Article>>() {

            @Override
            public void onLoadAll() {
                super.onLoadAll();
                view.onSuccess("none");
            }

            @Override
            public void onNext(TResultList<Article> result) {
                String data = JsonUtil.toJson(result.getResultData());
                // A result that serializes to "{}" is reported as "none", the same marker that
                // onLoadAll sends.
                if ("{}".equals(data))
                    view.onSuccess("none");
                else
                    view.onSuccess(result.getResultData());
                // The view is updated before super.onNext runs on this result.
                super.onNext(result);
            }
        });
    }
}
