/*
 * Drives load-more paging for a RecyclerView. Each autoLoad call checks three flags:
 * mLoadingComplete must be true, and mRefreshing and mLoadingAll must both be false. When the last
 * adapter item is laid out, autoLoad calls loadFunction.loadMore and blocks itself until the
 * caller reports back through loadComplete or loadAll. reset re-arms paging for a fresh refresh.
 * The layout manager is read once in the constructor, so the RecyclerView must already have one
 * then.
 */
package com.evmerel.android.app.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:recyclerviewUtil
 */
public class RecyclerViewUtil {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private LoadFunction loadFunction;

    /**
     * Starts false, so autoLoad fires nothing until loadComplete or reset has run once.
     */
    private boolean mLoadingComplete = false;
    private boolean mLoadingAll = false;
    /**
     * Public and also set through setRefreshing; while it is true, autoLoad does nothing.
     */
    public boolean mRefreshing = false;

    private boolean isScrolling = false;

    private List<Object> mData = new ArrayList<>();

    private int dataSize = 0;

    public RecyclerViewUtil(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, LoadFunction loadFunction) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.mLayoutManager = recyclerView.getLayoutManager();
        this.loadFunction = loadFunction;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public boolean isLoadAll() {
        return mLoadingAll;
    }

    public void setData(List<Object> data) {
        mData = data;
    }

    /**
     * Counts the adapter's items, and the dataSize > 1 test means lists of zero or one item never
     * trigger loading. Example: with 20 items, if the last laid-out child is at adapter position
     * 19, that equals 20 - 1, so loadMore runs once and the flags block repeats.
     */
    public boolean autoLoad() {
        dataSize = recyclerView.getAdapter().getItemCount();
        if (!mLoadingAll && mLoadingComplete && !mRefreshing && dataSize > 1) {
            //最后一个可见项索引
            View lastItem = mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1);
            // The last child the layout manager holds is taken as the bottom-most visible item.
            int index = recyclerView.getChildAdapterPosition(lastItem);
            //判断是否滚动到底部
            if (index == dataSize - 1) {
                //加载更多功能的代码
                mLoadingComplete = false;
                mRefreshing = true;
                loadFunction.loadMore();
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as autoLoad(), but it compares against the caller's count instead of the
     * adapter's item count.
     */
    public boolean autoLoad(int count) {
        dataSize = count;
        if (!mLoadingAll && mLoadingComplete && !mRefreshing && dataSize > 1) {
            //最后一个可见项索引
            View lastItem = mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1);
            int index = recyclerView.getChildAdapterPosition(lastItem);
            //判断是否滚动到底部
            if (index == dataSize - 1) {
                //加载更多功能的代码
                mLoadingComplete = false;
                mRefreshing = true;
                loadFunction.loadMore();
                return true;
            }
        }
        return false;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    /**
     * Without this call after a loadMore, autoLoad stays blocked; it also stops the swipe spinner
     * when a SwipeRefreshLayout was supplied.
     */
    public void loadComplete() {
        mRefreshing = false;
        mLoadingComplete = true;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Keeps autoLoad idle during a refresh by setting mRefreshing; the later loadComplete clears
     * it, and mLoadingComplete is already true.
     */
    public void reset() {
        mLoadingAll = false;
        mRefreshing = true;
        mLoadingComplete = true;
    }

    /**
     * Once this is set, autoLoad never fires again until reset.
     */
    public void loadAll() {
        mLoadingAll = true;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
