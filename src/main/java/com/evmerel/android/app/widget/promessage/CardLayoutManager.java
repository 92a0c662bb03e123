package com.evmerel.android.app.widget.promessage;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the adapter's items out as a stack of cards: the first item on top, at most three cards
 * shown, each card behind the top one lower by itemOffset. Touching the top card starts its swipe
 * through the given ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private static final int MAX_SHOWN = 3;
    private final RecyclerView recyclerView;
    private final ItemTouchHelper touchHelper;
    private final int itemOffset;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper, int itemOffset) {
        this.recyclerView = recyclerView;
        this.touchHelper = touchHelper;
        this.itemOffset = itemOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /** A wrap_content list takes the height of the stacked cards. */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int shown = Math.min(getItemCount(), MAX_SHOWN);
        // Added from the back, so the top card (position 0) is drawn last, above the others.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = getPaddingTop() + position * itemOffset;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            if (position == 0) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchHelper.startSwipe(holder);
                    }
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
