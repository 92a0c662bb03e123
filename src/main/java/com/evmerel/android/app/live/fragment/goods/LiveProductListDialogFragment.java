/*
 * Shows a dialog that lists the products attached to one live. newInstance puts the guid in the
 * arguments and keeps the Live in a field. onCreateView sizes the panel from the LiveProductCache
 * count, builds the adapter over the shared productList and fetches the list from LiveService by
 * guid. Each response replaces productList and resets the title and height. Pull-to-refresh and
 * loadMore both re-fetch the whole list, while EventBus subscribers, registered in onCreateView
 * and unregistered in onDestroyView, close the dialog or refill it from the cache.
 */
package com.evmerel.android.app.live.fragment.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.live.Live;
import com.evmerel.android.app.bean.live.LiveProduct;
import com.evmerel.android.app.databinding.FragmentLiveProductListBinding;
import com.evmerel.android.app.event.ActionEvent;
import com.evmerel.android.app.live.adapter.LiveProductAdapter;
import com.evmerel.android.app.live.network.LiveService;
import com.evmerel.android.app.live.polyv.LiveProductCache;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.util.EventBusUtil;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.recyclerview.LoadFunction;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.BaseFullScreenDialogFragment;
import com.evmerel.android.app.widget.DividerItemDecorationCommon;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * List of the products attached to a live, with the panel sized to its row count. It listens for
 * ActionEvent messages to refresh or close.
 */
