/*
 * Shows a pull-to-refresh list of data sections under a title bar with a back arrow and a help
 * icon. loadEvents requests recent event changes and sorts them into eventChanges, then chains a
 * request for data variation. When that succeeds, the shared items list is rebuilt and DataAdapter
 * is told to redraw. The swipe spinner is turned on for the first load and off after each success,
 * each failure and each offline refresh.
 */
package com.evmerel.android.app.data.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.data.adapter.DataAdapter;
import com.evmerel.android.app.data.network.ChartService;
import com.evmerel.android.app.databinding.FragmentSwiperefreshTitlebarBinding;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.StatusBarUtil;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.ObservableSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataFragment extends BaseFragment {
    DataAdapter adapter;
    /**
     * items is handed to the adapter once and is afterwards only cleared and refilled in place, so
     * it must not be reassigned.
     */
    final List<Object> items = new ArrayList<>();
    /**
     * fetchVariations writes this field during the request chain and onNext reads it, and onNext
     * always runs after fetchVariations for the same load.
     */
    private List<EventChange> eventChanges = new ArrayList<>();
    FragmentSwiperefreshTitlebarBinding binding;

    /**
     * Sorts by EventChange's natural order. A null result list makes Collections.sort throw, and
     * RxJava routes that to onError, so the spinner still stops.
     */
    private ObservableSource fetchVariations(TResultList tResultList) throws Throwable {
        // Sort
        eventChanges = (List<EventChange>) tResultList.getResultData();
        Collections.sort(eventChanges);

        return Api.createProRX(ProService.class).getDataVariation(DateUtils.encodedNowTimestamp());
    }

    public void refresh() {
        // When offline, no request is made and the spinner started by the pull gesture is stopped
        // at once.
        if(NetworkUtil2.getInstance().isNetworkAvailable()) {
            loadEvents();
            ZhugeUtil.getInstance().sendEvent("数据详情页－下拉刷新", new JSONObject());
        } else {
            binding.swipeRefresh.setRefreshing(false);
        }
    }

    private void onCloseClick(View view){
        dismiss();
    }

    private void onHelpClick(View view) {
        showHelp();
    }

    public void showHelp(){
        if(getContext() != null) {
            AskForHelpFragment fragment = AskForHelpFragment.newInstance("http://m.newsmedia.example/about/help");
            ((BaseActivity)getContext()).startFragment(fragment);
            ZhugeUtil.getInstance().sendEvent("点击寻求帮助", new JSONObject());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    public void initView() {
        binding.titleBar.getRoot().setBackgroundResource(R.color.tab_background);
        binding.titleBar.back.setImageResource(R.drawable.back_white_arrow);
        binding.titleBar.title.setTextColor(0xffffffff);
        binding.titleBar.title.setText("数据");
        binding.titleBar.rightImage.setVisibility(View.VISIBLE);
        binding.titleBar.rightImage.setImageResource(R.drawable.question_mark);
        // Removes whatever view is last in the title bar root, so this depends on the child order
        // of that layout.
        binding.titleBar.getRoot().removeViewAt(binding.titleBar.getRoot().getChildCount() - 1);
    }

    /**
     * Runs two requests in sequence: the event-change response feeds fetchVariations, and this
     * subscriber receives the variation response; RxLife.to(this) ties the subscription to this
     * fragment's lifecycle.
     */
    public void loadEvents() {
        Map<String, String> map = new HashMap<>(3);
        map.put("after", DateUtils.recentTimestamp());
        // before is the current time in whole seconds, for example 12345678 ms becomes "12345",
        // and limit is sent as "30".
        map.put("before", "" + (System.currentTimeMillis() / 1000));
        map.put("limit", "30");
        ((ObservableLife) Api.createProRX(ChartService.class).getEventChange(map)
                .flatMap((tResultList) -> fetchVariations(tResultList))
                .to(RxLife.to(this)))
                .subscribe(new BaseSubscriber<TResult<DataVariation>>() {
                    @Override
                    public void onNext(TResult<DataVariation> dataVariationTResult) {
                        super.onNext(dataVariationTResult);
                        // Builds four entries in a fixed order: the sorted event list, a bare
                        // placeholder Object, the variation data and another placeholder.
                        items.clear();
                        items.add(eventChanges);
                        items.add(new Object());
                        DataVariation dataVariation = dataVariationTResult.getResultData();
                        items.add(dataVariation);
                        items.add(new Object());
                        adapter.notifyDataSetChanged();
                        binding.swipeRefresh.setRefreshing(false);
                        onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is stopped before the error is passed on, so a failed load
                        // does not leave it spinning.
                        binding.swipeRefresh.setRefreshing(false);
                        super.onError(e);
                    }
                });
    }

    /**
     * Status bar styling is applied in onChildCreateView instead, once the title bar has been
     * configured.
     */
    @Override
    protected void setStatusBar() {}

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSwiperefreshTitlebarBinding.inflate(inflater, container, false);
        if (getContext() != null) {
            binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_background));
        }
        initView();
        StatusBarUtil.applyFragmentStatusBarStyle(this, true, binding.titleBar.getRoot());

        adapter = new DataAdapter(getContext());
        adapter.setList(items);
        adapter.setFragmentManager(getChildFragmentManager());
        binding.recyclerview.setAdapter(adapter);
        binding.recyclerview.setBackgroundColor(Color.TRANSPARENT);
        binding.recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        // The adapter is attached before loadEvents, so onNext has an adapter to notify; the
        // spinner is turned on by hand because the first load does not come from a pull.
        loadEvents();
        binding.swipeRefresh.setRefreshing(true);
        binding.swipeRefresh.setOnRefreshListener(this::refresh);

        binding.titleBar.back.setOnClickListener(this::onCloseClick);
        binding.titleBar.rightImage.setOnClickListener(this::onHelpClick);

        return binding.getRoot();
    }

}
