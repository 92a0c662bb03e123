/*
 * Draws one skin-provided divider between the rows of a vertical list or the columns of a
 * horizontal one, with optional filters on which items get one. getItemOffsets reserves space per
 * layout position, and onDraw reloads the divider drawable from SkinManager every frame before
 * drawing after the attached children. An item is skipped when it equals skipPosition, when a
 * non-empty dividerPositions list omits it, when its view's tag is NOT_DRAW_TAG, or when it is the
 * last adapter item.
 */
package com.evmerel.android.app.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

import java.util.Arrays;

/**
 * Simple implementation of {@link RecyclerView.ItemDecoration} that supports both {@link DividerFullLineItemDecoration#HORIZONTAL} and
 * {@link DividerFullLineItemDecoration#VERTICAL} as list orientation.
 */
public class DividerFullLineItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A row view whose tag equals this string gets no reserved divider space.
     */
    public static final String NOT_DRAW_TAG = "notDraw";
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    /**
     * Defaults to -1, which matches no position. Ignored whenever dividerPositions is non-empty.
     */
    private int skipPosition = -1;
    /**
     * Empty means every item may get a divider. drawVertical looks positions up with binary
     * search, so for vertical lists the array must be sorted ascending.
     */
    private int[] dividerPositions = new int[0];
    /**
     * Extra pixels added to the reserved space. In vertical drawing it is also the full height of
     * the drawn band.
     */
    private float dividerOffset = 0f;
    private int orientation;

    private final Context context;

    public DividerFullLineItemDecoration(Context context, int orientation) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        initDivider(context);

        setOrientation(orientation);
        a.recycle();
    }

    public DividerFullLineItemDecoration(Context context, int orientation, int skipPosition) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        initDivider(context);

        setOrientation(orientation);
        this.skipPosition = skipPosition;
        a.recycle();
    }

    public DividerFullLineItemDecoration(Context context, int orientation, int[] dividerPositions) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);

        initDivider(context);

        setOrientation(orientation);
        // A null array keeps the empty default, so every item stays eligible.
        if (dividerPositions != null) {
            this.dividerPositions = dividerPositions;
        }

        a.recycle();
    }

    /**
     * Fetches the current skin's drawable. onDraw calls this on every frame, so a drawable set
     * through setDivider is replaced before drawing.
     */
    private void initDivider(Context context) {
        divider = SkinManager.getInstance().getDrawableByType(
                R.drawable.line_divider, "drawable");
        divider.setBounds(0, 0, 100, 4);
    }

    public void setDivider(Drawable resid) {
        divider = resid;
    }

    public void setDividerPositions(int[] dividerPositions) {
        this.dividerPositions = dividerPositions;
    }

    public void setDividerOffset(float offset){
        this.dividerOffset = offset;
    }
    // draw horizontal divider
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            boolean listed = dividerPositions.length == 0;
            for (int p : dividerPositions) {
                if (p == position) {
                    listed = true;
                }
            }
            if (listed) {
                int left = child.getRight();
                int right = child.getRight() + divider.getIntrinsicHeight() + (int) dividerOffset;

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    // draw vertical divider
    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (dividerPositions.length > 0) {
                // binarySearch returns a non-negative index only on a match, and only when the
                // array is sorted.
                if (Arrays.binarySearch(dividerPositions, position) >= 0) {
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + (int) dividerOffset;
                    divider.setBounds(left, top, right, bottom);
                } else {
                    continue;
                }
            } else {
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + (int) dividerOffset;
                divider.setBounds(left, top, right, bottom);
            }

            divider.draw(c);
        }
    }

    /**
     * Fallback size used when the drawable reports an intrinsic size of zero.
     */
    final int defaultDividerSize = ScreenUtils2.dpToPx(0.5f);

    public void setDividerOffsetPx(int dividerOffsetPx) {
        this.dividerOffset = dividerOffsetPx;
    }

    public void setSkipPosition(int position) {
        this.skipPosition = position;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        boolean shouldSkip = itemPosition == skipPosition;

        // Skip the position
        if (dividerPositions.length > 0) {
            boolean notContains = true;
            for (int p : dividerPositions) {
                if (p == itemPosition) {
                    notContains = false;
                }
            }
            // A non-empty dividerPositions list overrides skipPosition completely: only listed
            // positions get space.
            shouldSkip = notContains;
        }

        // This finds only a holder already laid out at this position. When none is found, the tag
        // check does not apply.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(itemPosition);
        if (holder != null && NOT_DRAW_TAG.equals(holder.itemView.getTag())) {
            shouldSkip = true;
        }

        // The last adapter item never gets trailing space. getAdapter() is called without a null
        // check, so an adapter must be attached.
        if (!shouldSkip && (itemPosition == parent.getAdapter().getItemCount() - 1)) {
            shouldSkip = true;
        }

        if (shouldSkip) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // Example: an intrinsic height of 2 with an offset of 3 reserves 5px. An intrinsic
            // height of 0 falls back to 0.5dp plus 3.
            if (divider.getIntrinsicHeight() != 0) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight() + (int) dividerOffset);
            } else {
                outRect.set(0, 0, 0, defaultDividerSize + (int) dividerOffset);
            }
        } else {
            if (divider.getIntrinsicWidth() != 0) {
                outRect.set(0, 0, divider.getIntrinsicWidth() + (int) dividerOffset, 0);
            } else {
                outRect.set(0, 0, defaultDividerSize + (int) dividerOffset, 0);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        initDivider(context);
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void setOrientation(int orientation) {
        // Only the two constants are accepted. Any other value throws before the field changes.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
