/*
 * Shows the same data list in a bare RecyclerView, with no title bar and no pull-to-refresh. It
 * requests recent event changes and sorts them into eventChanges, then chains the data variation
 * request. On success it fills items with the sorted list and one placeholder and tells
 * DataAdapter to redraw.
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
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.pro.DataVariation;
import com.evmerel.android.app.data.adapter.DataAdapter;
import com.evmerel.android.app.data.network.ChartService;
import com.evmerel.android.app.databinding.FragmentRecyclerviewBinding;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.ProService;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSmallFragment extends BaseFragment {
    DataAdapter adapter;
    /**
     * items is shared with the adapter through setList, so it is only cleared and refilled, never
     * replaced.
     */
    final List<Object> items = new ArrayList<>();
    private List<EventChange> eventChanges = new ArrayList<>();
    FragmentRecyclerviewBinding binding;

    /**
     * Stores the sorted list in the field before returning the next request, because onNext reads
     * eventChanges rather than the value it receives.
     */
    private Observable fetchVariations(TResultList tResultList) throws Throwable {
        // Sort
        eventChanges = (List<EventChange>) tResultList.getResultData();
        Collections.sort(eventChanges);

        return Api.createProRX(ProService.class).getDataVariation(DateUtils.encodedNowTimestamp());
    }

    /**
     * Left empty without a super call, so the superclass version does not run.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    public void loadEvents() {
        Map<String, String> map = new HashMap<>(3);
        map.put("after", DateUtils.recentTimestamp());
        // before is the current time in whole seconds, for example 12345678 ms becomes "12345";
        // after comes from DateUtils.recentTimestamp, and limit is sent as "30".
        map.put("before", "" + (System.currentTimeMillis() / 1000));
        map.put("limit", "30");
        ((ObservableLife) Api.createProRX(ChartService.class).getEventChange(map)
                .flatMap((rawResponse) -> fetchVariations(rawResponse))
                .to(RxLife.to(this)))
                .subscribe(new BaseSubscriber<TResult<DataVariation>>() {
                    @Override
                    public void onNext(TResult<DataVariation> response) {
                        super.onNext(response);
                        // Only two entries are built: the sorted events and a bare placeholder
                        // Object.
                        items.clear();
                        items.add(eventChanges);
                        items.add(new Object());
                        adapter.notifyDataSetChanged();
                        onComplete();
                    }
                });
    }

    /**
     * This fragment applies no status bar styling.
     */
    @Override
    protected void setStatusBar() {}

    @Override
    protected View onChildCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false);
        if (getContext() != null) {
            binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.tab_background));
        }

        // The adapter is created and attached before loadEvents, so it exists by the time onNext
        // notifies it.
        adapter = new DataAdapter(getContext());
        adapter.setList(items);
        adapter.setFragmentManager(getChildFragmentManager());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setBackgroundColor(Color.TRANSPARENT);
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        loadEvents();

        return binding.getRoot();
    }

}
