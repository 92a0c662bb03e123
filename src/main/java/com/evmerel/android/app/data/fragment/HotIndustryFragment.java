/*
 * Shows a paged, pull-to-refresh list of industries from a remote service, under a title bar with
 * a back button. loadMore asks for up to 20 records starting at the number already held, appends
 * the reply to the industries list, tells the adapter to redraw and advances that number. initData
 * wipes this state and starts again at offset zero; it runs once when the view is built and again
 * on every swipe-to-refresh. Scrolling or touching the list calls recyclerViewUtil.autoLoad, which
 * can call back into loadMore through the LoadFunction interface.
 */
package com.evmerel.android.app.data.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.data.Industry;
import com.evmerel.android.app.data.adapter.HotIndustryAdapter;
import com.evmerel.android.app.data.network.SevenHotService;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.UserSettings;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DebouncedClickListener;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotIndustryFragment extends BaseFragment implements LoadFunction {

    /**
     * Count of records received so far, which is also the offset of the next request; it is
     * changed only in onNext and reset only in initData, always together with industries.
     */
    private int loadedCount = 0;
    private final List<Industry> industries = new ArrayList<>();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    private HotIndustryAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;


    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls normally while the
     * touch also prompts a load check.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * loadedCount must be 0 before loadMore runs, so the request starts at offset 0 and passes the
     * pro-user check, giving every user the first page.
     */
    private void initData() {
        loadedCount = 0;
        industries.clear();
        adapter.notifyDataSetChanged();
        recyclerViewUtil.resetState();
        loadMore();
    }

    @Override
    public void loadMore() {
        // Pages after the first one are only loaded for pro users.
        if (loadedCount == 0 || UserSettings.getInstance().isTmtpro()) {
            // For example, with 20 records already held, the request carries offset 20 and limit
            // 20, asking for records 20 to 39.
            Map<String, String> map = new HashMap<>(3);
            map.put("offset", String.valueOf(loadedCount));
            map.put("limit", String.valueOf(20));
            map.put("after", DateUtils.recentDayStamp());
            // RxLife.to(this) binds the subscription to this fragment's lifecycle, so these
            // callbacks, which touch views, stop once the fragment is destroyed.
            Api.createProRX(SevenHotService.class)
                    .getSevenHotIndustry(map)
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResultList<Industry>>() {
                        @Override
                        public void onNext(TResultList<Industry> data) {
                            super.onNext(data);
                            final List<Industry> resultData = data.getResultData();
                            industries.addAll(resultData);
                            adapter.notifyDataSetChanged();
                            // The count grows by the real page size, not by 20: a short page of 7
                            // after 20 gives 27, and an empty page leaves it unchanged.
                            loadedCount += resultData.size();
                            recyclerViewUtil.stopRefreshing();
                            // After a pull-to-refresh the spinner is still showing, so it is
                            // hidden here once the data arrives.
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            // Passes the subscriber's all-loaded signal on to the list helper.
                            recyclerViewUtil.onLoadComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Ends the helper's refreshing state before the base error handling
                            // runs, so a failed request does not leave it refreshing.
                            recyclerViewUtil.stopRefreshing();
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        // The bound view fields stay null until this call, so it must come before any use of them.
        ButterKnife.bind(this, view);

        mTitle.setText(getContext().getResources().getString(R.string.data_seven_hot_industry));

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The helper and the adapter must both exist before initData below, because it uses both.
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        adapter = new HotIndustryAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        adapter.setList(industries);
        mRecyclerView.setAdapter(adapter);

        initData();

        // A swipe replaces the list through initData instead of adding to it.
        mSwipeRefreshLayout.setOnRefreshListener(this::initData);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);

        // Dismisses the host's last fragment; the host context must be a BaseActivity, or the cast
        // throws ClassCastException.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ((BaseActivity) HotIndustryFragment.this.getContext()).getLastFragment().dismiss();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

}
