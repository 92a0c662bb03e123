package com.evmerel.android.app.widget.promessage;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe handling of a card stack: the top card goes left or right, its item leaves the list the
 * adapter shows, and the cards behind move up while it is dragged.
 *
 * @param <T> the type of the cards' items
 */
public class CardItemTouchHelperCallBack<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private final OnSwipeListener<T> listener;
    private final int itemOffset;

    public CardItemTouchHelperCallBack(RecyclerView.Adapter adapter, List<T> dataList, OnSwipeListener<T> listener, int itemOffset) {
        this.adapter = adapter;
        this.dataList = dataList;
        this.listener = listener;
        this.itemOffset = itemOffset;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the top card, the adapter's first item, can be swiped.
        int swipeFlags = viewHolder.getBindingAdapterPosition() == 0 ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getBindingAdapterPosition();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T removed = dataList.remove(position);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, removed, direction);
            if (dataList.isEmpty()) {
                listener.onSwipedClear();
            }
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = threshold == 0 ? 0 : Math.max(-1f, Math.min(1f, dX / threshold));
        // Cards behind the top one move up by their share of one offset as the top card leaves.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count - 1; i++) {
            android.view.View child = recyclerView.getChildAt(i);
            int level = count - 1 - i;
            child.setTranslationY(itemOffset * (level - Math.abs(ratio)) - itemOffset * level);
        }
        if (listener != null) {
            listener.onSwiping(viewHolder, ratio, ratio < 0 ? ItemTouchHelper.LEFT : ratio > 0 ? ItemTouchHelper.RIGHT : 0);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setTranslationY(0f);
        }
    }
}
