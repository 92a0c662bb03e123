/*
 * Shows a short list of industries in a vertical RecyclerView, fetched once when the view is
 * created. onChildCreateView binds the views, shows the loader, hands mList to the adapter and
 * calls initData. initData resets paging and the list, then calls loadMore. loadMore sends offset,
 * limit and a month-ago cutoff to SevenHotService. Its callback hides the loader, appends at most
 * three results to mList and asks the adapter to redraw.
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
import com.evmerel.android.app.data.adapter.HotIndustryAdapter2;
import com.evmerel.android.app.bean.data.Industry;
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

//7Hot 展示 行业细分 的 fragment
public class SevenHotIndustryFragment2 extends BaseFragment implements LoadFunction {

    /**
     * Paging values sent as query parameters; initData sets them back to 0 and 3 before the first
     * load.
     */
    private int offset = 0, limit = 3;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    MKLoader mMkLoader;

    private View mView;
    private HotIndustryAdapter2 mAdapter;
    private List<Industry> mList = new ArrayList<>();

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recyclerview_with_loading, container, false);
        ButterKnife.bind(this, mView);

        mMkLoader.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HotIndustryAdapter2();
        // The adapter receives mList here and no new list is passed later, so loads only fill
        // mList and notify the adapter.
        mAdapter.setList(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Nested scrolling is turned off for this list, so its scrolling is not dispatched as
        // nested scroll events to a parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        initData();

        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    private void initData() {

        offset = 0;
        limit = 3;

        // Cleared before loading so that a repeated initData does not append a second copy of the
        // same items.
        mList.clear();

        loadMore();
    }

    /**
     * 行业细分 网络请求
     */
    @Override
    public void loadMore() {

        // Initial capacity 3 matches the three query parameters put below.
        Map<String, String> map = new HashMap<>(3);

        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        // The "after" value from TimeUtil.getMonthAgo limits the query by date. It is recomputed
        // on every call.
        map.put("after", TimeUtil.getMonthAgo());

        Api.createProRX(SevenHotService.class).
                getSevenHotIndusty(map).
                subscribe(new BaseSubscriber<ResultList<Industry>>() {
                    @Override
                    public void onNext(ResultList<Industry> resultList) {
                        super.onNext(resultList);

                        mMkLoader.setVisibility(View.GONE);

                        List<Industry> data = resultList.getResultData();
                        // Math.min keeps subList in range. With 2 results this is subList(0, 2),
                        // with none it is subList(0, 0) and nothing is added, and with 5 only the
                        // first 3 are kept.
                        List<Industry> list = data.subList(0, Math.min(3, data.size()));

                        mList.addAll(list);

                        // A full redraw follows because items were appended to the list the
                        // adapter already holds.
                        mAdapter.notifyDataSetChanged();
                    }

                });
    }
}
