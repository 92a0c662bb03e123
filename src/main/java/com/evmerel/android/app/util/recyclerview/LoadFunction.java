package com.evmerel.android.app.util.recyclerview;

/**
 * LoadMoreHelper calls this when the last item is visible. The implementer fetches the next page.
 */
public interface LoadFunction {
    /**
     * 加载更多
     */
    void loadMore();
}
