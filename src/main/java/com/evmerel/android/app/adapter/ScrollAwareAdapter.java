/*
 * Base list adapter that also listens to AbsListView scrolling, so subclasses can check
 * isScrolling and skip heavy work while the list moves. It must be registered as the list's
 * OnScrollListener, or the flag never changes. When scrolling stops it calls notifyDataSetChanged,
 * so rows bound while moving are bound again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class ScrollAwareAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private boolean scrolling;
    private int lastScrollState = SCROLL_STATE_IDLE;

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll can fire without any state change, for example after a layout pass; the flag
        // follows the last reported state, so such a call while idle keeps it false.
        scrolling = lastScrollState != SCROLL_STATE_IDLE;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        lastScrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            scrolling = false;
            // Rebinding on idle lets visible rows fill in work that was skipped during the scroll.
            notifyDataSetChanged();
        } else {
            scrolling = true;
        }
    }

    @Override
    public abstract int getCount();

    @Override
    public abstract Object getItem(int position);
}
