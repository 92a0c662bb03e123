/*
 * Shows a paged, pull-to-refresh list of Industry records from SevenHotService under a title bar
 * with a back button. onChildCreateView builds the views and adapter and starts the first load
 * through initData. Swipe-to-refresh calls initData again, and loadMore, the LoadFunction handed
 * to RecyclerViewUtil, requests the next page. offset and mList are the shared state: initData
 * empties both, and each response appends its rows to mList and moves offset forward by the same
 * count, so the two stay in step.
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
import com.evmerel.android.app.data.adapter.HotIndustryAdapter;
import com.evmerel.android.app.bean.data.Industry;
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

public class SevenHotIndustryFragment extends BaseFragment implements LoadFunction {

    /**
     * Root of the inflated layout, kept in a field as well as returned from onChildCreateView.
     */
    private View mView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    private RecyclerViewUtil mRecyclerViewUtil;

    private HotIndustryAdapter mAdapter;

    /**
     * Index of the first row to request next; equals the number of rows received since the last
     * reset.
     */
    private int offset = 0;
    /**
     * Page size sent as the limit parameter on every request.
     */
    private int limit = 20;

    /**
     * Rows loaded so far, in response order; handed to the adapter and appended to by each
     * response.
     */
    private List<Industry> mList = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only sets the status bar; the views and data are prepared in onChildCreateView.
        setStatusBar();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        // Fills the @BindView fields from mView; every use of mTitle, mRecyclerView and the others
        // below depends on this running first.
        ButterKnife.bind(this, mView);

        mTitle.setText(getContext().getResources().getString(R.string.data_seven_hot_industry));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // This fragment is passed as the LoadFunction, which ties RecyclerViewUtil to loadMore.
        mRecyclerViewUtil = new RecyclerViewUtil(mSwipeRefreshLayout, mRecyclerView, this);

        mAdapter = new HotIndustryAdapter();
        mAdapter.setRecyclerViewUtil(mRecyclerViewUtil);
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Must come after mAdapter and mRecyclerViewUtil are assigned, because initData
        // dereferences both; called earlier, it would throw a NullPointerException.
        initData();
        // A pull gesture discards the loaded rows and starts again from offset 0.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The cast requires the hosting context to be a BaseActivity, or it throws
        // ClassCastException; a tap dismisses whatever getLastFragment returns.
        mBack.setOnClickListener(new NoDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View v) {
                ((BaseActivity)getContext()).getLastFragment().dismiss();
            }
        });

        return mView;
    }


    /**
     * Resets paging in order: offset back to 0, list emptied and the adapter notified so old rows
     * vanish at once, RecyclerViewUtil state reset, then the first page is requested.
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
        // Capacity 3 matches the three parameters. "after" limits results by the date that
        // TimeUtil.getMonthAgo returns.
        Map<String, String> param = new HashMap<>(3);
        param.put("offset", String.valueOf(offset));
        param.put("limit", String.valueOf(limit));
        param.put("after", TimeUtil.getMonthAgo());
        Api.createProRX(SevenHotService.class)
                .getSevenHotIndusty(param)
                .subscribe(new BaseSubscriber<ResultList<Industry>>(){
                    @Override
                    public void onNext(ResultList<Industry> industryResultList) {
                        super.onNext(industryResultList);
                        List<Industry> industries = industryResultList.getResultData();
                        // Appends the page and advances offset by its size: from offset 0, a
                        // 20-row page makes the next request use offset 20, and a following 7-row
                        // page makes it 27.
                        mList.addAll(industries);
                        offset += industries.size();
                        mAdapter.notifyDataSetChanged();
                        // Stops the pull-to-refresh spinner once a page has arrived.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        mRecyclerViewUtil.onLoadComplete();
                    }
                });
    }

}
