/*
 * Shows a paged, pull-to-refresh list of categories requested from RecommendService, under a title
 * taken from the "title" argument. onChildCreateView binds the views and builds the adapter over
 * the shared categories list and a RecyclerViewUtil. It then installs the refresh and scroll
 * listeners and loads the first page. Each reply replaces the list when offset is 0 and otherwise
 * appends to it, moving offset forward by the number of items received. refresh resets offset and
 * the util's state before it reloads.
 */
package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.ColumnAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.RecommendService;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnFragment extends BaseFragment implements LoadFunction {
    Unbinder binding;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private ColumnAdapter adapter;
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Start of the next page; it equals the number of categories received since the last refresh.
     */
    private int offset = 0;
    /**
     * ColumnAdapter gets this list by reference, so changes made here show up after
     * notifyDataSetChanged.
     */
    private final List<Category> categories = new ArrayList<>();

    public void refresh() {
        offset = 0;
        recyclerViewUtil.resetState();
        initData();
    }

    /**
     * Builds the query: a logo size spec from 375x165 dp, ascending sort, the current offset and a
     * limit of 10. The request is bound to this fragment's lifecycle through RxLife.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>(1);
        map.put("logo_image_size", ScreenUtils2.buildPairSpecOf(
                ScreenUtils2.dpToPxWithContext(getContext(), 375.0F),
                ScreenUtils2.dpToPxWithContext(getContext(), 165.0F)));
        map.put("sort", "asc");
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(10));

        Api.createRX(RecommendService.class)
                .getCategoryList(map)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Category>>() {
                    @Override
                    public void onNext(TResultList<Category> result) {
                        super.onNext(result);
                        // Example: a first page of 10 at offset 0 clears the list, offset becomes
                        // 10, and the next request starts from 10.
                        List<Category> categoriesTemp = result.getResultData();
                        if (offset == 0) {
                            categories.clear();
                        }
                        offset += categoriesTemp.size();
                        categories.addAll(categoriesTemp);

                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                    }

                    // On failure the spinner stops and offset is left as it was, so the next
                    // loadMore asks for the same page again.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.logError("TAG", t.toString());
                        recyclerViewUtil.stopRefreshing();
                    }

                    // Tells RecyclerViewUtil that the last page has been reached.
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                    }
                });
    }

    /**
     * Stores the bar title; if the fragment has no arguments, onChildCreateView uses the fixed
     * default title instead.
     */
    public static ColumnFragment newInstance(String titleK) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putString("title", titleK);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    @Override
    public void loadMore() {
        initData();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        binding = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            title.setText(getArguments().getString("title"));
        } else {
            title.setText("栏目");
        }
        recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewUtil = new RecyclerViewUtil(swipeRefresh, recyclerview, this);
        adapter = new ColumnAdapter(categories);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        recyclerview.setAdapter(adapter);
        // Adds a divider between rows.
        recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        swipeRefresh.setOnRefreshListener(this::refresh
        );
        // Each scroll calls autoLoad on the util, which was given this fragment as its
        // LoadFunction.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        initData();
        return rootView;
    }

    /**
     * Releases the bound view fields and the back click listener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }
}
