/*
 * Shows a paged, pull-to-refresh list of investors from a remote service, under a title bar with a
 * back button. loadMore requests up to 20 records from the offset held in loadedCount, adds the
 * reply to investors, refreshes the adapter and moves the offset forward. initData clears the list
 * and the count and loads from offset zero, both when the view is first built and on each
 * swipe-to-refresh. Scroll and touch events call recyclerViewUtil.autoLoad, which can call
 * loadMore again through the LoadFunction interface.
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
import com.evmerel.android.app.bean.data.Investor;
import com.evmerel.android.app.data.adapter.HotInvestorAdapter;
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

public class HotInvestorFragment extends BaseFragment implements LoadFunction {

    /**
     * Records received so far, used as the next request's offset; it is kept in step with
     * investors by onNext and initData.
     */
    private int loadedCount = 0;
    private final List<Investor> investors = new ArrayList<>();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    private HotInvestorAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;


    /**
     * Returning false does not consume the touch, so normal scrolling still happens after the load
     * check.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    /**
     * Resetting loadedCount to 0 first makes the request start at offset 0 and pass the pro-user
     * check, so the first page always loads.
     */
    private void initData() {
        loadedCount = 0;
        investors.clear();
        adapter.notifyDataSetChanged();
        recyclerViewUtil.resetState();
        loadMore();
    }

    @Override
    public void loadMore() {
        // Pages after the first one are only loaded for pro users.
        if (loadedCount == 0 || UserSettings.getInstance().isTmtpro()) {
            // For example, after a first page of 20 the next request carries offset 20 and limit
            // 20.
            Map<String, String> map = new HashMap<>(3);
            map.put("offset", String.valueOf(loadedCount));
            map.put("limit", String.valueOf(20));
            map.put("after", DateUtils.recentDayStamp());
            // RxLife.to(this) disposes the subscription with the fragment's lifecycle, so these
            // view-touching callbacks stop once the fragment is destroyed.
            Api.createProRX(SevenHotService.class)
                    .getSevenHotInvestor(map)
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResultList<Investor>>() {
                        @Override
                        public void onNext(TResultList<Investor> data) {
                            super.onNext(data);
                            investors.addAll(data.getResultData());
                            adapter.notifyDataSetChanged();
                            // The offset moves by the number actually returned: 20 then 5 gives
                            // 25, and an empty reply leaves it unchanged.
                            loadedCount += data.getResultData().size();
                            recyclerViewUtil.stopRefreshing();
                            // Hides the spinner that a pull-to-refresh leaves showing.
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            // Forwards the subscriber's all-loaded signal to the list helper.
                            recyclerViewUtil.onLoadComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Ends the helper's refreshing state before the base error handling,
                            // so a failed request does not leave it refreshing.
                            recyclerViewUtil.stopRefreshing();
                            super.onError(e);
                        }
                    });
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        // Fills the bound view fields, which are used just below.
        ButterKnife.bind(this, view);

        mTitle.setText(getContext().getResources().getString(R.string.data_seven_hot_investment));

        // The host context must be a BaseActivity, or this cast throws ClassCastException; the
        // click dismisses its last fragment.
        mBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ((BaseActivity) HotInvestorFragment.this.getContext()).getLastFragment().dismiss();
            }
        });

        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The helper and the adapter are created before initData, which needs both.
        recyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        adapter = new HotInvestorAdapter();
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        adapter.setList(investors);
        mRecyclerView.setAdapter(adapter);

        initData();

        // A swipe restarts the list from offset zero through initData rather than appending to it.
        mSwipeRefreshLayout.setOnRefreshListener(this::initData);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        mRecyclerView.setOnTouchListener(this::onRecyclerTouch);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setStatusBar();
    }

}
