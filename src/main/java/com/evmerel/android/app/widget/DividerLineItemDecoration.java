/*
 * Reserves a gap after qualifying RecyclerView items and paints a line drawable into it. The
 * drawable comes from the skin manager and is reloaded on every onDraw, unless setDivider has
 * installed a fixed one. getItemOffsets sizes the gap for each adapter position. drawVertical or
 * drawHorizontal, chosen by orientation, paints into the gaps of the attached children. Both sides
 * read the shared skipPosition, dividerPositions, NOT_DRAW_TAG, lineWidth and dividerHeight
 * fields.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.DensityUtil;
import com.solrito.skin.SkinManager;

import java.util.Arrays;

/**
 * Same position rules as DividerItemDecoration3. Band size is the drawable's intrinsic size (or
 * lineWidth) plus dividerHeight, as in getItemOffsets, and onDraw follows the set orientation.
 */
public class DividerLineItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    public static final String NOT_DRAW_TAG = "notDraw";

    private final Context context;

    private Drawable divider;

    /**
     * 不绘画分割线的位置
     */
    private int skipPosition = -1;

    /**
     * 添加分割线的位置
     */
    private int[] dividerPositions = new int[0];

    /**
     * 分割线高度（附加在分割线固有尺寸上）
     */
    private float dividerHeight = 0.0f;

    /**
     * Offset used instead of the drawable's size when the drawable reports no positive intrinsic size.
     */
    int lineWidth = DensityUtil.dpToPx(0.5f);

    private int orientation;

    /**
     * Set by setDivider and never cleared. While it is true, onDraw keeps the supplied drawable
     * instead of reloading the skin one.
     */
    private boolean customDivider;

    public DividerLineItemDecoration(Context context, int orientation) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        loadDivider(context);
        setOrientation(orientation);
        a.recycle();
    }

    public DividerLineItemDecoration(Context context, int orientation, int skipPosition) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        loadDivider(context);
        setOrientation(orientation);
        this.skipPosition = skipPosition;
        a.recycle();
    }

    public DividerLineItemDecoration(Context context, int orientation, int[] dividerPositions) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        loadDivider(context);
        setOrientation(orientation);
        // A null array is ignored, which keeps the empty default, so skipPosition alone decides
        // which items are excluded.
        if (dividerPositions != null) {
            this.dividerPositions = dividerPositions;
        }
        a.recycle();
    }

    private void loadDivider(Context context) {
        // Always fetches the same line drawable through the skin manager. The fixed bounds set
        // next are starting values, and the draw methods replace them with setBounds before each
        // draw.
        divider = SkinManager.getInstance().getDrawableByType(R.drawable.line_divider, "drawable");
        divider.setBounds(0, 0, 100, 4);
    }

    /**
     * A divider set here is kept; without one, onDraw reloads the divider from the skin manager
     * every time.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
        this.customDivider = true;
    }

    public void setDividerPositions(int[] dividerPositions) {
        this.dividerPositions = dividerPositions;
    }

    /**
     * Stored as a float but truncated by an int cast wherever it is added, so 1.7 adds 1 px.
     */
    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // The loop stops at childCount - 1, so the last attached child never gets a strip drawn
        // after it.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final int index = parent.getChildAdapterPosition(child);
            // With an empty list, every child except skipPosition is drawn; with a non-empty list,
            // only listed adapter positions are drawn and skipPosition is ignored.
            boolean draw = dividerPositions.length == 0 && index != skipPosition;
            for (int position : dividerPositions) {
                if (position == index) {
                    draw = true;
                }
            }
            if (draw && !NOT_DRAW_TAG.equals(child.getTag())) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                // Example: a drawable reporting intrinsic width -1, lineWidth 2 and dividerHeight
                // 1.5 give a strip 3 px wide, starting at the child's right margin edge.
                final int right = left + (divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : lineWidth) + (int)dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Tagged children are dropped before the position checks. skipPosition matters only
            // when dividerPositions is empty, as in getItemOffsets.
            if (NOT_DRAW_TAG.equals(child.getTag()) || (dividerPositions.length == 0 && index == skipPosition)) {
                continue;
            }
            if (dividerPositions.length > 0) {
                int position = index;
                boolean onDividerList = false;
                // 判断该分割线是否应被绘制在该位置
                int searchIndex = Arrays.binarySearch(dividerPositions, position);
                // binarySearch requires dividerPositions sorted in ascending order; otherwise a
                // listed position can be missed.
                if (searchIndex >= 0) {
                    onDividerList = true;
                }
                if (onDividerList) {
                    final int top = child.getBottom() + params.bottomMargin;
                    // Example: intrinsic height 0, lineWidth 2 and dividerHeight 3.9 give a band 5
                    // px tall below the child's bottom margin.
                    final int bottom = top + (divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : lineWidth) + (int)dividerHeight;
                    divider.setBounds(left, top, right, bottom);
                } else {
                    continue;
                }
            } else {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + (divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : lineWidth) + (int) dividerHeight;
                // Only this unlisted case is inset by DensityUtil.paddingPx on both sides; lines
                // at listed positions span the full padded width.
                divider.setBounds(left + DensityUtil.paddingPx, top, right - DensityUtil.paddingPx, bottom);
            }
            divider.draw(c);

        }
    }

    /**
     * Writes the same field as setDividerHeight; the two setters differ only in parameter type.
     */
    public void setDividerHeightPx(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
    }

    /**
     * Example: skipPosition 2 with dividerPositions {2, 5} still reserves a gap after item 2,
     * because a non-empty list replaces the skipPosition verdict.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        boolean skip = false;
        if (itemPosition == skipPosition) {
            skip = true;
        }
        if (dividerPositions.length > 0) {
            int position = itemPosition;
            boolean onDividerList = false;
            // 判断该分割线是否应被绘制在该位置
            for (int x : dividerPositions) {
                if (position == x) {
                    onDividerList = true;
                    break;
                }
            }
            skip = !onDividerList;
        }
        // The view laid out at this position.
        View child = parent.getLayoutManager().findViewByPosition(itemPosition);
        // findViewByPosition gives null for an item that is not laid out yet, and in that case the
        // tag cannot exclude it.
        if (child != null && NOT_DRAW_TAG.equals(child.getTag())) {
            skip = true;
        }
        // 排除掉最后一个分割线
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with 8 items, position 7 never gets a gap, even when it is listed.
        if (!skip && itemPosition == adapter.getItemCount() - 1) {
            skip = true;
        }
        if (skip) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            // The band size here is the one the draw methods compute: intrinsic size when it is
            // positive, otherwise lineWidth, plus the truncated dividerHeight.
            if (divider.getIntrinsicHeight() > 0) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight() + (int) dividerHeight);
            } else {
                outRect.set(0, 0, 0, lineWidth + (int) dividerHeight);
            }
        } else {
            if (divider.getIntrinsicWidth() > 0) {
                outRect.set(0, 0, divider.getIntrinsicWidth() + (int) dividerHeight, 0);
            } else {
                outRect.set(0, 0, lineWidth + (int) dividerHeight, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!customDivider) {
            loadDivider(context); // 每次绘制前重新从换肤管理器加载分割线
        }
        // HORIZONTAL draws strips to the right of children, which matches the right-side gap that
        // getItemOffsets reserves.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Any other value throws IllegalArgumentException; since the constructors call this,
     * construction fails on a bad orientation.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
