/*
 * Spaces and paints dividers between RecyclerView items, using a drawable loaded either through
 * the SkinManager or straight from resources. getItemOffsets decides for each adapter position
 * whether the item gets a trailing gap, sized to the drawable's intrinsic size plus dividerOffset.
 * onDraw reloads the drawable and paints it with drawVertical. The items that qualify depend on
 * skipPosition, on the dividerPositions list (which replaces the skipPosition verdict when it is
 * non-empty), on the NOT_DRAW_TAG view tag and on the last adapter item, which never gets a gap.
 * The setters only change fields, so their effect shows on the next offset or draw pass.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.solrito.skin.SkinManager;

import java.util.Arrays;

public class DividerItemDecoration3 extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    public static final int VERTICAL = LinearLayout.VERTICAL;

    /**
     * An item view whose tag equals this string gets no gap in getItemOffsets. The check uses
     * equals, so any other tag, or no tag, leaves the item eligible.
     */
    public static final String NOT_DRAW_TAG = "notDraw";

    private final Context context;

    /**
     * -1 means no resource was chosen. loadDivider then falls back to the skin default when
     * useDefaultDivider is true, and loads nothing when it is false.
     */
    private int dividerResId = -1;

    /**
     * 为真时通过换肤管理器加载分割线（未指定资源时使用默认资源），为否时直接加载指定资源
     */
    private boolean useDefaultDivider = true;

    /**
     * Replaced by loadDivider on every onDraw call. Its bounds are set again before each draw, so
     * no bounds carry over from one child to the next.
     */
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
     * 分割线尺寸上附加的偏移量
     */
    private int dividerOffset = 0;

    /**
     * Holds only HORIZONTAL or VERTICAL, which setOrientation enforces. getItemOffsets reads it to
     * choose a bottom gap or a right gap, but onDraw ignores it.
     */
    private int orientation;

    /**
     * Uses the skin default divider and gives a gap to every item except the last.
     */
    public DividerItemDecoration3(Context context, int orientation) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        loadDivider(context);
        setOrientation(orientation);
        a.recycle();
    }

    public DividerItemDecoration3(Context context, int orientation, int dividerResId, boolean
            useDefaultDivider) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Both fields must be stored before loadDivider runs, because loadDivider reads them to
        // choose the drawable source.
        this.dividerResId = dividerResId;
        this.useDefaultDivider = useDefaultDivider;
        loadDivider(context);
        setOrientation(orientation);
        a.recycle();
    }

    public DividerItemDecoration3(Context context, int orientation, int skipPosition) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        loadDivider(context);
        setOrientation(orientation);
        // Set after loadDivider because loading does not depend on it; it only affects
        // getItemOffsets.
        this.skipPosition = skipPosition;
        a.recycle();
    }

    public DividerItemDecoration3(Context context, int orientation, int[] dividerPositions) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        loadDivider(context);
        setOrientation(orientation);
        // A null array is ignored, so the empty default stays and every item except the last
        // qualifies for a gap.
        if (dividerPositions != null) {
            this.dividerPositions = dividerPositions;
        }
        a.recycle();
    }

    /**
     * Picks the drawable in one of three ways: the skin manager with the given id, the skin
     * manager with the app default when no id was given, or ContextCompat with the given id when
     * useDefaultDivider is false. With useDefaultDivider false and no id, divider keeps its
     * previous value.
     */
    private void loadDivider(Context context) {
        if (useDefaultDivider) {
            if (dividerResId != -1) {
                divider = SkinManager.getInstance().getDrawableByType(dividerResId,
                        "drawable");
            } else {
                divider = SkinManager.getInstance().getDrawableByType(R.drawable.find_recommend_divider,
                        "drawable");
            }
        } else {
            if (dividerResId != -1) {
                divider = ContextCompat.getDrawable(context, dividerResId);
            }
        }

    }

    public void setDividerPositions(int[] dividerPositions) {
        this.dividerPositions = dividerPositions;
    }

    public void setDividerOffset(int dividerOffset) {
        this.dividerOffset = dividerOffset;
    }

    public void setSkipPosition(int skipPosition) {
        this.skipPosition = skipPosition;
    }

    /**
     * Paints a full-height strip to the right of each child whose index among the attached
     * children, not its adapter position, appears in dividerPositions. The strip's width is the
     * intrinsic height plus dividerOffset. With an empty list it draws nothing, and onDraw never
     * calls it.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            for (int position : dividerPositions) {
                if (position == i) {
                    final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + divider.getIntrinsicHeight() + dividerOffset;
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
            }
        }
    }

    /**
     * Runs for every attached child, including the last, and checks neither skipPosition nor
     * NOT_DRAW_TAG. With an empty list, each child gets a strip across the padded width below its
     * bottom margin. With a list, listed adapter positions get that strip, while any other child
     * gets the drawable stretched over its own bounds.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (dividerPositions.length > 0) {
                int position = index;
                boolean onDividerList = false;
                // 判断该分割线是否应被绘制在该位置
                int searchIndex = Arrays.binarySearch(dividerPositions, position);
                // binarySearch needs dividerPositions sorted in ascending order; in an unsorted
                // array, a listed position can be missed.
                if (searchIndex >= 0) {
                    onDividerList = true;
                }
                if (onDividerList) {
                    // Example: child bottom 200, bottomMargin 8, intrinsic height 2 and
                    // dividerOffset 4 give a strip with top 208 and bottom 214.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight() + dividerOffset;
                    divider.setBounds(left, top, right, bottom);
                } else {
                    divider.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            } else {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight() + dividerOffset;
                divider.setBounds(left, top, right, bottom);
            }
            divider.draw(c);

        }
    }

    /**
     * Example: skipPosition 2 with dividerPositions {2, 5} still gives item 2 a gap, because a
     * non-empty list replaces the skipPosition result; item 3 gets no gap.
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
        // Look up the child whose layout position is itemPosition, so the tag check applies to
        // the item being measured.
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(itemPosition);
        View child = holder != null ? holder.itemView : null;
        // findViewHolderForLayoutPosition gives null for an item that is not laid out, so the tag
        // can only exclude items that already have a view.
        if (child != null && NOT_DRAW_TAG.equals(child.getTag())) {
            skip = true;
        }
        // 排除掉最后一个分割线
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Example: with 10 items, position 9 gets no gap even when it appears in dividerPositions.
        if (!skip && itemPosition == adapter.getItemCount() - 1) {
            skip = true;
        }
        if (skip) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // VERTICAL reserves the intrinsic height plus offset below the item; HORIZONTAL reserves
        // the intrinsic width plus offset to its right.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight() + dividerOffset);
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth() + dividerOffset, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        loadDivider(context); // 每次绘制前重新从换肤管理器加载分割线
        // Drawing always goes through drawVertical, whatever orientation is set.
        drawVertical(c, parent);
    }

    /**
     * Any other value throws IllegalArgumentException, and since every constructor calls this, an
     * invalid orientation makes construction fail.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

}
