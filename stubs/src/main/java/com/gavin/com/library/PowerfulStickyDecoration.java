// Stand-in for the StickyDecoration library's PowerfulStickyDecoration (com.gavin.com.library),
// written for this project: a RecyclerView decoration that puts the listener's group view above the
// first row of each group (rows of a group share a group name), keeps the current group's header
// stuck at the top (pushed up by the next one), and draws a divider between rows of a group.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

/**
 * Taps on a header do nothing in this stub, whereas the library's Builder also takes an
 * OnGroupClickListener that is told which group was tapped.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;
    private final Paint paint = new Paint();
    private final SparseArray<View> cache = new SparseArray<>();
    private int groupHeight;
    private int groupBackground = Color.TRANSPARENT;
    private int divideHeight;
    /**
     * This stays a fixed grey because the Builder in this stub has no way to set it, whereas the
     * StickyDecoration library's Builder sets this colour through setDivideColor.
     */
    private int divideColor = Color.parseColor("#CCCCCC");
    private boolean cacheEnable = true;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final PowerfulStickyDecoration decoration;

        private Builder(PowerGroupListener listener) {
            decoration = new PowerfulStickyDecoration(listener);
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            decoration.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            return this;
        }

        public Builder setDivideHeight(int divideHeight) {
            decoration.divideHeight = divideHeight;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return decoration;
        }
    }

    /** Drops the header views built so far, so the next draw builds them again. */
    public void clearCache() {
        cache.clear();
    }

    public void setCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
        if (!cacheEnable) cache.clear();
    }

    private boolean isFirstInGroup(int position) {
        return position == 0 || !TextUtils.equals(listener.getGroupName(position - 1), listener.getGroupName(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || listener.getGroupName(position) == null) return;
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || listener.getGroupName(position) == null) continue;
            if (i == 0) {
                int bottom = Math.max(groupHeight, child.getTop());
                int next = position + 1;
                if (next < state.getItemCount() && isFirstInGroup(next) && child.getBottom() < bottom) {
                    bottom = child.getBottom();
                }
                drawHeader(c, position, left, right, bottom);
            } else if (isFirstInGroup(position)) {
                drawHeader(c, position, left, right, child.getTop());
            } else if (divideHeight > 0) {
                paint.setColor(divideColor);
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), paint);
            }
        }
    }

    private void drawHeader(Canvas c, int position, int left, int right, int bottom) {
        int top = bottom - groupHeight;
        paint.setColor(groupBackground);
        c.drawRect(left, top, right, bottom, paint);
        View view = cacheEnable ? cache.get(position) : null;
        if (view == null) {
            view = listener.getGroupView(position);
            if (view == null) return;
            view.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, right - left, groupHeight);
            if (cacheEnable) cache.put(position, view);
        }
        c.save();
        c.translate(left, top);
        view.draw(c);
        c.restore();
    }
}
