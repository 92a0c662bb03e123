/*
 * Shows a paged, pull-to-refresh list of bookmarked notes fetched through
 * ArticleService.getBookmarkNotes. onChildCreateView builds the views, gives RecyclerViewUtil this
 * fragment as its LoadFunction, and issues the first request. Scrolling or touching the list calls
 * autoLoad, which can come back through loadMore. Swipe-to-refresh and the
 * refresh_collection_note_list event restart from the first page. getData and its subscriber share
 * the offset counter and the collectNotes list that the adapter displays, so views must be bound
 * and the adapter set before any response arrives.
 */
package com.evmerel.android.app.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.MyCollectNoteAdapter;
import com.evmerel.android.app.base.BaseNoStatusBarFragment;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;
import com.evmerel.android.app.bean.CollectNote;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ArticleService;
import com.evmerel.android.app.util.EventBusUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerUtil;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyCollectNoteChildFragment extends BaseNoStatusBarFragment implements LoadFunction {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loading)
    LoadingView mLoadingView;
    @BindView(R.id.empty_layout)
    EmptyOrNetErrorView emptyLayout;
    /**
     * Holds the items of every page loaded so far. The same list instance is handed to the adapter
     * on each response, and it is cleared only when a response arrives while offset is 0.
     */
    List<CollectNote> collectNotes=new ArrayList<>();

    private MyCollectNoteAdapter adapter;
    /**
     * Index of the next item to request. It is reset to 0 for a refresh and set to the list size
     * after each page, so a 20-item first page makes the next request start at 20.
     */
    private int offset = 0;
    /**
     * Page size; a page shorter than this marks the end of the data.
     */
    private int limit = 20;
    private RecyclerViewUtil recyclerViewUtil;

    /**
     * Returns false so the touch is not consumed and the RecyclerView still scrolls; the touch
     * only triggers the auto-load check.
     */
    private boolean onRecyclerTouch(View v, MotionEvent motionEvent) {
        recyclerViewUtil.autoLoad();
        return false;
    }
    /**
     * Resets the loader's state before fetching page one, so a list already marked fully loaded
     * can page again.
     */
    private void onRefresh() {
        recyclerViewUtil.resetState();
        getData(true);
    }


    /**
     * Keeps status in the fragment arguments, which the framework restores when the fragment is
     * recreated.
     */
    public static MyCollectNoteChildFragment newInstance(String status) {
        MyCollectNoteChildFragment mFragment = new MyCollectNoteChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        mFragment.setArguments(bundle);
        return mFragment;
    }
    /**
     * With isRefrash true the offset returns to 0, which also makes onNext replace the list rather
     * than append to it. With false it requests the page after the items already held.
     */
    public void getData(boolean isRefrash) {
        if(isRefrash){
            offset=0;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("offset", offset + "");
        params.put("limit", limit + "");

        // The context must be a LifecycleOwner or the cast throws. RxLife ties the request to that
        // lifecycle and delivers the callbacks on the main thread.
        Api.createRX(ArticleService.class)
                .getBookmarkNotes(params).to(RxLife.toMain((LifecycleOwner) getContext()))
                .subscribe(new BaseSubscriber<TResultList<CollectNote>> (){
                    @Override
                    public void onNext(TResultList<CollectNote> noteTResultList) {
                        super.onNext(noteTResultList);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mLoadingView.setVisibility(View.GONE);
                        // offset is still 0 only for a first load or a refresh, so only then are
                        // the old items dropped.
                        if(offset==0){
                            collectNotes.clear();
                        }

                        collectNotes.addAll(noteTResultList.getResultData());
                        adapter.setList(collectNotes);
                        recyclerViewUtil.stopRefreshing();

                        mRecyclerView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // Runs after the list was made visible above, so an empty first page still
                        // ends on the empty view.
                        if(collectNotes.isEmpty()){
                            showEmptyState();
                        }
                        // Example: with limit 20, a page of 7 items means there are no further
                        // pages, so the loader stops requesting more; an empty list stops it as
                        // well.
                        if(collectNotes.isEmpty() || noteTResultList.getResultData().size()<limit){
                            recyclerViewUtil.onLoadComplete();
                        }
                        adapter.notifyDataSetChanged();
                        // The next request starts after everything held, e.g. 20 + 7 = 27.
                        offset = collectNotes.size();
                    }
                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mLoadingView.setVisibility(View.GONE);
                        // An empty response for a later page leaves the items already loaded on
                        // screen.
                        if(offset==0){
                            showEmptyState();
                        }

                    }

                    @Override
                    public void onError(@Nullable Throwable e) {
                        super.onError(e);
                        mSwipeRefreshLayout.setRefreshing(false);
                        mLoadingView.setVisibility(View.GONE);
                        // An error on a later page keeps the loaded items visible; only a failed
                        // first load switches to the empty view.
                        if(offset==0){
                            showEmptyState();
                        }


                    }

                    @Override
                    public void onLoadAll() {
                        // The loader is marked complete here only when nothing is held; either way
                        // the adapter redraws.
                        super.onLoadAll();
                        if(collectNotes.isEmpty()){
                            recyclerViewUtil.onLoadComplete();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });





    }

    void showEmptyState(){
        mRecyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setNoContentText("暂无收藏");
    }

    /**
     * Called back by RecyclerViewUtil to append the next page at the current offset.
     */
    @Override
    public void loadMore() {

        getData(false);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_no_content, container, false);
        ButterKnife.bind(this,view);
        // Registration is needed for onEventMainThread to receive ActionEvent.
        EventBusUtil.register(this);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        // Both indicators stay on until one of the subscriber callbacks hides them.
        mSwipeRefreshLayout.setRefreshing(true);
        mLoadingView.setVisibility(View.VISIBLE);

        adapter=new MyCollectNoteAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);

        mRecyclerView.setAdapter(adapter);
        // Adds the divider only when none is present, so dividers are not stacked on the same
        // RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(DividerUtil.getDefaultSpaceItemDivider(getContext(), RecyclerView.VERTICAL, 2));
        }
        // Issued after the adapter is attached, so onNext has an adapter to fill.
        getData(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener((v, motionEvent) -> onRecyclerTouch(v, motionEvent));
        mSwipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mName = "我的收藏-笔记";
    }



    /**
     * Delivered only after the EventBusUtil.register call in onChildCreateView; the matching
     * action reloads from the first page.
     */
    @Subscribe
    public void onEventMainThread(ActionEvent event) {
        if ("refresh_collection_note_list".equals(event.getAction())) {
            getData(true);
        }
    }


}
