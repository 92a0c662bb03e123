/*
 * Draws grid lines around items laid out three per row, using either the theme's listDivider
 * drawable or a supplied one. When built with a color, each line is also drawn as a solid-color
 * rectangle. Only onDraw is overridden, so no space is reserved and lines fall in the gaps left by
 * the layout or margins, with children painted afterwards covering any overlap. The three-per-row
 * grouping comes from child indexes, not adapter positions.
 */
package com.evmerel.android.app.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDivider extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Line thickness in pixels. It is 1 unless a constructor sets it.
     */
    private int dividerSize = 1;
    /**
     * Non-null only with the color constructor. In that case each line is drawn with the drawable
     * first and then with this paint.
     */
    private Paint paint;

    public final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public GridDivider(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * Custom divider will be used
     */
    public GridDivider(Context context, int dividerSize, int dividerColor) {
        // Starts from the theme divider, so the drawable is still drawn beneath the colored
        // rectangle.
        this(context);
        this.dividerSize = dividerSize;
        paint = new Paint();
        paint.setColor(dividerColor);
    }

    public GridDivider(Context context, int dividerSize, Drawable dividerDrawable) {
        this(context);
        this.dividerSize = dividerSize;
        this.divider = dividerDrawable;
    }

    /**
     * Each child gets a line below its bottom margin, extended dividerSize past its left margin so
     * adjoining lines meet at the corners. The first three attached children (i / 3 == 0) also get
     * a line along their top edge, which closes the top of the first visible row.
     */
    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin - dividerSize;
            final int right = child.getRight() + params.rightMargin;
            int top;
            int bottom;

            if (i / 3 == 0) {
                top = child.getTop();
                bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
                if (paint != null) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            }

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

    }

    /**
     * Each child gets a line that ends at the outer edge of its right margin, because left and
     * right are both shifted back by dividerSize. Children at indexes 0, 3, 6 and so on (i % 3 ==
     * 0) also get a line starting at their left edge, which closes the grid's left side. Example
     * with dividerSize 2, right edge 300 and no margin: the line spans 300 to 302 before the shift
     * and 298 to 300 after it.
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            int left;
            int right;

            if (i % 3 == 0) {
                left = child.getLeft();
                right = left + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
                if (paint != null) {
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
            } else {
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
            }

            divider.setBounds(left - dividerSize, top, right - dividerSize, bottom);
            divider.draw(canvas);
            if (paint != null) {
                canvas.drawRect(left - dividerSize, top, right - dividerSize, bottom, paint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        // Horizontal lines are drawn first, then vertical lines over them.
        drawHorizontalDividers(canvas, parent);
        drawVerticalDividers(canvas, parent);
    }
}
