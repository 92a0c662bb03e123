/*
 * Shows a paged, pull-to-refresh list of Investor records from SevenHotService under a title bar
 * with a back button. onChildCreateView sets up the views and adapter and calls initData for the
 * first page. Swipe-to-refresh repeats initData, and loadMore, handed to RecyclerViewUtil as the
 * LoadFunction, fetches each further page. After every response, offset is recomputed from the
 * size of mList, so the next request starts right after the last row held.
 */
package com.evmerel.android.app.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.data.adapter.HotInvestorAdapter;
import com.evmerel.android.app.bean.data.Investor;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.SevenHotService;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SevenHotInvestorFragment extends BaseFragment implements LoadFunction {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    private RecyclerViewUtil mRecyclerViewUtil;

    private HotInvestorAdapter mAdapter;

    /**
     * Next row index to request; reset to 0 by initData and set to mList.size() after each
     * response.
     */
    private int offset = 0;
    /**
     * Page size sent as the limit parameter.
     */
    private int limit = 20;

    /**
     * Accumulated rows; handed to the adapter and grown by each response.
     */
    private List<Investor> mList = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only sets the status bar; view setup happens in onChildCreateView.
        setStatusBar();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        // The @BindView fields are null until this call, so it must precede every use of them
        // below.
        ButterKnife.bind(this, view);

        mTitle.setText(getContext().getResources().getString(R.string.data_seven_hot_investment));

        // The hosting context must be a BaseActivity, or the cast throws ClassCastException; a tap
        // dismisses the fragment that getLastFragment returns.
        mBack.setOnClickListener(new NoDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View v) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // This fragment is passed as the LoadFunction, which ties RecyclerViewUtil to loadMore.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        mAdapter = new HotInvestorAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);
        // initData dereferences mAdapter and mRecyclerViewUtil, so it has to follow their
        // assignment.
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        return view;
    }

    /**
     * Clears the list and notifies the adapter before resetting RecyclerViewUtil and loading, so a
     * refresh starts from an empty list at offset 0.
     */
    private void initData(){
        offset = 0;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mRecyclerViewUtil.resetState();
        loadMore();
    }


    @Override
    public void loadMore() {
        // Three parameters, hence capacity 3. "after" restricts results by the date from
        // TimeUtil.getMonthAgo.
        Map<String, String> param = new HashMap<>(3);
        param.put("offset", String.valueOf(offset));
        param.put("limit", String.valueOf(limit));
        param.put("after", TimeUtil.getMonthAgo());
        Api.createProRX(SevenHotService.class)
                .getSevenHotInvestor(param)
                .subscribe(new BaseSubscriber<ResultList<Investor>>(){
                    @Override
                    public void onNext(ResultList<Investor> investorResultList) {
                        super.onNext(investorResultList);
                        mList.addAll(investorResultList.getResultData());
                        // Offset follows the list length: 20 rows, then 20 more, give offsets 20
                        // and 40; a final 5-row page gives 45.
                        offset = mList.size();
                        mAdapter.notifyDataSetChanged();
                        // Ends the refresh spinner once data has arrived.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Forwards the subscriber's onLoadAll callback to
                        // RecyclerViewUtil.onLoadComplete.
                        mRecyclerViewUtil.onLoadComplete();
                    }
                });
    }
}
