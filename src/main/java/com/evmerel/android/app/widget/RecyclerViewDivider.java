/*
 * Reserves height pixels below every item through getItemOffsets. In onDraw, it fills that strip
 * under each attached child with a translucent black line, which is drawn beneath the items.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin divider line below each row of a vertical list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private static final int LINE_COLOR = 0x1A000000;

    private final int height;
    private final Paint paint = new Paint();

    private RecyclerViewDivider(int height) {
        this.height = height;
        paint.setColor(LINE_COLOR);
    }

    /** A divider of the given height in pixels. */
    public static RecyclerViewDivider create(Context context, int heightPx) {
        return new RecyclerViewDivider(heightPx);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every item, the last one included, gets the bottom gap.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the child's layout bounds, ignoring translation and margins, so the line spans
            // the child's width just under its bottom edge.
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
