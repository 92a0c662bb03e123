/*
 * Adds a fixed pixel gap after every list item except the last one. The side of the gap depends on
 * the orientation value given to the constructor.
 */
package com.evmerel.android.app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in pixels. The no-argument constructor keeps 10 and VERTICAL.
     */
    private int spacing = 10;
    private int orientation = LinearLayoutManager.VERTICAL;

    public SpacingItemDecoration(){

    }

    public SpacingItemDecoration(int space,int orientation) {
        this.spacing = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Compares the adapter position with the item count from state, so the last item is
        // recognised by position, not by child index.
        int itemPosition = parent.getChildAdapterPosition(view);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The item whose adapter position equals the total item count minus one gets no
            // gap.
            if (itemPosition != state.getItemCount() - 1) {
                outRect.left = 0;
                // With VERTICAL the gap goes on the right edge.
                outRect.right = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        } else {
            // Any orientation other than VERTICAL puts the gap on the bottom edge. For example,
            // with 5 items and spacing 10, items 0 to 3 get 10 px and item 4 gets 0.
            if (itemPosition != state.getItemCount() - 1) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
