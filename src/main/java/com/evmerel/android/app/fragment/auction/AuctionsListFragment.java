/*
 * Shows a pull-to-refresh, paged list of auctions under a title bar. onChildCreateView binds the
 * views, builds the adapter over mAuctions and starts the first fetch. A swipe refresh goes
 * through reload, and RecyclerViewUtil, which holds this fragment as its LoadFunction, asks for
 * more through loadMore. Both paths end in initData, which requests ten items from the current
 * offset and appends the reply, advancing offset by the count received. A reply at offset zero
 * replaces the whole list, so first load and refresh share one code path.
 */
package com.evmerel.android.app.fragment.auction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.AuctionsAdapter;
import com.evmerel.android.app.base.BaseFragment;
import com.evmerel.android.app.bean.Auctions;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.widget.DividerItemDecoration;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
拍卖列表
 */
public class AuctionsListFragment extends BaseFragment implements LoadFunction {


    /**
     * Bound by AuctionsListFragment_ViewBinding during ButterKnife.bind in onChildCreateView, and
     * set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private RecyclerViewUtil recyclerViewUtil;
    private AuctionsAdapter adapter;
    /**
     * Count of auctions received so far, sent as the next request's offset; 0 marks the next reply
     * as a fresh first page.
     */
    private int offset =0;


    /**
     * Final, so it is only cleared and refilled in place, with notifyDataSetChanged after each
     * change.
     */
    private final List<Auctions> mAuctions = new ArrayList<>();

    /**
     * Restarts paging from the top; old rows stay on screen until the reply arrives, because
     * clearing happens in onNext when offset is 0.
     */
    private void reload() {
        offset = 0;
        recyclerViewUtil.resetState();
        initData();
    }

    private void initData() {
        // Page size 10, the current offset, the extra field hero_image, and hero_image_size built
        // from 375 by 165 dp converted to this device's pixels.
        Map<String, String> map = new HashMap<>(6);
        map.put("limit", String.valueOf(10));
        map.put("offset", String.valueOf(offset));
        map.put("fields", "hero_image");
        map.put("hero_image_size",
                DensityUtil.buildPairSpecOf(DensityUtil.dpToPxWithContext(getContext(), 375),
                        DensityUtil.dpToPxWithContext(getContext(), 165)));
        // RxLife.to(this) ties the request's lifetime to this fragment.
        Api.createRX(AuctionService.class)
                .getAuctionsList(map).to(RxLife.to(this))
                .subscribe(new BaseSubscriber<TResultList<Auctions>>() {
                    @Override
                    public void onNext(TResultList<Auctions> event) {
                        super.onNext(event);
                        List<Auctions> data = event.getResultData();
                        // Example: after two pages offset is 20; a refresh resets it to 0, so this
                        // reply clears the list, adds its 10 items and leaves offset at 10.
                        if (offset == 0) {
                            mAuctions.clear();
                        }
                        offset += data.size();
                        mAuctions.addAll(data);
                        recyclerViewUtil.stopRefreshing();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Offset is left unchanged on failure, so the next loadMore asks for the
                        // same page again.
                        super.onError(e);
                        recyclerViewUtil.stopRefreshing();
                    }

                    // Passes BaseSubscriber's onLoadAll signal on to the util's onLoadComplete.
                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                    }
                });


    }

    /**
     * The title travels in the arguments bundle; onChildCreateView reads it back and uses 竞拍 when
     * it is absent.
     */
    public static AuctionsListFragment newInstance(String title) {
        AuctionsListFragment fragment = new AuctionsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * unbind may run only once: the binding throws IllegalStateException on a second call.
     */
    Unbinder unbinder;

    @OnClick(R.id.back)
    public void back() {
        dismiss();
    }

    /**
     * LoadFunction callback for RecyclerViewUtil; fetches from the current offset without
     * resetting it.
     */
    @Override
    public void loadMore() {
        initData();
    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_swiperefresh_titlebar, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            title.setText(getArguments().getString("title", "竞拍"));
        } else {
            title.setText("竞拍");
        }
        recyclerview.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The util takes swipeRefresh, recyclerview and this fragment, so it can only be built
        // after binding, and before the adapter that receives it.
        recyclerViewUtil = new RecyclerViewUtil(swipeRefresh, recyclerview, this);

        adapter = new AuctionsAdapter(mAuctions);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(
                new DividerItemDecoration(getContext(), 1));
        swipeRefresh.setOnRefreshListener(() -> {
            reload();
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // autoLoad runs on every scroll event; whether another page is requested is
                // decided inside RecyclerViewUtil.
                recyclerViewUtil.autoLoad();
            }
        });
        // Initial fetch at offset 0, so its reply fills an empty list.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
