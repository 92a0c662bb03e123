/*
 * Lists the articles of one auction, identified by auction_guid, in a vertical RecyclerView that
 * loads 10 at a time. onChildCreateView binds the views, builds the adapter and LoadMoreHelper,
 * fires the first loadMore and sends scroll and touch events to the helper. loadMore sends an
 * AuctionService request at the current offset; its subscriber appends results to the list shared
 * with the adapter, moves offset to the list size, records has_article_list in AppPreferences and
 * shows the empty-state views if nothing was loaded. A host supplies the SwipeRefreshLayout and
 * can toggle nested scrolling or shift the view below a header.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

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
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.listener.TabHolderScrollingContent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionArticleListFragment extends BaseFragment implements LoadFunction, TabHolderScrollingContent {


    private View view;
    /**
     * Passed to the adapter by reference, so every response changes it in place.
     */
    List<Article> list = new ArrayList<>();
    int auction_guid;
    int limit = 10;
    /**
     * After each response offset equals the number of articles held; total stores the count the
     * server reports, but loadMore does not read it.
     */
    int offset = 0;
    int total = 0;
    private String sourceZhuge = null;
    TagRelatedArticleAdapter mAdapter;
    LoadMoreHelper recyclerViewUtil;
    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.listview)
    ScrollChangeRecyclerView listview;
    @BindView(R.id.id_no_content_img)
    ImageView idNoContentImg;
    @BindView(R.id.id_no_content_text)
    TextView idNoContentText;
    @BindView(R.id.id_no_content_linear)
    LinearLayout idNoContentLinear;

    /**
     * Not bound from this layout: a host must call setSwipeRefreshLayout before the view is
     * created, because the helper receives whatever this field holds at that moment.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    boolean isFirstTime = true;//只在第一次把nestedscroll设成false


    /**
     * The empty public constructor lets Android recreate the fragment, and the guid is then read
     * back from the arguments.
     */
    public AuctionArticleListFragment() {
    }

    public static AuctionArticleListFragment newInstance(int auction_guid) {
        AuctionArticleListFragment article_list_fragment = new AuctionArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("auction_guid", auction_guid);
        // Stored both in the field and in the arguments, so the value survives recreation through
        // the empty constructor.
        article_list_fragment.auction_guid = auction_guid;
        article_list_fragment.setArguments(args);
        return article_list_fragment;
    }


    @Override
    protected void setStatusBar() {
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.auction_article_list_fragment, container, false);
        if (getArguments() != null) {
            // Falls back to the current field value if the key is absent.
            auction_guid = getArguments().getInt("auction_guid", auction_guid);
        }
        ButterKnife.bind(this, view);

        // The flag belongs to the fragment, so a view created again for the same instance skips
        // this call.
        if (isFirstTime) {
            listview.setNestedScrollingEnabled(false);
            isFirstTime = false;
        }
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(mLayoutManager);

        listview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        mAdapter = new TagRelatedArticleAdapter(getContext());
        // The helper is set on the adapter before the adapter is attached and before the first
        // loadMore, whose callbacks use it.
        recyclerViewUtil = new LoadMoreHelper(swipeRefreshLayout, listview, this);
        mAdapter.setRecyclerViewUtil(recyclerViewUtil);
        mAdapter.setArticles(list);
        mAdapter.setSource("auction");
        listview.setAdapter(mAdapter);
        // The first page is requested with offset 0.
        loadMore();

        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.tryLoadMore();
            }
        });

        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.tryLoadMore();
                return false;
            }
        });

        return view;
    }

    @Override
    public void loadMore() {
        // fields is a semicolon-separated list, and limit and offset are sent as strings, e.g.
        // offset "20" for the third page.
        Map<String, String> queryMap = new HashMap<>(5);
        queryMap.put("fields", "number_of_reads;authors;thumb_image;is_stick;number_of_bookmarks");
        queryMap.put("thumb_image_size", ScreenUtils.getSmallSizeParam(getContext()));
        queryMap.put("orderby", "time_published");
        queryMap.put("limit", String.valueOf(limit));
        queryMap.put("offset", String.valueOf(offset));

        Api.createRX(AuctionService.class).getAuctionList(auction_guid, queryMap)
                .subscribe(new BaseSubscriber<Result<List<Article>>>() {
                    @Override
                    public void onNext(Result<List<Article>> listResult) {
                        // A response to an offset-0 request starts the list afresh; every later
                        // page is appended.
                        if (offset == 0) {
                            list.clear();
                        }
                        list.addAll(listResult.getResultData());
                        mAdapter.notifyDataSetChanged();
                        total = listResult.getTotal();

                        // Offset follows the list size, not the page size: pages of 10, 10 and 3
                        // give offsets 10, 20 and 23.
                        offset = list.size();
                        recyclerViewUtil.onLoadFinished();
                        AppPreferences.getInstance().setBoolean("has_article_list", true);
                        super.onNext(listResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The helper is told that loading finished on error as well as on success.
                        recyclerViewUtil.onLoadFinished();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // The empty-state views are shown, and the flag stored as false, only when
                        // no article was loaded at all.
                        if (list.size() == 0) {
                            AppPreferences.getInstance().setBoolean("has_article_list", false);
                            idNoContentImg.setImageResource(R.mipmap.icon_no_article);
                            idNoContentText.setText("这里还没有文章~");
                            idNoContentLinear.setVisibility(View.VISIBLE);
                        }
                        recyclerViewUtil.setLoadEnded();
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * Returns null before the view is bound.
     */
    public ScrollChangeRecyclerView getRecyclerView() {
        return listview;
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        // Only headerHeight is used: the whole root view is shifted down by it, and scrollHeight
        // is ignored.
        ViewHelper.setTranslationY(view, headerHeight);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }


    public void setRecyclerViewScrollEnable(boolean enable) {
        // The null check covers calls made before the view exists.
        if (listview != null) {
            listview.setNestedScrollingEnabled(enable);
        }
    }
}
