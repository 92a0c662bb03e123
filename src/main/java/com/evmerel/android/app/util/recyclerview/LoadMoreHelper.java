/*
 * Decides when a RecyclerView has reached its last item and then asks a LoadFunction for the next
 * page. Two flags gate each request: loading must be true and requesting false. Because loading
 * starts false, no load-more fires until onLoadFinished has run once. tryLoadMore clears loading
 * and sets requesting before calling loadMore. The page owner must call onLoadFinished when data
 * arrives to reopen the gate, and setLoadEnded to stop paging for good.
 */
package com.evmerel.android.app.util.recyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public class LoadMoreHelper {
    protected boolean loading = false;//是否加载中
    protected boolean loadEnded = false;//是否加载完成
    /**
     * Holds the adapter item count from the latest tryLoadMore; isLastItem compares positions
     * against it.
     */
    protected int itemCount = 0;
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    protected LoadFunction loadFunction;
    protected SwipeRefreshLayout refreshLayout;
    public boolean requesting = false;//标志请求没结束，避免重复请求

    public LoadMoreHelper(SwipeRefreshLayout refreshLayout,
                          RecyclerView recyclerView,
                          LoadFunction loadFunction) {
        new ArrayList<>();
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        // The layout manager is read once here, so it must be set on the RecyclerView before this
        // constructor runs.
        this.layoutManager = recyclerView.getLayoutManager();
        this.loadFunction = loadFunction;
    }


    /**
     * 给RecyclerView添加滑动监听
     */
    public static void attachListeners(RecyclerView recyclerView, LoadMoreHelper recyclerViewUtil) {

        // Scrolls and touches both trigger the check; tryLoadMore itself decides whether anything
        // loads.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewUtil.tryLoadMore();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recyclerViewUtil.tryLoadMore();
                // Returning false leaves the touch event to the RecyclerView, so scrolling still
                // works.
                return false;
            }
        });

    }

    /**
     * 尝试刷新
     *
     * @return true - 触底 尝试加载成功  false - 没有触底 不加载
     */
    public boolean tryLoadMore() {
        // An adapter must already be set, since its count is read here without a null check.
        int sum = recyclerView.getAdapter().getItemCount();

        itemCount = sum;
        /**
         * 1. loadEnded 加载完成 不加载
         * 2. loading 滚动加载
         * 3. 正在请求中 不加载
         * 4. sum要大于1
         *
         */
        if (!loading || loadEnded || requesting || sum <= 1) {
            return false;
        }
        // The last attached child's adapter position is compared with itemCount - 1; for example,
        // with 20 items only position 19 starts a load.
        View lastVisibleItem = layoutManager.getChildAt(
                layoutManager.getChildCount() - 1);
        boolean lastItem = isLastItem(
                recyclerView.getChildAdapterPosition(lastVisibleItem));
        if (lastItem) {
            loading = false;//停止继续触发加载
            requesting = true;//正在加载中
            loadFunction.loadMore();
            return true;
        }
        return false;
    }

    public void setLoadMoreEnabled(boolean enabled) {
    }

    /**
     * 是否已经加载完所有数据
     */
    public boolean isLoadEnded() {
        return loadEnded;
    }

    /**
     * 设置已经加载完所有数据
     */
    public void setLoadEnded() {
        this.loadEnded = true;
    }



    /**
     * 一次数据和加载结束,应该调用
     */
    public void onLoadFinished() {
        requesting = false;//加载结束
        loading = true;//可以继续加载更多
        // refreshLayout may be null. When present, its spinner is stopped here, so both
        // pull-to-refresh and load-more end through this call.
        if (refreshLayout!=null)refreshLayout.setRefreshing(false);
    }

    /**
     * 判断是否是 最后一个Item
     */
    public boolean isLastItem(int position) {
        return position == itemCount - 1;
    }

    public void reset() {
        // Clears the end flag but sets requesting, so no load-more fires until the next
        // onLoadFinished.
        loadEnded = false;
        requesting = true;
        loading = true;//可以继续加载更多
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }
}
