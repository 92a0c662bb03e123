/*
 * Shows a paged list of industries with pull-to-refresh and loading on scroll. initData restarts
 * from the first page, and loadMore fetches the next page and advances offset by the number of
 * items received. Both share offset, mList and the adapter. LoadMoreHelper turns scroll and touch
 * events into loadMore calls and is told when a page has finished or when everything is loaded.
 * Only pro users get pages past the first.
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
import com.evmerel.android.app.adapter.data.HotIndustryAdapter;
import com.evmerel.android.app.bean.data.Industry;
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

public class HotIndustryFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    private View mView;

    private HotIndustryAdapter mAdapter;
    private LoadMoreHelper mRecyclerViewUtil;

    /**
     * Count of items received so far, sent as the next request's offset; limit is the page size
     * requested.
     */
    private int offset = 0;
    private int limit = 20;

    private List<Industry> mList = new ArrayList<>();

    /**
     * The order matters: offset goes back to zero so loadMore passes its first-page check, the
     * list is cleared and redrawn empty, and the helper is reset before the first page is
     * requested.
     */
    private void initData() {
        offset = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mRecyclerViewUtil.reset();
        loadMore();
    }

    @Override
    public void loadMore() {
        // The first page always loads, but later pages load only for pro users. For example, a
        // 20-item first page moves offset to 20, and the next call does nothing unless isProUser
        // is true.
        if (offset == 0 || AppPreferences.getInstance().isProUser()) {
            Map<String, String> params = new HashMap<>(3);
            params.put("offset", String.valueOf(offset));
            params.put("limit", String.valueOf(limit));
            params.put("after", DateUtil.getHotIndustryAfter());
            Api.createProRX(SevenHotService.class)
                    .getSevenHotIndusty(params)
                    .subscribe(new BaseSubscriber<ResultList<Industry>>() {
                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            mRecyclerViewUtil.setLoadEnded();
                        }

                        @Override
                        public void onNext(ResultList<Industry> resultList) {
                            super.onNext(resultList);
                            List<Industry> list = resultList.getResultData();
                            // Items are appended, not replaced, and offset grows by the count
                            // actually returned, which can be below limit on the last page.
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            offset += list.size();
                            mRecyclerViewUtil.onLoadFinished();
                            // Only this success path ends the pull-to-refresh spinner.
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_pro_data, container, false);
        ButterKnife.bind(this, mView);

        mTitle.setText(getContext().getResources().getString(R.string.hangye7hot));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // The helper must exist before initData runs, because initData resets it; the adapter is
        // also given it.
        mRecyclerViewUtil = new LoadMoreHelper(mSwipeRefreshLayout, mRecyclerView, this);
        mAdapter = new HotIndustryAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setIndustries(mList);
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

        // Returning false lets the touch still reach the RecyclerView for scrolling, and a touch
        // prompts a load check even when the list does not move.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerViewUtil.tryLoadMore();
                return false;
            }
        });

        // Casts the context to BaseActivity, so the host must be one, and dismisses the fragment
        // it reports as last.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }


}
