/*
 * Shows a paged list of investors from a remote service in a RecyclerView with pull-to-refresh.
 * onChildCreateView binds the views, wires the back button and list, builds a LoadMoreHelper with
 * this fragment as its LoadFunction, and loads the first page through initData. Pull-to-refresh
 * calls initData again. Scrolling or touching the list calls the helper's tryLoadMore. Each reply
 * is appended to mList and followed by notifyDataSetChanged.
 */
package com.evmerel.android.app.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.data.HotInvestorAdapter;
import com.evmerel.android.app.bean.data.Investor;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.SevenHotService;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.widget.DebouncedClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotInvestorFragment extends BaseFragment implements LoadFunction {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    private LoadMoreHelper mRecyclerViewUtil;
    private HotInvestorAdapter mAdapter;
    /**
     * Only cleared or appended in place, never reassigned, and handed to the adapter once.
     */
    private List<Investor> mList = new ArrayList<>();
    /**
     * Count of items loaded so far, sent as the next request's offset. After pages of 20 and 7
     * items it is 27.
     */
    private int offset = 0;
    private final int limit = 20;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558642, container, false);
        ButterKnife.bind(this, view);
        mTitle.setText(getContext().getResources().getString(2131820676));
        // Closes the host activity's last fragment. The cast throws ClassCastException if the
        // context is not a BaseActivity.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view1) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewUtil = new LoadMoreHelper(
                mSwipeRefreshLayout, mRecyclerView, this);
        // The adapter must exist before initData runs, because initData calls notifyDataSetChanged
        // on it and reset on the helper.
        mAdapter = new HotInvestorAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setInvestors(mList);
        mRecyclerView.setAdapter(mAdapter);
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mRecyclerViewUtil.tryLoadMore();
            }
        });
        // Returning false leaves the touch unconsumed, so the list still scrolls. It also gives a
        // load check for touches that cause no scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });
        return view;
    }

    /**
     * Restarts from the first page. Offset and list are cleared before the request so the reloaded
     * page is not appended to old items. The adapter is notified of the emptied list at once.
     */
    private void initData() {
        offset = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // Reset after clearing, so the helper's state matches the emptied list before the first
        // page is requested.
        mRecyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {
        // The first page (offset 0) is always requested. Later pages are requested only when
        // isTmtPro returns true.
        if (offset == 0 || AppPreferences.getInstance().isTmtPro()) {
            // 第一页数据，或者买了spro（已经有加载更多标志位）
            Map<String, String> map = new HashMap(3);
            map.put("offset", String.valueOf(offset));
            map.put("limit", String.valueOf(limit));
            map.put("after", DateUtil.getAfterParam());

            Api.createProRX(SevenHotService.class).getSevenHotInvestor(map)
                    .subscribe(new BaseSubscriber<ResultList<Investor>>() {
                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            mRecyclerViewUtil.setLoadEnded();
                        }

                        @Override
                        public void onNext(ResultList<Investor> result) {
                            super.onNext(result);
                            mList.addAll(result.getResultData());
                            mAdapter.notifyDataSetChanged();
                            // Advances by the number of items returned, not by limit, so a short
                            // last page still leaves offset equal to the list size.
                            offset += result.getResultData().size();
                            mRecyclerViewUtil.onLoadFinished();
                            // Stops the refresh spinner once the reloaded page has arrived.
                            if (mSwipeRefreshLayout.isRefreshing()){
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

}
