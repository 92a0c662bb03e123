/*
 * Shows a list of auctions in pages, with pull-to-refresh and loading on scroll, fetched through
 * AuctionService. onChildCreateView binds the views and builds a LoadMoreHelper over the swipe
 * layout and the recycler view. It then starts the first load. A swipe refresh resets offset to 0
 * before loading again, while scrolling asks the helper to call loadMore, which runs initData.
 * Each response is appended to mList, which the adapter shares, and offset advances by the page
 * size. The title comes from the "title" argument that newInstance stores.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.adapter.AuctionsAdapter;
import com.evmerel.android.app.bean.Auctions;
import com.evmerel.android.app.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionsListFragment extends BaseFragment implements LoadFunction {
    @BindView(com.evmerel.android.app.R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(com.evmerel.android.app.R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(com.evmerel.android.app.R.id.title)
    TextView title;
    Unbinder unbinder;
    private LoadMoreHelper recyclerViewUtil;
    private AuctionsAdapter adapter;
    /**
     * Page size sent as "limit". offset counts the items already loaded and is where the next page
     * starts.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * The adapter holds this same list, so it is changed in place and the adapter is notified
     * rather than given a new list.
     */
    private List<Auctions> mList = new ArrayList<>();
    
    private void initData() {
        Map<String, String> params = new HashMap<>(6);
        params.put("limit", String.valueOf(limit));
        params.put("offset", String.valueOf(offset));
        params.put("fields", "hero_image");
        // The requested hero image size is 375 by 165 dp converted to pixels for the current
        // screen density; buildSizeParam turns the pair into the request value.
        params.put("hero_image_size", ScreenUtils.buildSizeParam(ScreenUtils.dpToPxWithContext(getContext(), 375f), ScreenUtils.dpToPxWithContext(getContext(), 165f)));
        
        Api.createRX(AuctionService.class)
                .getAuctionsList(params)
                .subscribe(new BaseSubscriber<ResultList<Auctions>>() {
                    
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Marks the end of the list in the helper; the base subscriber decides
                        // when onLoadAll is called.
                        recyclerViewUtil.setLoadEnded();
                    }
                    
                    @Override
                    public void onNext(ResultList<Auctions> auctionsResultList) {
                        super.onNext(auctionsResultList);
                        List<Auctions> list = auctionsResultList.getResultData();
                        // offset 0 means a first load or a refresh, so the old items are dropped
                        // only when new data has arrived, and they stay visible while the refresh
                        // runs.
                        if (offset == 0) {
                            mList.clear();
                        }
                        // Advances by the number actually returned: a first page of 10 gives
                        // offset 10, and a following short page of 4 gives 14.
                        offset += list.size();
                        
                        mList.addAll(list);
                        // onLoadFinished is also called from onError, so the helper hears that a
                        // request ended whichever way it went.
                        recyclerViewUtil.onLoadFinished();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        recyclerViewUtil.onLoadFinished();
                    }
                });
    }
    
    /**
     * The title is kept in the arguments and read back in onChildCreateView.
     */
    public static AuctionsListFragment newInstance(String param1) {
        AuctionsListFragment fragment = new AuctionsListFragment();
        Bundle args = new Bundle();
        args.putString("title", param1);
        fragment.setArguments(args);
        return fragment;
    }

    
    /**
     * No id is given here; the generated binding attaches this method to clicks on the R.id.back
     * view.
     */
    @OnClick
    public void back() {
        dismiss();
    }
    
    @Override
    public void loadMore() {
        initData();
    }
    
    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the title, recyclerview, swipe_refresh and back ids, or
        // binding throws.
        View view = LayoutInflater.from(getContext()).inflate(2131558642, container, false);
        unbinder = ButterKnife.bind(this, view);
        
        if (getArguments() != null) {
            // A default title is used when the argument or the whole arguments bundle is missing.
            title.setText(getArguments().getString("title", "竞拍"));
        } else {
            title.setText("竞拍");
        }
        
        recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        
        // The helper is created before the adapter because the adapter is handed it.
        recyclerViewUtil = new LoadMoreHelper(swipeRefresh, recyclerview, this);
        
        adapter = new AuctionsAdapter(mList);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Zeroing offset and resetting the helper before initData makes the request fetch
                // the first page, and makes onNext clear mList.
                offset = 0;
                recyclerViewUtil.reset();
                
                initData();
            }
        });
        
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll event; the helper decides whether to call loadMore.
                recyclerViewUtil.tryLoadMore();
            }
        });
        
        //做一次默认的刷新
        initData();
        
        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onChildCreateView; unbinding a second time throws.
        unbinder.unbind();
    }
}
