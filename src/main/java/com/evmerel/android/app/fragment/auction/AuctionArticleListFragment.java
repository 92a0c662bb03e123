/*
 * Shows a paged list of articles for one auction, fetched ten at a time through AuctionService and
 * added to a list that is handed to the adapter. onChildCreateView binds the views, wraps the list
 * and the SwipeRefreshLayout supplied from outside in a RecyclerViewUtil, and starts a loadMore.
 * After that, scrolling and touching the list call autoLoad. Each response moves offset to the
 * number of articles held, so the next request starts where the last one ended. A response at
 * offset zero replaces the list instead of extending it. When loading ends with no articles, a
 * no-content panel is shown and has_article_list is stored as false.
 */
package com.evmerel.android.app.fragment.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.TagRelatedArticleAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.DividerItemDecorationTwo;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.nineoldandroids.view.ViewHelper;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionArticleListFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {

    private View rootView;
    @BindView(R.id.recyclerview)
    ScrollChangeRecyclerView listview;
    TagRelatedArticleAdapter adapter;
    /**
     * This is the list given to the adapter through setData. Each response changes this same list
     * and then calls notifyDataSetChanged.
     */
    final List<Article> articles = new ArrayList<>();
    final int pageSize = 10;
    /**
     * Index of the next article to request. It is reset to articles.size() after every response,
     * for example 0, then 10 after a full first page, then 20.
     */
    int offset = 0;
    int total = 0;
    int auctionGuid;
    private final String placeholder = null;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * Limits the nested-scrolling switch-off to the first view creation. Views created later keep
     * the layout's setting unless setListNestedScrolling changes it.
     */
    boolean firstCreate = true;

    /**
     * This field is not bound from this fragment's layout; it arrives through
     * setSwipeRefreshLayout. It must be set before onChildCreateView for RecyclerViewUtil to
     * receive it.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.id_no_content_img)
    ImageView idNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView idNoContentText;
    @BindView(R.id.id_no_content_linear)
    LinearLayout idNoContentLinear;

    /**
     * Returns false so the touch is not consumed and the list still scrolls and delivers clicks.
     * The only side effect is giving RecyclerViewUtil a chance to load more.
     */
    private boolean handleTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_auction_article_list, container, false);
        // Arguments take priority over the field, which newInstance also set. The current field
        // value is the fallback if the key is missing.
        if (getArguments() != null) {
            auctionGuid = getArguments().getInt("auction_guid", auctionGuid);
        }
        // Must run before any use of listview or the no-content views, which stay null until they
        // are bound.
        ButterKnife.bind(this, rootView);

        if (firstCreate) {
            listview.setNestedScrollingEnabled(false);
            firstCreate = false;
        }
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);

        listview.setLayoutManager(layoutManager);
        listview.addItemDecoration(new DividerItemDecorationTwo(RecyclerView.VERTICAL, 0.5f, R.color.shape_out, true, 15));

        adapter = new TagRelatedArticleAdapter(getContext());
        // Receives whatever swipeRefreshLayout holds at this moment, and a later setter call does
        // not reach this instance.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefreshLayout, listview, this);
        adapter.setRecyclerViewUtil(recyclerViewUtil);

        adapter.setData(articles);
        adapter.setMode("auction");

        listview.setAdapter(adapter);

        // Runs on every view creation, not only the first. Because offset and articles live on the
        // fragment, a recreated view asks for the page after the articles it already holds.
        loadMore();

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });

        listview.setOnTouchListener((v, event) -> handleTouch(v, event));

        return rootView;
    }

    @Override
    public void loadMore() {
        Map<String, String> options = new HashMap<>(5);
        StringBuilder builder = new StringBuilder();
        builder.append("is_stick;");
        builder.append("available;address;post_type;access;limited_time;is_paid_special_column_post;paid_special_column;thumb_image;is_pro_post;authors;number_of_reads;is_popularize;number_of_bookmarks;content_tag_cn;recommend_entry_data");
        options.put("fields", builder.toString());
        options.put("thumb_image_size", DensityUtil.getSizePair96x72Dp(getContext()));
        options.put("orderby", "time_published");
        options.put("limit", String.valueOf(pageSize));
        // An offset of zero asks for the first page, and onNext treats that as a reload.
        options.put("offset", String.valueOf(offset));

        Api.createRX(AuctionService.class).getAuctionList(auctionGuid, options)
                .to(RxLife.to( this))
                .subscribe(new BaseSubscriber<TResult<List<Article>>>() {
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The placeholder depends on the total list held, not on the last page, so
                        // an empty final page after earlier pages shows nothing.
                        if (articles.size() == 0) {
                            UserSettings.getInstance().putBooleanByKey("has_article_list", false);
                            idNoContentImg.setImageResource( R.drawable.no_article);
                            idNoContentText.setText("这里还没有文章~");
                            idNoContentLinear.setVisibility(View.VISIBLE);
                        }
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(TResult<List<Article>> listTResult) {
                        // A response at offset zero replaces the list instead of appending to it.
                        if (offset == 0)
                            articles.clear();
                        articles.addAll(listTResult.getResultData());
                        adapter.notifyDataSetChanged();
                        total = listTResult.getTotal();
                        // The next request continues after the last article held, so holding 10
                        // articles gives offset 10.
                        offset = articles.size();
                        recyclerViewUtil.stopRefreshing();
                        UserSettings.getInstance().putBooleanByKey("has_article_list", true);
                        super.onNext(listTResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerViewUtil.stopRefreshing();
                    }
                });
    }

    /**
     * Stores the id in the arguments, which outlive a recreated fragment instance, and also in the
     * field for immediate use.
     */
    public static AuctionArticleListFragment newInstance(int auctionGuid) {
        AuctionArticleListFragment fragment = new AuctionArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("auction_guid", auctionGuid);
        fragment.auctionGuid = auctionGuid;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setStatusBar() {

    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * listview is null before the view is bound and after unbind, so a call in either state does
     * nothing.
     */
    public void setListNestedScrolling(boolean scrolling) {
        if (listview != null) {
            listview.setNestedScrollingEnabled(scrolling);
        }
    }

    @Override
    public void adjustScroll(int currentScrollY, int scrollHeight) {
        // Only scrollHeight is used: the whole root view is shifted vertically by that many
        // pixels.
        ViewHelper.setTranslationY(rootView, scrollHeight);
    }

    public ScrollChangeRecyclerView getListView() {
        return listview;
    }
}
