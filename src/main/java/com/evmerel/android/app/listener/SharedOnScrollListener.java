/*
 * Defines a callback that passes a scrolled view, its vertical offset, and a pager position.
 */
package com.evmerel.android.app.listener;

import android.view.View;

public interface SharedOnScrollListener {
    void onScroll(View scrollableView, int scrollY, int pagerPosition);
}
