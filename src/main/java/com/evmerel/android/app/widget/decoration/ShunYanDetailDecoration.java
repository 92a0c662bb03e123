/*
 * Sizes and paints the gap below each row using item types reported by a callback. A row followed
 * by the same type gets 0.5dp, a change of type gets 20dp, and the last adapter item gets 10dp.
 * getItemOffsets reserves that height, and onDraw fills it in white from the current skin,
 * painting the 20dp gap as two 10dp rectangles.
 */
package com.evmerel.android.app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

public class ShunYanDetailDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final ShunYanDecorationCallback callback;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShunYanDetailDecoration(Context context, ShunYanDecorationCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Compares the row's type with the next row's type through the callback, so the callback must
     * answer for every position up to the last. An adapter must be attached. Example in a
     * five-item list: position 4 gets 10dp without the callback being consulted.
     */
    private int getDividerHeight(int position, RecyclerView parent) {
        int result;
        if (position == parent.getAdapter().getItemCount() - 1) {
            result = ScreenUtils2.dpToPxInt(10);
        } else if (callback.getPositionItemType(position) == callback.getPositionItemType(position + 1)) {
            result = ScreenUtils2.dpToPx(0.5f);
        } else {
            result = ScreenUtils2.dpToPxInt(20);
        }
        return result;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the bottom edge is set. The other sides keep the values the superclass set.
        outRect.bottom = getDividerHeight(parent.getChildAdapterPosition(view), parent);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            // Uses the child's untranslated bottom, so during animations the gap stays at the
            // laid-out position.
            final float top = child.getBottom();
            final int dividerHeight = getDividerHeight(childPosition, parent);
            final float bottom = top + dividerHeight;
            // The drawing branch is chosen by matching the height back to the sizes
            // getDividerHeight returns.
            if (dividerHeight == ScreenUtils2.dpToPxInt(10)) {
                paint.setColor(SkinManager.getInstance().getColor(R.color.white));
                c.drawRect(left, top, right, bottom, paint);
            } else if (dividerHeight == ScreenUtils2.dpToPxInt(20)) {
                paint.setColor(SkinManager.getInstance().getColor(R.color.white));
                c.drawRect(left, top, right, top + ScreenUtils2.dpToPxInt(10), paint);
                paint.setColor(SkinManager.getInstance().getColor(R.color.white));
                c.drawRect(left, top + ScreenUtils2.dpToPxInt(10), right, bottom, paint);
            } else {
                paint.setColor(SkinManager.getInstance().getColor(R.color.white));
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Supplies an item type for each adapter position. Only equality between neighbouring
     * positions matters.
     */
    public interface ShunYanDecorationCallback {
        int getPositionItemType(int position);
    }

}
