package com.evmerel.android.app.widget.searchlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;


/**
 * A list without a search box: pulling down at the top asks for a refresh, reaching the last row
 * asks for the next page, and a footer shows "all loaded" once the host says so.
 */
public class SearchListViewNoText extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnRefreshListener onRefreshListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean autoFetchMore;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loadAll;
    private int requestedTotal = -1;
    private final TextView footer;

    public SearchListViewNoText(Context context) {
        this(context, null);
    }

    public SearchListViewNoText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SearchListViewNoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setText("已加载全部");
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setShowFooter(boolean show) {
        footer.setVisibility(show ? VISIBLE : GONE);
    }

    public void setAutoFetchMore(boolean autoFetchMore) {
        this.autoFetchMore = autoFetchMore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    /** Shows the "all loaded" footer and stops asking for more pages until the next pull to refresh. */
    public void showLoadAll() {
        loadAll = true;
        footer.setVisibility(VISIBLE);
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // A drag past the top is the pull that refreshes.
        if (isTouchEvent && deltaY < 0 && enableRefresh && !refreshing && onRefreshListener != null) {
            refreshing = true;
            loadAll = false;
            requestedTotal = -1;
            footer.setVisibility(GONE);
            onRefreshListener.onRefresh();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Ask for the next page only once rows stand beyond the headers, the footer and the host's
        // head row (a product's own): with those alone the first page is still on its way.
        boolean lastVisible = totalItemCount > getHeaderViewsCount() + 1 + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastVisible && autoFetchMore && !loadAll && onLastItemVisibleListener != null
                && totalItemCount != requestedTotal) {
            requestedTotal = totalItemCount;
            onLastItemVisibleListener.onLastItemVisible();
        }
    }
}