public class LiveProductListDialogFragment
        extends BaseFullScreenDialogFragment
        implements View.OnClickListener, LoadFunction {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Built with this fragment as its LoadFunction, and shared by the swipe refresh, the scroll
     * and touch auto-load hooks and the adapter.
     */
    RecyclerViewUtil recyclerViewUtil;

    FragmentLiveProductListBinding binding;

    /**
     * Host activity, set at the start of onCreateView; applyContentHeight reads it for the status
     * bar height, so it must be assigned before the first height call.
     */
    Context context;


    public LiveProductListDialogFragment() {
    }

    public static LiveProductListDialogFragment newInstance(String guid, Live live) {

        Bundle args = new Bundle();
        args.putString("guid", guid);

        LiveProductListDialogFragment f = new LiveProductListDialogFragment();
        f.setArguments(args);
        // The Live is kept only in this field, not in the Bundle, and onCreateView reads its
        // title, guid, type and status, so the fragment must be created through newInstance.
        f.live = live;
        return f;
    }

    String entityGuid;

    Live live;

    /**
     * Every ActionEvent reaches both subscribers, and each acts only on its own message. This one
     * closes the dialog half a second after "video_comment_to_author".
     */
    @Subscribe
    public void dismissThis(ActionEvent event) {
        if ("video_comment_to_author".equals(event.getAction())) {
            // The Handler uses the current thread's looper, and the posted call dismisses the
            // dialog after 500 ms.
            new Handler().postDelayed(this::dismissDialog, 500);
        }
    }

    private void dismissDialog() {
        dismiss();
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveProductListBinding.inflate(inflater, container, false);
        context = getActivity();
        // Registration here is paired with the unregister in onDestroyView, so the subscribers
        // only receive events while the view exists.
        EventBusUtil.register(this);

        ZhugeUtil.getInstance().elementsObject("【直播】点击",
                "位置", "挂商品-购物车图标",
                "页面", "直播详情页",
                "直播标题", live.getTitle(),
                "直播ID", live.getGuid(),
                "直播类型", live.getLiveTypeStr(),
                "直播状态", live.getLiveStatusStr());

        // entityGuid must be read before setPageSource and getData, which both use it.
        entityGuid = getArguments().getString("guid");
        // The first height comes from the cached product count so the panel has a size before the
        // network reply arrives.
        applyContentHeight(LiveProductCache.getLiveProducts().size());
        recyclerView = binding.recyclerView;
        swipeRefresh = binding.swipeRefresh;
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerViewUtil = new RecyclerViewUtil(swipeRefresh, recyclerView, this);
        adapter = new LiveProductAdapter(context, live);
        adapter.setEmptyLayoutRes(R.layout.item_empty_common_view);
        adapter.setPageSource(entityGuid + "");
        // The adapter holds this same productList instance, which getData and refreshGoodsList
        // clear and refill in place before notifyDataSetChanged.
        adapter.setList(productList);
        adapter.setRecyclerViewUtil(recyclerViewUtil);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecorationCommon(1, 0.5f, R.color._efefef, false, 15));
        // The spinner stays on until onNext calls stopRefreshing.
        swipeRefresh.setRefreshing(true);
        getData();
        swipeRefresh.setOnRefreshListener(this::reloadData);

        recyclerView.setOnTouchListener(this::onListTouch);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.autoLoad();
            }
        });
        binding.closeButton.setOnClickListener(this);
        // Both the close button and the root view route to onClick, which dismisses the dialog.
        binding.getRoot().setOnClickListener(this);

        return setContentView(binding.getRoot());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    List<LiveProduct> productList = new ArrayList<>();
    LiveProductAdapter adapter;

    void getData() {

        Map<String, String> map = new HashMap<>(1);
        map.put("guid", "" + entityGuid);
        Api.createRX(LiveService.class)
                .getLiveProductList(map)
                .subscribe(new BaseSubscriber<TResultList<LiveProduct>>() {

                    @Override
                    public void onNext(TResultList<LiveProduct> tResult) {
                        super.onNext(tResult);
                        // The title count comes from the response size, before productList is
                        // replaced.
                        updateTitle(tResult.getResultData().size());
                        productList.clear();
                        productList.addAll(tResult.getResultData());
                        adapter.setList(productList);
                        recyclerViewUtil.stopRefreshing();
                        // onLoadAll is called directly after every response, so each fetch is
                        // treated as the complete list and there is no paging.
                        onLoadAll();
                        // Resizes the panel to the fetched count, replacing the size taken from
                        // the cache.
                        updateContentHeight(productList.size());
                    }

                    @Override
                    public void onLoadAll() {
                        super.onLoadAll();
                        recyclerViewUtil.onLoadComplete();
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    void updateContentHeight(int childCount){
        applyContentHeight(childCount);
    }

    void updateTitle(int size) {
        applyTitle(size);
    }

    private void reloadData() {
        // Resets the loading state before re-fetching so the list can load again after an earlier
        // onLoadComplete.
        recyclerViewUtil.resetState();
        getData();
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

    private boolean onListTouch(View view, MotionEvent event) {
        recyclerViewUtil.autoLoad();
        // Returning false leaves the touch to the RecyclerView, so scrolling still works; the hook
        // only triggers autoLoad.
        return false;
    }

    @Override
    public void loadMore() {
        // Re-requests the full list, which replaces productList instead of appending to it.
        getData();
    }

    private void applyContentHeight(int childCount) {
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();

        // Caps the panel at three quarters of the screen height, for example 1500 px on a 2000 px
        // screen.
        int screenMaxHeight = ScreenSizeUtil.getScreenHeight() * 3 / 4;

        // Each row counts 120 dp plus 80 dp for the header, so 3 products give 440 dp; at density
        // 3 that is 1320 px, which is under a 1500 px cap and is used as it is.
        int contentHeight = childCount * ScreenSizeUtil.Dp2Px(120) + ScreenSizeUtil.Dp2Px(80);
        if (contentHeight != 0) {
            layoutParam.height = Math.min(screenMaxHeight, contentHeight);
        } else {
            layoutParam.height = screenMaxHeight;
        }

        // The panel starts 289 dp down, less the status bar height, so its position stays the same
        // whatever the status bar height is.
        layoutParam.topMargin = ScreenSizeUtil.Dp2Px(289.0f) - ScreenSizeUtil.getStatusBarHeight(context);

        binding.contentLayout.setLayoutParams(layoutParam);
    }

    private void applyTitle(int childCount) {
        // Zero products show the bare label "商品", and five show "商品（5）".
        if (childCount == 0) {
            binding.title.setText("商品");
        } else {
            binding.title.setText("商品（" + childCount + "）");
        }

    }

    @Subscribe
    public void refreshGoodsList(ActionEvent usuallyEvent) {
        // Refills from LiveProductCache instead of the network. Views are updated first, and
        // the dialog closes once that list is empty.
        if (usuallyEvent.getAction().equals("refresh_goods_list")) {
            productList.clear();
            productList.addAll(LiveProductCache.getLiveProducts());
            applyContentHeight(productList.size());
            applyTitle(productList.size());
            adapter.setList(productList);
            recyclerViewUtil.stopRefreshing();
            recyclerViewUtil.onLoadComplete();
            adapter.notifyDataSetChanged();
            // The dismiss comes after the views are updated, so an empty cache first clears the
            // list and then closes the dialog.
            if(productList.size() == 0) {
                this.dismiss();
            }
        }
    }

}
