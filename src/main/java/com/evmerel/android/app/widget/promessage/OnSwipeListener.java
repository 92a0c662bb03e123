package com.evmerel.android.app.widget.promessage;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears the swipes of a card stack laid out by CardLayoutManager.
 *
 * @param <T> the type of the cards' items
 */
public interface OnSwipeListener<T> {

    /** While the top card moves: ratio runs from -1 (left) to 1 (right); direction is an ItemTouchHelper direction. */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /** The top card left the stack: its item, and the ItemTouchHelper direction it went. */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    /** The last card left the stack. */
    void onSwipedClear();
}
