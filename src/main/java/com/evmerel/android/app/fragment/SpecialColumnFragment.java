/*
 * Shows a pull-to-refresh, paged list of special columns under a title bar. onChildCreateView
 * binds the views, wires the adapter to the shared specialColumns list and a RecyclerViewUtil,
 * then fetches the first page. A pull to refresh resets offset and viewUtil before fetching again,
 * and scrolling lets viewUtil call loadMore for the next page. offset counts the items received so
 * far and serves as the paging cursor. Each response appends to the list, or replaces it when
 * offset was 0.
 */
package com.evmerel.android.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.InterestedService;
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

public class SpecialColumnFragment extends BaseFragment implements LoadFunction {
    /**
     * Holds the ButterKnife binding made in onChildCreateView, which onDestroyView releases.
     */
    Unbinder unbinder;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private SpecialColumnAdapter adapter;
    private RecyclerViewUtil viewUtil;
    /**
     * Number of columns received since the last refresh, sent as the request offset. A value of 0
     * marks the next response as a fresh first page.
     */
    private int offset = 0;
    /**
     * The same instance is handed to the adapter, so it is changed in place rather than replaced.
     */
    private final List<SpecialColumn> specialColumns = new ArrayList<>();

    @OnClick(R.id.back)
    public void back() {
        this.dismiss();
    }

    public void refresh() {
        // Resetting offset before fetching makes onNext clear the list instead of appending to it.
        offset = 0;
        viewUtil.resetState();
        initData();
    }

    @Override
    public void loadMore() {
        // Uses the current offset, so each call requests the page after the items already loaded.
        initData();
    }

    private void initData() {
        Map<String, String> maps = new HashMap<>(6);
        maps.put("list_type", "special_column");
        // Pages hold 10 items, which matches the adapter's size % 10 check for the footer.
        maps.put("limit", String.valueOf(10));
        maps.put("offset", String.valueOf(offset));
        maps.put("fields", "column_cover_image;description");
        // The cover size is the pixel equivalent of 375 by 165 dp on this device, combined by
        // buildPairSpecOf.
        maps.put("column_cover_image_size", ScreenUtils2.buildPairSpecOf(
                ScreenUtils2.dpToPxWithContext(getContext(), 375.0F),
                ScreenUtils2.dpToPxWithContext(getContext(), 165.0F)));
        // RxLife.to(this) ties the subscription to this fragment's lifecycle.
        Api.createRX(InterestedService.class)
                .getSpecialColumnList(maps)
                .to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<SpecialColumn>>() {
                    @Override
                    public void onNext(TResultList<SpecialColumn> t) {
                        super.onNext(t);
                        List<SpecialColumn> contents = t.getResultData();
                        // This is checked before offset advances. For example, offset 0 with 10
                        // results clears the old entries, and offset then becomes 10.
                        if (offset==0){
                            specialColumns.clear();
                        }
                        // Advancing by the actual result count keeps the next offset correct when
                        // a page is short.
                        offset += contents.size();
                        specialColumns.addAll(contents);
                        adapter.notifyDataSetChanged();
                        viewUtil.stopRefreshing();
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        // Marks loading as finished in viewUtil, and the adapter's footer reads
                        // this through getLoadComplete.
                        viewUtil.onLoadComplete();
                    }
                });
    }

    public static SpecialColumnFragment newInstance(String title) {
        SpecialColumnFragment fragment = new SpecialColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            // Falls back to the default title both when there are no arguments and when they lack
            // a title key.
            title.setText(getArguments().getString("title", "特色专栏"));
        } else {
            title.setText("特色专栏");
        }
        recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // viewUtil receives this fragment as its LoadFunction, which is how loadMore gets called.
        viewUtil = new RecyclerViewUtil(swipeRefresh, recyclerview, this);
        adapter = new SpecialColumnAdapter(specialColumns);
        adapter.setViewUtil(viewUtil);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        swipeRefresh.setOnRefreshListener(this::refresh);
        // Every scroll event asks viewUtil whether to load more.
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                viewUtil.autoLoad();
            }
        });
        initData();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the back listener. A second call would throw.
        unbinder.unbind();
    }
}
