/*
 * Builds the discovery tab, whose list data and adapter belong to FindPresenter. On view creation
 * the fragment attaches itself to the presenter, hands it the RecyclerView and starts a load. It
 * then sets the layout manager and dividers and installs the presenter's adapter. Pull-to-refresh
 * asks the presenter to refresh when the network is available, and otherwise just ends the
 * indicator through LoadMoreHelper. Most OperatorListView and LoadFunction callbacks have empty
 * bodies. Tapping the search field opens SearchFragment.
 */
package com.evmerel.android.app.fragment;

import com.evmerel.android.app.base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.activities.OperatorListView;
import com.evmerel.android.app.search.fragment.SearchFragment;
import com.evmerel.android.app.presenter.FindPresenter;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DividerItemDecoration;

import org.json.JSONObject;

/**
 * 发现
 */
public class FindFragment extends BaseFragment implements  OperatorListView, LoadFunction {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.find_search_bar)
    LinearLayout mSearchBar;
    LoadMoreHelper recyclerViewUtil;
    private LinearLayoutManager mLayoutManager;
    DividerItemDecoration mDividerItemDecoration;
    FindPresenter findPresenter;
    View mView;


    /**
     * The host activity must be a BaseActivity or the cast throws; the statistics event is sent
     * after the fragment is started.
     */
    @OnClick(R.id.find_edit_text)
    public void junmSearch() {
        ((BaseActivity) getActivity()).startFragment(new SearchFragment(), SearchFragment.class.getName());
        StatisticsReporter.getInstance().sendEvent("发现－搜索触发", new JSONObject());
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_find, null);
        ButterKnife.bind(this, mView);

        mSearchBar.setVisibility(View.VISIBLE);
        findPresenter = new FindPresenter();
        // The presenter needs this view and a context before setRecyclerView and load.
        findPresenter.attachView(this, getContext());
        findPresenter.setRecyclerView(mRecyclerView);
        findPresenter.load();
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that item changes don't change its own size, so it can skip
        // re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        mDividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        mDividerItemDecoration.setLineWidth(16);
        mRecyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        // The fragment keeps no list data; the presenter fills this adapter.
        mRecyclerView.setAdapter(findPresenter.adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
                    findPresenter.refresh();
                }else{
                    // Offline, no request is made, but the spinner started by the pull still has
                    // to be stopped.
                    recyclerViewUtil.onLoadFinished();
                }
            }
        });
        return mView;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setEnableRefresh(boolean isEnable) {
    }

    @Override
    public void loadMore() {
    }

    /**
     * An empty body means nothing runs in place of the inherited status bar setup.
     */
    @Override
    protected void setStatusBar(){
    }

    @Override
    public void onSuccess(Object bean) {
    }

    /**
     * Flags the presenter's adapter once the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        findPresenter.adapter.setViewDestroyed(true);
    }

    /**
     * The argument is ignored; any call ends loading.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        recyclerViewUtil.onLoadFinished();
    }
}
