/*
 * Lays out children as wrapping rows. onMeasure places each visible child from left to right and
 * starts a new row when the child would reach past the end padding. It stores each child's bounds
 * in childRects by child index. onLayout only applies those stored bounds, so it depends on
 * onMeasure having run for the current children. Children must carry MarginLayoutParams, which the
 * layout-params overrides supply, because measuring casts to that type. The gaps between items and
 * between rows come from styled attributes or from the two setters.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {
    /**
     * Holds one Rect per child index, reused from pass to pass. Entries are added as needed and
     * never removed.
     */
    private final List<Rect> childRects = new ArrayList<>();

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin params, as the casts in onMeasure require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLayout);
        horizontalSpacing = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tagHorizontalSpacing, 0);
        verticalSpacing = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tagVerticalSpacing, 0);
        typedArray.recycle();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once, since this is not a scrolling container.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            Rect childRect = childRects.get(i);
            view.layout(childRect.left, childRect.top, childRect.right, childRect.bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement is provisional here. setMeasuredDimension at the end replaces
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // width tracks the furthest right edge reached by any row. height is the top of the
        // current row. lineStartPosition is the x where the next child goes.
        int width = getPaddingStart();
        int height = getPaddingTop();
        int lineStartPosition = getPaddingStart();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int tempLineMaxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                // A GONE child still gets a Rect, so later indexes stay aligned with the children
                // onLayout reads.
                if (childRects.size() <= i) {
                    childRects.add(new Rect());
                }
                continue;
            }
            // The height of the rows above is passed as the used height, so each row is measured
            // with less vertical room.
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, height);
            // Wrap when the child's width and margins plus the current x plus end padding exceeds
            // the width. For example, width 300, end padding 10, x 200 and a child of 100 with its
            // margins gives 310 > 300, so the child wraps. The child is measured again for its new line.
            if (widthMode != MeasureSpec.UNSPECIFIED && ((MarginLayoutParams) view.getLayoutParams()).leftMargin + view.getMeasuredWidth() + ((MarginLayoutParams) view.getLayoutParams()).rightMargin + lineStartPosition + getPaddingEnd() > widthSize) {
                lineStartPosition = getPaddingStart();
                // The next row starts below the tallest child of the previous row plus its margins
                // and the vertical spacing. For example, a row top of 0, tallest 40 and spacing 8
                // give a new top of 48.
                height += tempLineMaxHeight + verticalSpacing;
                // The child is measured again because the used height grew with the new row.
                measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, height);
                tempLineMaxHeight = 0;
            }

            Rect childRect;
            if (childRects.size() <= i) {
                childRect = new Rect();
                childRects.add(childRect);
            } else {
                childRect = childRects.get(i);
            }

            // Bounds are in this view's coordinates and include the padding and the child's left
            // and top margins.
            int childLeft = lineStartPosition + ((MarginLayoutParams) view.getLayoutParams()).leftMargin;
            int childTop = height + ((MarginLayoutParams) view.getLayoutParams()).topMargin;
            int childRight = childLeft + view.getMeasuredWidth();
            int childBottom = childTop + view.getMeasuredHeight();
            childRect.set(childLeft, childTop, childRight, childBottom);
            // Advances past the child, its margins and the horizontal spacing. For example, x 10,
            // margins 4 and 4, width 60 and spacing 8 give 86.
            lineStartPosition += ((MarginLayoutParams) view.getLayoutParams()).leftMargin + view.getMeasuredWidth() + ((MarginLayoutParams) view.getLayoutParams()).rightMargin + horizontalSpacing;
            // The trailing horizontal spacing after each row's last child counts toward the
            // measured width.
            width = Math.max(lineStartPosition, width);
            tempLineMaxHeight = Math.max(tempLineMaxHeight, view.getMeasuredHeight() + ((MarginLayoutParams) view.getLayoutParams()).topMargin + ((MarginLayoutParams) view.getLayoutParams()).bottomMargin);
        }

        width += getPaddingEnd();
        // Adds the last row's height, because a row's height is only added to height when the next
        // row starts.
        height = height + tempLineMaxHeight + getPaddingBottom();
        // resolveSize gives the spec size under EXACTLY, the smaller of the two under AT_MOST, and
        // the computed value otherwise.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));


    }

    public void setHorizontalPadding(int horizontalPadding) {
        // Does not request a layout. The value takes effect on the next measure pass.
        this.horizontalSpacing = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalSpacing = verticalPadding;
    }
}
