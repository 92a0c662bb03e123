/*
 * Abstract list adapter that doubles as a scroll listener: it rebinds the rows once scrolling
 * settles, and uses positions as item ids.
 */
package com.evmerel.android.app.adapter;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

public abstract class AbsScrollAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle state triggers a rebind; touch-scrolling and flinging change nothing.
		if (scrollState == SCROLL_STATE_IDLE) {
			notifyDataSetChanged();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
