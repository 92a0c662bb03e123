/*
 * Two static helpers: one reports horizontal scroll progress as a fraction, the other smoothly
 * scrolls a list so a given position lands at the top.
 */
package com.evmerel.android.app.util.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollUtil {
    public static float getScrollXFloat(RecyclerView recyclerView) {
        float extent = recyclerView.computeHorizontalScrollExtent();
        float offset = recyclerView.computeHorizontalScrollOffset();
        float range = recyclerView.computeHorizontalScrollRange();
        // Example: range 1000, extent 400, offset 300 gives 300 / 600 = 0.5; when the content fits
        // (range not above extent) 0 is returned and no division by zero occurs.
        float f = range > extent ? offset / (range - extent) : 0f;
        return f;
    }

    /**
     * 平滑滚动到position位置（即指定位置显示到最上方）
     */
    public static void smoothScrollToPositionTop(RecyclerView mRecyclerView, int position) {
        LinearSmoothScroller mScroller = new LinearSmoothScroller(mRecyclerView.getContext()) {

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Returns 130 ms for any distance dx, so the duration does not grow with how far
                // the scroll goes.
                return 130;
            }
            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target item's top edge with the list's top.
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // The layout manager must be a LinearLayoutManager or subclass, or the cast below throws.
        mScroller.setTargetPosition(position);
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).startSmoothScroll(mScroller);
    }
}
