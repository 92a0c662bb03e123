/*
 * Shows a paged list of special-report tags under a title bar, with pull to refresh and automatic
 * loading on scroll or touch. initData requests the page at the current offset. Its reply replaces
 * the list when offset is 0 or appends to it otherwise, then moves offset on by the number of
 * items received. Refresh and a login_success event reset offset and the RecyclerViewUtil state
 * before loading again. The tagSpecials list is shared with ProjectAdapter, so changes to it reach
 * the screen through notifyDataSetChanged.
 */
package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ProjectAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.InterestedService;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.EventBusHelper;
import com.evmerel.android.app.util.NetworkUtil2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.widget.ToastUtils2;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectFragment extends BaseFragment implements LoadFunction {
    /**
     * Number of items loaded so far; it is the next request's offset and, at 0, marks that the
     * next reply replaces the list.
     */
    private int offset = 0;
    private RecyclerViewUtil recyclerViewUtil;
    private ProjectAdapter adapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    Unbinder unbinder;

    /**
     * Held here and handed to the adapter by reference; it changes only in onNext, which follows
     * each change with notifyDataSetChanged.
     */
    private final List<TagSpecial> tagSpecials = new ArrayList<>();

    @OnClick(R.id.back)
    public void back()
    {
        this.dismiss();
    }

    private void initData() {
        // With no network no request is made; a toast is shown and any running refresh spinner is
        // stopped.
        if (NetworkUtil2.getInstance().isNetworkAvailable()) {
            Map<String, String> params = new HashMap<>(6);
            params.put("list_type", "special_report");
            params.put("orderby", "rank");
            params.put("limit", String.valueOf(10));
            params.put("offset", String.valueOf(offset));
            // Captured so the reply can be checked against offset when it arrives.
            final int requestOffset = offset;
            params.put("fields", "tag_special_background_image;description;is_current_user_following");
            params.put("tag_special_background_image_size", DensityUtil.build16x9Spec());
            Api.createRX(InterestedService.class).getTagSpecialList(params)
                    .to(RxLife.to(this))
                    .subscribe(new BaseSubscriber<TResultList<TagSpecial>>() {
                        @Override
                        public void onNext(TResultList<TagSpecial> r) {
                            // A reply for an offset that is no longer current is ignored.
                            if (requestOffset != offset) {
                                // A page requested at offset 10 that arrives after a refresh has
                                // reset offset to 0 is dropped, so it is not added to the fresh
                                // list.
                                return;
                            }
                            super.onNext(r);
                            List<TagSpecial> newTagSpecials = r.getResultData();
                            // At offset 0 the new page replaces what was shown: after a refresh,
                            // 10 new items replace all old ones and offset becomes 10.
                            if (offset == 0) {
                                tagSpecials.clear();
                            }
                            // Offset grows by the items actually received, so a short page of 4
                            // moves it from 10 to 14.
                            offset += newTagSpecials.size();
                            tagSpecials.addAll(newTagSpecials);
                            adapter.notifyDataSetChanged();
                            recyclerViewUtil.stopRefreshing();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            recyclerViewUtil.stopRefreshing();
                        }

                        @Override
                        public void onLoadAll() {
                            super.onLoadAll();
                            recyclerViewUtil.onLoadComplete();
                        }

                    });
        } else {
            ToastUtils2.showShortText2("网络不可用");
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Offset and the RecyclerViewUtil state are reset before loading, so the reply replaces the
     * list instead of being appended.
     */
    private void reload() {
        offset = 0;
        recyclerViewUtil.resetState();
        initData();
    }

    /**
     * Returning false leaves the touch to the RecyclerView; the touch only gives autoLoad a chance
     * to run.
     */
    private boolean onRecyclerTouch(View v, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        return false;
    }

    public static ProjectFragment newInstance(String title) {
        ProjectFragment fragmentProject = new ProjectFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragmentProject.setArguments(args);
        return fragmentProject;
    }

    /**
     * LoadFunction entry point for the RecyclerViewUtil that receives this fragment; it loads the
     * page at the current offset.
     */
    @Override
    public void loadMore() {
        initData();
    }

    /**
     * Delivered on the main thread; a login_success action reloads from offset 0 the same way
     * reload does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(ActionEvent event) {
        if ("login_success".equals(event.getAction())) {
            offset = 0;
            recyclerViewUtil.resetState();
            initData();
        }
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        EventBusHelper.registerSafely(this);
        if (getArguments() != null) {
            // Falls back to a default title when no title argument was given.
            title.setText(getArguments().getString("title", "专题"));
        } else {
            title.setText("专题");
        }
        recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // RecyclerViewUtil is built before the adapter, which receives it.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefresh, recyclerview, this);
        adapter = new ProjectAdapter(tagSpecials);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        swipeRefresh.setOnRefreshListener(this::reload);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        recyclerview.setOnTouchListener(this::onRecyclerTouch);

        // The first page is requested only after the views, adapter and listeners are all in
        // place.
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and stops event delivery to this fragment along with its view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
