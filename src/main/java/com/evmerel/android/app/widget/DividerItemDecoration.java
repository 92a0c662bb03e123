/*
 * Draws dividers between RecyclerView items and reserves the space they need. getItemOffsets
 * decides each position's gap from notDrawPosition, drawPositions, a "notDraw" view tag and the
 * last-item rule. hasGap reruns that decision so drawHorizontal, and drawVertical when no
 * drawPositions are set, draw a line only where space was reserved. onDraw reloads the drawable
 * through updateDivider and then draws lines right of items in horizontal orientation, or below
 * items in vertical orientation. In both the offset and the drawn line, the thickness is the
 * drawable's intrinsic size plus lineWidth.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.solrito.skin.SkinManager;

import java.util.Arrays;

/**
 * 自定义分割线，可按位置控制是否绘制。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 横向线
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    /**
     * 竖线
     */
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;
    /**
     * Tag 不绘制
     */
    public static final String TAG_NOT_DRAW = "notDraw";
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Kept so onDraw can reload the drawable on each frame.
     */
    private final Context context;
    /**
     * -1 means no custom drawable. With the skin on, the default skin drawable is used; with the
     * skin off, the same default drawable is loaded from resources.
     */
    private int dividerResId = -1;
    private boolean skinEnabled = true;
    /**
     * Reloaded at the start of every onDraw; getItemOffsets reads whichever instance was loaded
     * last.
     */
    private Drawable divider;
    /**
     * Holds HORIZONTAL_LIST or VERTICAL_LIST, as enforced by setOrientation, and selects both the
     * offset axis and the draw routine.
     */
    private int orientation;
    /**
     * 不绘制
     */
    private int notDrawPosition = -1;
    /**
     * Empty means no whitelist. When non-empty, only listed positions get a gap, and the array
     * must be sorted ascending because drawVertical looks positions up with a binary search.
     */
    private int[] drawPositions = new int[]{};

    /**
     * Extra pixels added to the drawable's intrinsic size, both for the reserved offset and for
     * the drawn thickness.
     */
    private int lineWidth = 0;
    /** Space left blank before each horizontal divider's start (px). */
    private int leftInset = 0;

    /**
     * Uses the default drawable with the skin on and no position rules; an invalid orientation
     * makes setOrientation throw IllegalArgumentException.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        updateDivider(context);
        setOrientation(orientation);
        a.recycle();
    }

    /**
     * 构造方法
     * @param drawableResId 分割线 -1，使用默认
     * @param skinEnabled true 启用
     */
    public DividerItemDecoration(Context context, int orientation, int drawableResId,boolean skinEnabled){
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // Both fields are set before updateDivider so the first drawable comes from the requested
        // resource and source.
        this.dividerResId = drawableResId;
        this.skinEnabled = skinEnabled;
        updateDivider(context);
        setOrientation(orientation);
        a.recycle();
    }

    /**
     * Called from every constructor and at the start of each onDraw, so a skin change shows on the
     * next draw without rebuilding the decoration.
     */
    private void updateDivider(Context context) {
        if (skinEnabled) {
            if (dividerResId == -1) {
                divider = SkinManager.getInstance().getDrawableByType(R.drawable.find_recommend_divider,"drawable");
            } else {
                divider = SkinManager.getInstance().getDrawableByType(dividerResId,"drawable");
            }
        } else {
            divider = ContextCompat.getDrawable(context,
                    dividerResId == -1 ? R.drawable.find_recommend_divider : dividerResId);
        }
    }

    /**
     * 构造方法
     *
     * @param notDrawPosition 不绘制的位置
     */
    public DividerItemDecoration(Context context, int orientation, int notDrawPosition) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        updateDivider(context);
        setOrientation(orientation);
        // Only getItemOffsets reads this, and a non-empty drawPositions overrides it.
        this.notDrawPosition = notDrawPosition;
        a.recycle();
    }

    /**
     * @param drawPositions 绘制的位置
     */
    public DividerItemDecoration(Context context, int orientation, int[] drawPositions) {
        this.context = context;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        updateDivider(context);
        setOrientation(orientation);
        // A null array keeps the empty default, so no whitelist applies.
        if (drawPositions != null) {
            this.drawPositions = drawPositions;
        }
        a.recycle();
    }


    /**
     * 只在留有间隔的子项右侧绘制竖向分割线
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Lines appear only where getItemOffsets reserved space, which excludes the last item.
            if (hasGap(parent, child)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                        child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                // The thickness drawn is the drawable's intrinsic width plus lineWidth.
                final int right = left + divider.getIntrinsicWidth() + lineWidth;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }


    /**
     * 在子项下方绘制横向分割线；设置了 drawPositions 时只在其中的适配器位置绘制
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Lines start leftInset pixels after the left padding and end at the right padding.
        final int left = parent.getPaddingLeft() + leftInset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The drawPositions lookup uses the adapter position, while hasGap uses the layout
            // position.
            int childAdapterPosition = parent.getChildAdapterPosition(child);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // With drawPositions set, hasGap is not consulted and every child draws. Listed
            // positions get a line below them, and other positions get the drawable stretched over
            // the child's own bounds.
            if(drawPositions.length > 0){
                // Example: with drawPositions {1, 3}, a 2px drawable and lineWidth 1, the child at
                // position 3 with bottom 400 and no margin gets a line from y 400 to 403.
                if(Arrays.binarySearch(drawPositions,childAdapterPosition) >= 0){
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight() + lineWidth;
                    divider.setBounds(left, top, right, bottom);
                }else{
                    //清除间隔 全屏
                    divider.setBounds(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
                }
            }else{
                if (!hasGap(parent, child)) {
                    continue;
                }
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight() + lineWidth;
                divider.setBounds(left, top, right, bottom);
            }

            // Every child that reaches this point is drawn; only the bounds differ.
            divider.draw(c);

        }
    }

    /**
     * RecyclerView's default per-view getItemOffsets forwards here with the view's layout
     * position.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // isDrew true means no gap, which gives a zero offset and, through hasGap, no line.
        boolean isDrew = false;
        if (itemPosition == notDrawPosition) {
            isDrew = true;
        }

        // Resetting the flag here makes drawPositions override notDrawPosition, so a listed item
        // gets a gap even if it equals notDrawPosition.
        if (drawPositions.length > 0) {
            isDrew = true;
            for (int i : drawPositions) {
                if (i == itemPosition) {
                    isDrew = false;
                    break;
                }
            }
        }
        // The tag check looks at the child laid out at this position.
        final View itemView = parent.getLayoutManager().findViewByPosition(itemPosition);
        // The tag overrides both position rules; when no view is laid out at the position yet,
        // findViewByPosition returns null and the tag is ignored.
        if (itemView != null && TAG_NOT_DRAW.equals(itemView.getTag())) {
            isDrew = true;
        }
        if (!isDrew) {
            // The last adapter item never gets a gap, so nothing follows the end of the list.
            // Example: with 5 items, position 4 gets a zero offset even when listed in
            // drawPositions.
            if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                isDrew = true;
            }
        }
        if (isDrew) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (orientation == VERTICAL_LIST) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight() + lineWidth);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth() + lineWidth, 0);
            }
        }
    }

    private boolean hasGap(RecyclerView parent, View child) {
        final Rect gap = new Rect();
        getItemOffsets(gap, parent.getChildLayoutPosition(child), parent);
        // A gap needs the intrinsic size plus lineWidth to be above zero.
        return gap.right > 0 || gap.bottom > 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The drawable is reloaded before bounds are set, so skin changes apply to this frame's
        // lines.
        updateDivider(context);
        if (orientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    /**
     * 绘制的 position 数组
     */
    public void setDrawPositions(int[] drawPositions) {
        this.drawPositions = drawPositions;
    }

    /**
     * 分割线额外宽度
     */
    public void setLeftInset(int px) {
        // Moves only the start of lines drawn in vertical orientation; reserved offsets stay the
        // same.
        leftInset = px;
    }

    public void setLineWidth(int px) {
        lineWidth = px;
    }

    /**
     * 不绘制分割线的位置
     */
    public void setNotDrawPosition(int notDrawPosition) {
        this.notDrawPosition = notDrawPosition;
    }

    /**
     * 设置方向
     */
    public void setOrientation(int orientation) {
        // Anything other than the two LinearLayoutManager constants is rejected, so the
        // constructors throw on a bad orientation.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
