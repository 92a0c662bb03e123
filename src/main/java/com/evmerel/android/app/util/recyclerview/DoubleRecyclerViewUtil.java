/*
 * Tracks paging state for a RecyclerView and decides, when asked, whether to request more data
 * through a LoadFunction callback. autoLoad reads the adapter's item count, finds the adapter
 * position of the last attached child and passes it to needLoad, which accepts the first or last
 * position. On a hit it sets mLoadingComplete false and mRefreshing true before calling loadMore,
 * so later calls return false until loadComplete, reset or setRefreshing changes those flags. Only
 * the bottom "all loaded" flag blocks autoLoad; the top flag is just stored and reported.
 */
package com.evmerel.android.app.util.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.util.TLog;

import java.util.ArrayList;
import java.util.List;

public class DoubleRecyclerViewUtil {

    protected final RecyclerView recyclerView;

    /**
     * Read once in the constructor, so a layout manager attached to the RecyclerView later is not
     * seen here.
     */
    protected final RecyclerView.LayoutManager mLayoutManager;

    protected final LoadFunction loadFunction;

    // 正在刷新 判断预加载的数据是否需要重新放置
    // 不一定来自下拉刷新
    public boolean mRefreshing = false;
    // 已经加载完成
    protected boolean mLoadingComplete = true;

    // 上下分别已经加载全部
    protected boolean mTopLoadingAll = false;

    protected boolean mBottomLoadingAll = false;

    protected boolean isScrolling = false;

    protected List<Object> mData = new ArrayList<>();

    /**
     * Cached by autoLoad and read by needLoad, so needLoad called on its own compares against the
     * count from the last autoLoad, or 0.
     */
    protected int dataSize = 0;

    public DoubleRecyclerViewUtil(RecyclerView recyclerView, LoadFunction loadFunction) {
        this.recyclerView = recyclerView;
        mLayoutManager = recyclerView.getLayoutManager();
        this.loadFunction = loadFunction;
    }

    /**
     * 自动加载
     */
    public boolean autoLoad() {
        // Requires an adapter to be attached to the RecyclerView.
        dataSize = recyclerView.getAdapter().getItemCount();

        TLog.e("autoLoad","dataSize:"+ dataSize);
        TLog.e("autoLoad","mLoadingComplete:"+ mLoadingComplete);
        TLog.e("autoLoad","mBottomLoadingAll:"+ mBottomLoadingAll);
        TLog.e("autoLoad","mRefreshing:"+ mRefreshing);
        // The empty branch means no load: a pending load, an exhausted bottom or a refresh in
        // progress all fall through to return false.
        if (!mLoadingComplete || mBottomLoadingAll || mRefreshing) {

        } else if (dataSize > 1) {
            // Example: 20 items with the last attached child at adapter position 19 gives
            // needLoad(19) true and a load starts.
            int lastChildPosition = recyclerView.getChildAdapterPosition(mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1));
            TLog.e("autoLoad","position:"+ lastChildPosition);
            TLog.e("autoLoad","needLoad(position):"+ needLoad(lastChildPosition));
            if (needLoad(lastChildPosition)) {
                // Both flags are set before loadMore, so a further scroll callback during the load
                // cannot trigger a second request.
                mLoadingComplete = false;
                mRefreshing = true;
                loadFunction.loadMore();
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否需要加载了，不同的类可以进行不同的判断，例如在屏幕的数据都加载不完的时候
     */
    public boolean needLoad(int position) {
        // Example: with dataSize 20, only positions 0 and 19 return true.
        return position == 0 || position == dataSize - 1;
    }

    /**
     * 加载完成状态恢复
     */
    public void loadComplete() {
        mRefreshing = false;
        mLoadingComplete = true;
    }

    //加载完成状态恢复
    public void reset() {
        // Clears bottom exhaustion but leaves mRefreshing true, so autoLoad stays blocked until
        // loadComplete or setRefreshing(false).
        mBottomLoadingAll = false;
        mRefreshing = true;
        mLoadingComplete = true;
    }


    public void topLoadAll() {
        mTopLoadingAll = true;
    }

    public void loadAll() {
        mBottomLoadingAll = true;
    }

    public boolean isTopLoadAll() {
        return mTopLoadingAll;
    }

    public boolean isBottomLoadAll() {
        return mBottomLoadingAll;
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    public RecyclerView getRecyclerView ()
    {
        return  this.recyclerView;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    public void setData(List<Object> data) {
        mData = data;
    }
}
