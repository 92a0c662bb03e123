/*
 * Builds a data screen whose list is filled by two chained network requests: an event-change list,
 * then a data-variation record. onChildCreateView inflates the layout, restyles the title bar,
 * sets up the adapter over mList and starts the first load. Pull-to-refresh repeats the load only
 * when the network is available. The right-hand icon opens AskForHelpFragment and the back icon
 * dismisses this fragment.
 */
package com.evmerel.android.app.fragment.data;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.data.DataAdapter;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.Result;
import com.evmerel.android.app.network.ResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.network.service.data.ChartService;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NetworkStateHelper;
import com.evmerel.android.app.util.StatisticsReporter;
import com.evmerel.android.app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class DataFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.right_image)
    ImageView mRightImage;

    DataAdapter mAdapter;
    /**
     * After each load this holds four entries in a fixed order: index 0 the sorted event-change
     * list, 1 a plain Object, 2 the DataVariation, 3 another plain Object.
     */
    List<Object> mList = new ArrayList<>();

    private List<EventChange> yoyList = new ArrayList<>();

    /**
     * Pushes a help page through the host activity, which must be a BaseActivity, and reports a
     * statistics event with empty parameters.
     */
    @OnClick(R.id.right_image)
    public void askForHelp() {
        AskForHelpFragment fragment = AskForHelpFragment.newInstance("http://m.news-site.example/about/help");
        ((BaseActivity)getContext()).startFragment(fragment, AskForHelpFragment.class.getName());
        StatisticsReporter.getInstance().sendEvent("点击寻求帮助", new JSONObject());
    }

    @OnClick(R.id.back)
    public void back(){
        dismiss();
    }

    @Override
    protected void setStatusBar() {
    }

    public void initData() {
        // The window runs from the value DateUtil supplies up to now in Unix seconds, with at most
        // 30 events requested. For example, currentTimeMillis 1234567 gives "1234" after integer
        // division and string concatenation.
        Map<String, String> params = new HashMap<>(3);
        params.put("after", DateUtil.getEventChangeAfter());
        params.put("before", System.currentTimeMillis() / 1000 + "");
        params.put("limit", "30");
        Api.createProRX(ChartService.class)
                .getEventChange(params)
                .flatMap(new Func1<ResultList<EventChange>, Observable<Result<DataVariation>>>() {
                    @Override
                    public Observable<Result<DataVariation>> call(ResultList<EventChange> eventChangeResultList) {
                        // yoyList is replaced by the response's list and sorted in place by
                        // EventChange's natural ordering, so EventChange must be Comparable.
                        yoyList = eventChangeResultList.getResultData();
                        Collections.sort(yoyList);

                        // mList is cleared here rather than at the start of initData, so during a
                        // refresh the old entries stay on screen until the first response arrives.
                        mList.clear();
                        mList.add(yoyList);
                        mList.add(new Object());
                        return Api.createProRX(ProService.class).getDataVariation(DateUtil.getDataVariationDate());
                    }
                })
                .subscribe(new BaseSubscriber<Result<DataVariation>>() {
                    // Adds entries 2 and 3 and redraws. This success path is the only place the
                    // refresh spinner stops.
                    @Override
                    public void onNext(Result<DataVariation> result) {
                        super.onNext(result);
                        DataVariation mData = result.getResultData();
                        mList.add(mData);
                        mList.add(new Object());
                        mAdapter.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                        this.onCompleted();
                    }
                });
    }

    public void initView() {
        mTitleBar.setBackgroundResource(R.color.bg_color);
        mBack.setImageResource(R.drawable.ic_back_white);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setText("数据");
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(R.drawable.ic_pro_data_advice);

        // Drops whichever view the layout places last in the title bar; each call removes one more
        // child, so it relies on a freshly inflated layout.
        mTitleBar.removeViewAt(mTitleBar.getChildCount() - 1);
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against any container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_pro_data, null);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_color));
        ButterKnife.bind(this, view);
        initView();
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, mTitleBar);
        mAdapter = new DataAdapter(getContext());
        mAdapter.setItems(mList);
        mAdapter.setFragmentManager(getChildFragmentManager());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        initData();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network no request is made, so the spinner is stopped here at once.
                if (NetworkStateHelper.getInstance().isNetworkAvailable()) {
                    initData();
                    JSONObject args = new JSONObject();
                    StatisticsReporter.getInstance().sendEvent("数据详情页－下拉刷新", args);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Intentionally empty: the status bar is styled in onChildCreateView.
    }
}
