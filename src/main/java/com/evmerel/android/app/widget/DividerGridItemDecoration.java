package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid (or the rows of a list), filled with a colour. The
 * horizontal gap is between columns, the vertical one between rows; optional lines above the
 * first row and below the last, and header items that get no gap.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int headerCount;
    private final boolean topLine;
    private final boolean bottomLine;
    private final Paint paint = new Paint();

    /** Hairlines in the default divider grey. */
    public DividerGridItemDecoration(Context context) {
        this(context, Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2)),
                android.R.color.darker_gray);
    }

    public DividerGridItemDecoration(Context context, int space, int colorRes) {
        this(context, space, space, colorRes);
    }

    public DividerGridItemDecoration(Context context, int horizontalSpace, int verticalSpace, int colorRes) {
        this(context, horizontalSpace, verticalSpace, 0, 0, 0, colorRes);
    }

    /**
     * @param headerCount items at the start that get no gap
     * @param topLine     1 to put a vertical gap above the first row
     * @param bottomLine  1 to put a vertical gap below the last row
     */
    public DividerGridItemDecoration(Context context, int horizontalSpace, int verticalSpace, int headerCount,
                                     int topLine, int bottomLine, int colorRes) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.headerCount = headerCount;
        this.topLine = topLine == 1;
        this.bottomLine = bottomLine == 1;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        int itemCount = state.getItemCount() - headerCount;
        int rows = (itemCount + spanCount - 1) / spanCount;
        int row = position / spanCount;
        // Each column gives up an equal share of the gaps, so all cells keep the same width.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = row == 0 && topLine ? verticalSpace : 0;
        outRect.bottom = row < rows - 1 || bottomLine ? verticalSpace : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < headerCount) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            parent.getLayoutManager().calculateItemDecorationsForChild(child, offsets);
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left - offsets.left, top - offsets.top, right + offsets.right, top, paint);
            canvas.drawRect(left - offsets.left, bottom, right + offsets.right, bottom + offsets.bottom, paint);
            canvas.drawRect(left - offsets.left, top, left, bottom, paint);
            canvas.drawRect(right, top, right + offsets.right, bottom, paint);
        }
    }
}
