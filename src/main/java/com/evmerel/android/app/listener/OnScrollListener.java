/*
 * Defines a callback that passes list scroll values together with a page position.
 */
package com.evmerel.android.app.listener;

import android.widget.AbsListView;

public interface OnScrollListener {
    void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition);
}
