/*
 * Separates list rows by comparing each item with the one after it in a list supplied through
 * setItems, and reserves either a thin 0.5dp gap or a thick 15dp gap below the row. getItemOffsets
 * and onDraw both ask getDividerHeight about a row's layout position, so the list given to
 * setItems must match the adapter's data in order and size. Thin gaps are painted as an inset
 * line. Thick gaps are painted as a white band over a 5dp strip in the stand_background skin
 * color.
 */
package com.evmerel.android.app.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class BoughtOrSubscribeDecoration extends RecyclerView.ItemDecoration {
    /**
     * Indexed by layout position. With an empty list every row gets a zero gap.
     */
    private List<Object> items = new ArrayList<>();

    private final Rect bounds = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int thickDividerHeight = ScreenUtils2.dpToPxInt(15);
    /**
     * onDraw picks the thin style by comparing a row's gap to this exact value, so it must differ
     * from the thick height.
     */
    private final int thinDividerHeight = ScreenUtils2.dpToPx(0.5f);

    private final int shadowHeight = ScreenUtils2.dpToPxInt(5);

    /**
     * Returns 0 for out-of-range positions and for the last item. Example with [Course topic 1,
     * Course topic 1, Course topic 2, other]: position 0 gets thin, position 1 gets thick because
     * the topics differ, position 2 gets thick because the classes differ, and position 3 gets
     * zero.
     */
    private int getDividerHeight(int position) {
        if (position < 0 || position >= items.size()) {
            return 0;
        }

        if (position < items.size() - 1) {
            Object item = items.get(position);
            Object nextItem = items.get(position + 1);

            if (item.getClass() != nextItem.getClass()) {
                return thickDividerHeight;
            } else {
                if (item.getClass() == Course.class) {
                    if (isSameItemType(item, nextItem)) {
                        return thinDividerHeight;
                    } else {
                        return thickDividerHeight;
                    }
                } else {
                    return thinDividerHeight;
                }
            }
        } else {
            return 0;
        }
    }

    /**
     * Two non-null objects of exactly the same class match. Two Course objects must also have
     * equal topic types, compared with equals on a's value, so a Course passed as a must have a
     * non-null topic type.
     */
    public boolean isSameItemType(Object a, Object b) {
        boolean result = false;

        if (a == null || b == null || !a.getClass().equals(b.getClass())) {
            result = false;
        } else {
            if (a instanceof Course) {
                Course courseA = (Course) a;
                Course courseB = (Course) b;
                if (courseA.getTopic_type().equals(courseB.getTopic_type())) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Uses the layout position so the index lines up with rows as laid out, the same index
        // onDraw uses.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int count = parent.getChildCount();
        // Every loop pass computes the same value. When the parent has no children yet, the
        // initial 0.5dp is kept instead.
        int dividerHeight = ScreenUtils2.dpToPx(0.5f);
        for (int i = 0; i < count; i++) {
            dividerHeight = getDividerHeight(itemPosition);
        }
        // Only bottom space is reserved, because each divider belongs below its own row.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        final int left;
        final int right;
        // When the list clips to padding, dividers are clipped to the padded area so nothing is
        // painted under the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation keeps the divider attached to a row while the row animates.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            final int itemPosition = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            final int top = bottom - getDividerHeight(itemPosition);
            // A thin gap becomes a line inset 15dp on each side, with the thick height reused as
            // the horizontal margin.
            if (getDividerHeight(itemPosition) == thinDividerHeight) {
                paint.setColor(SkinManager.getInstance().getColor(R.color.shape_out));
                c.drawRect(thickDividerHeight, top, right - thickDividerHeight, bottom, paint);
            } else {
                // A thick gap is white above and a shadowHeight strip below. For 15dp that is 10dp
                // of white over 5dp of background color.
                paint.setColor(SkinManager.getInstance().getColor(R.color.white));
                c.drawRect(left, top, right, bottom - shadowHeight, paint);
                paint.setColor(SkinManager.getInstance().getColor(R.color.stand_background));
                c.drawRect(left, bottom - shadowHeight, right, bottom, paint);
            }
        }
        c.restore();
    }
}
