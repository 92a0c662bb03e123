package com.evmerel.android.app.util.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll helpers for horizontal tab and indicator lists.
 */
public class RecyclerViewUtils {

    /** How far the list is scrolled, from 0 (start) to 1 (end); 0 when it can't scroll. */
    public static float getScrollRatio(RecyclerView recyclerView) {
        boolean horizontal = recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager().canScrollHorizontally();
        int offset = horizontal ? recyclerView.computeHorizontalScrollOffset() : recyclerView.computeVerticalScrollOffset();
        int range = horizontal
                ? recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent()
                : recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        return range <= 0 ? 0f : Math.min(1f, Math.max(0f, offset / (float) range));
    }

    /** Brings the item at the position to the start of the list. */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
