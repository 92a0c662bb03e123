package com.evmerel.android.app.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the older home page: pulling its list down calls the listener,
 * and finishRefresh hides the spinner once the load ends.
 */
public class RefreshableView extends SwipeRefreshLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    public RefreshableView(Context context) {
        super(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(() -> listener.onRefresh(this));
    }

    public void finishRefresh() {
        setRefreshing(false);
    }
}
