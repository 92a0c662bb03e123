package com.evmerel.android.app.util.recyclerview;

/**
 * LoadMoreHelper calls this when the last item is visible. The implementer fetches the next page.
 */
public interface LoadFunction {
    /**
     * 加载更多
     */
    void loadMore();

    /**
     * 刷新; pages whose list reloads from the start (pull to refresh, a reload after a net error)
     * override it.
     */
    default void refresh() {
    }
}
