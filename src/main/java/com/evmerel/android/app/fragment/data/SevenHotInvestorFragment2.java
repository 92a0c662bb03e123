/*
 * Shows a short list of investors in a vertical RecyclerView, loaded once when the view is
 * created. onChildCreateView binds the views, shows the loader, gives mList to the adapter and
 * calls initData. initData resets offset and the list, then calls loadMore. loadMore queries
 * SevenHotService with offset, limit and a month-ago cutoff. The response callback hides the
 * loader, appends no more than three investors and refreshes the adapter.
 */
package com.evmerel.android.app.fragment.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.data.adapter.HotInvestorAdapter2;
import com.evmerel.android.app.bean.data.Investor;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.SevenHotService;
import com.evmerel.android.app.util.TimeUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//7Hot 展示 投资机构 的 fragment
public class SevenHotInvestorFragment2 extends BaseFragment implements LoadFunction {

    /**
     * Up to 20 results are requested, but onNext keeps at most three of them. initData resets only
     * offset, so limit stays 20.
     */
    private int offset = 0, limit = 20;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    MKLoader mMkLoader;

    private HotInvestorAdapter2 mAdapter;
    private List<Investor> mList = new ArrayList<>();

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_with_loading, container, false);
        ButterKnife.bind(this, view);

        mMkLoader.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HotInvestorAdapter2();
        // The adapter receives mList here, and later loads only add to mList before notifying.
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off, so this list's scrolling is not passed on as nested
        // scroll events.
        mRecyclerView.setNestedScrollingEnabled(false);

        initData();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    private void initData() {

        offset = 0;

        // Cleared so that a repeated initData starts from an empty list instead of appending
        // duplicates.
        mList.clear();

        loadMore();
    }

    @Override
    public void loadMore() {

        Map<String, String> map = new HashMap<>(3);

        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        // The cutoff is recomputed by TimeUtil.getMonthAgo on every request and limits the query
        // by date.
        map.put("after", TimeUtil.getMonthAgo());

        Api.createProRX(SevenHotService.class).
                getSevenHotInvestor(map).
                subscribe(new BaseSubscriber<ResultList<Investor>>() {
                    @Override
                    public void onNext(ResultList<Investor> resultList) {
                        super.onNext(resultList);

                        mMkLoader.setVisibility(View.GONE);

                        List<Investor> data = resultList.getResultData();
                        // Math.min keeps the range valid. With 20 results only the first 3 are
                        // added, with 2 both are added, and with none nothing is added.
                        mList.addAll(data.subList(0, Math.min(3, data.size())));

                        mAdapter.notifyDataSetChanged();
                    }

                });
    }

}
