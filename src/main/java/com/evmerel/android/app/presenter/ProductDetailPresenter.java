/*
 * Loads a product page for productId. The product detail, a page of comments and the related posts
 * are requested in parallel, and each result is pushed into the shared ProductAdapter and the view
 * on the main thread. productId, fragment and bookmarkView must be set before load(), because the
 * callbacks use them. Comment paging is kept in limit and offset: each server reply overwrites
 * them, and loadMoreComments() and reset() adjust them.
 */
package com.evmerel.android.app.presenter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.adapter.ProductAdapter;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Comment;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultFunc;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.CommentService;
import com.evmerel.android.app.network.service.WoZaoService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.StatisticsReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ProductDetailPresenter extends BasePresenter<OperatorListView> {
    public ProductAdapter adapter;

    int productId;
    ProductFragment fragment;
    public ImageView bookmarkView;
    /**
     * Handed to the adapter in load() and refilled in place, so comment updates reach the adapter
     * through notifyDataSetChanged().
     */
    List<Comment> comments = new ArrayList<>();
    /**
     * When non-empty, a product-detail view is also reported to statistics with this value.
     */
    private String source = null;

    @Override
    public void load() {
        // The loading flag is true after comment results arrive until the request completes or
        // fails; a load() during that time does nothing.
        if (loading) {
            return;
        }
        super.load();
        adapter = new ProductAdapter(context);
        adapter.setComments(comments);
        refresh();
    }

    /**
     * Page size sent with each comment request; both it and offset are replaced by the values in
     * each reply.
     */
    int limit = 10;
    public int offset = 0;
    boolean loading = false;

    public void loadComments() {
        Map<String, String> params = new HashMap<>(5);
        params.put("limit", "" + limit);
        params.put("offset", "" + offset);
        params.put("orderby", "time_created");
        params.put("if_starred_only", "");
        // The avatar size is sent as a square W_W string inside a one-element array.
        int itemWidth = ScreenUtils.dpToPxWithContext(context, ScreenUtils.pxToDp(context, 60.0F));
        params.put("avatar_size", "[\"" + itemWidth + "_" + itemWidth + "\"]");
        Observable<ResultList<Comment>> observable = Api.createApi(CommentService.class).getCommentList(productId, params);
        BaseSubscriber<ResultList<Comment>> baseSubscriber = new BaseSubscriber<ResultList<Comment>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                view.setRefreshing(false);
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed page reports an empty list, so the view can leave its loading state.
                view.onSuccess(new ArrayList<Comment>());
                loading = false;
            }

            @Override
            public void onNext(ResultList<Comment> commentResultList) {
                super.onNext(commentResultList);
                loading = true;
                // Offset zero means a first page or a reset, so older comments are dropped before
                // adding.
                if (offset == 0) {
                    comments.clear();
                }
                comments.addAll(commentResultList.getResultData());
                adapter.notifyDataSetChanged();
                limit = commentResultList.getLimit();
                offset = commentResultList.getOffset();
                // Example: limit 10, offset 20 and total 25 give 30 ≥ 25, so the last page has
                // been reached; pulling is disabled and the page is reported to the view.
                if (offset + limit >= commentResultList.getTotal()) {
                    view.setEnableRefresh(false);
                    view.onSuccess(commentResultList.getResultData());
                }
            }
        };
        // ResultFunc filters each reply before it reaches the subscriber, and all callbacks run on
        // the main thread.
        observable.filter(new ResultFunc<List<Comment>>() {
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(baseSubscriber);
    }


    public void refresh() {
        loadProductDetail();
        loadComments();
        loadRelatedPosts();
    }

    public void loadMoreComments() {
        // Moves to the next page before requesting it; offset 0 with limit 10 asks for offset 10.
        // Related posts are reloaded as well.
        offset += limit;
        loadComments();
        loadRelatedPosts();
    }

    public void loadProductDetail() {
        Map<String, String> params = new HashMap<>(2);
        params.put("fields", "introduction;logo;is_recommend;images;tags;product_tmt_link;founder;stage;score;if_current_user_bookmarked;product_url;is_financing");
        // Asks for images at screen width minus 60 with no fixed height, plus the original; a 1080
        // width gives ["1020_","origin"].
        params.put("images_size", "[\"" + (ScreenUtils.getScreenWidth() - 60) + "_\",\"origin\"]");
        params.put("logo_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(context, 55.0F), ScreenUtils.dpToPxWithContext(context, 55.0F)));
        Observable<Result<Product>> observable = Api.createApi(WoZaoService.class).getProductDetail(productId, params);
        BaseSubscriber<Result<Product>> baseSubscriber = new BaseSubscriber<Result<Product>>() {
            @Override
            public void onNext(Result<Product> productResult) {
                super.onNext(productResult);
                // The bookmark control is enabled only once the product's bookmark state is known.
                bookmarkView.setEnabled(true);
                // Both the fragment's icon and the shared static flag follow the server's bookmark
                // state.
                if (productResult.getResultData().isIf_current_user_bookmarked()) {
                    fragment.bookmark.setImageDrawable(ContextCompat.getDrawable(context, 2131230912));
                    ProductFragment.isBookmarked = true;
                } else {
                    fragment.bookmark.setImageDrawable(ContextCompat.getDrawable(context, 2131230911));
                    ProductFragment.isBookmarked = false;
                }
                adapter.setProduct(productResult.getResultData());
                adapter.notifyDataSetChanged();
                view.setRefreshing(false);
                view.onSuccess("product_detail");
                // If building the info throws a JSON error, the error is printed and the event is
                // still sent.
                if (!TextUtils.isEmpty(source)) {
                    JSONObject info = new JSONObject();
                    try {
                        info.put("产品名称", productResult.getResultData().getTitle());
                        info.put("来源", source);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsReporter.getInstance().sendEvent("我造－查看产品详情", info);
                }
            }
        };
        observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(baseSubscriber);
    }

    public void loadRelatedPosts() {
        Map<String, String> params = new HashMap<>(1);
        params.put("limit", "0");
        Observable<ResultList<Article>> observable = Api.createApi(WoZaoService.class).getRelatedPost(productId, params);
        BaseSubscriber<ResultList<Article>> baseSubscriber = new BaseSubscriber<ResultList<Article>>() {
            @Override
            public void onNext(ResultList<Article> articleResultList) {
                super.onNext(articleResultList);
                adapter.setArticles(articleResultList.getResultData());
                adapter.notifyDataSetChanged();
                view.setRefreshing(false);
            }
        };
        observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(baseSubscriber);
    }

    public void reset() {
        // Restores the first-page defaults, so the coming comment reply clears the list before
        // filling it.
        limit = 10;
        offset = 0;
        refresh();
    }

    public void setFragment(ProductFragment fragment) {
        this.fragment = fragment;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setBookmarkView(ImageView bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
