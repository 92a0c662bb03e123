/*
 * Draws, under the tab views it holds, a selection indicator whose position and colour are
 * interpolated between the selected tab and the next one by the pager's scroll offset, plus
 * dividers between tabs. The owning layout feeds the offset through onViewPagerPageChanged or
 * setIndicatorPosition; each setter stores its value and invalidates, and onDraw reads all the
 * state on the next pass. Colours come from the custom colorizer when one is set, otherwise from
 * the built-in SimpleColorizer, and setting plain colours drops the custom one.
 */
package com.evmerel.android.app.widget.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * The row of tab views inside a SlidingTabLayout. It draws the selected-tab indicator (a colour
 * bar or a drawable), sliding with the pager's scroll offset, and dividers between tabs.
 */
public class SlidingTabStrip extends LinearLayout {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;

    private final int indicatorHeight;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private final SimpleColorizer defaultColorizer = new SimpleColorizer();

    private SlidingTabLayout.TabColorizer customColorizer;
    private Drawable selectedDrawable;
    private boolean sameWidthWithTitle;
    private int dividerWidth;
    private int selectedPosition;
    /**
     * Fraction of the way from the selected tab toward the next one; 0 means the indicator sits
     * exactly on the selected tab.
     */
    private float selectionOffset;

    public SlidingTabStrip(Context context) {
        this(context, null);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw when it has no background unless this flag is cleared; without
        // it neither the indicator nor the dividers would appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = Math.round(2 * density);
        dividerWidth = Math.round(density);
        defaultColorizer.indicatorColors = new int[]{DEFAULT_INDICATOR_COLOR};
        defaultColorizer.dividerColors = new int[]{DEFAULT_DIVIDER_COLOR};
    }

    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        customColorizer = colorizer;
        invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Plain colours replace any custom colorizer; the array needs at least one entry, since
        // SimpleColorizer indexes it by position modulo its length and a zero length throws
        // ArithmeticException.
        customColorizer = null;
        defaultColorizer.indicatorColors = colors;
        invalidate();
    }

    public void setDividerColors(int... colors) {
        customColorizer = null;
        defaultColorizer.dividerColors = colors;
        invalidate();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        invalidate();
    }

    /** The indicator is this drawable instead of a colour bar. */
    public void setSelectedDrawable(int resId) {
        selectedDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** The indicator is as wide as the tab's title text instead of the whole tab. */
    public void setSameWidthWithTitle(boolean same) {
        sameWidthWithTitle = same;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /** Moves the indicator to a tab without a pager scroll (SlidingTabUtil.selectTab). */
    public void setIndicatorPosition(int position, float positionOffset) {
        onViewPagerPageChanged(position, positionOffset);
    }

    private SlidingTabLayout.TabColorizer colorizer() {
        return customColorizer != null ? customColorizer : defaultColorizer;
    }

    private float[] indicatorBounds(View tab) {
        float left = tab.getLeft();
        float right = tab.getRight();
        TextView title = findTitle(tab);
        if (sameWidthWithTitle && title != null) {
            // Centres a span as wide as the measured title on the tab's centre; a tab from 100 to
            // 200 with a 40px title gives 130 to 170.
            float textWidth = title.getPaint().measureText(String.valueOf(title.getText()));
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        return new float[]{left, right};
    }

    private static TextView findTitle(View tab) {
        if (tab instanceof TextView) {
            return (TextView) tab;
        }
        // Only a TextView tab, or a LinearLayout whose first child is a TextView, has a title
        // found; otherwise the indicator keeps the full tab width.
        if (tab instanceof LinearLayout && ((LinearLayout) tab).getChildCount() > 0
                && ((LinearLayout) tab).getChildAt(0) instanceof TextView) {
            return (TextView) ((LinearLayout) tab).getChildAt(0);
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        SlidingTabLayout.TabColorizer colorizer = colorizer();

        // A selected position at or past the child count draws no indicator, though the dividers
        // still draw.
        if (childCount > 0 && selectedPosition < childCount) {
            float[] bounds = indicatorBounds(getChildAt(selectedPosition));
            float left = bounds[0];
            float right = bounds[1];
            int color = colorizer.getIndicatorColor(selectedPosition);
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                float[] next = indicatorBounds(getChildAt(selectedPosition + 1));
                // Linear interpolation toward the next tab: with offset 0.25, current 0..100 and
                // next 100..220, the indicator spans 25..130.
                left = selectionOffset * next[0] + (1f - selectionOffset) * left;
                right = selectionOffset * next[1] + (1f - selectionOffset) * right;
                int nextColor = colorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Mixes the colours by the same offset; with offset 0.25, a red channel of 200
                    // in the next colour and 0 in the current gives 50.
                    color = blend(nextColor, color, selectionOffset);
                }
            }
            if (selectedDrawable != null) {
                // The drawable sits on the bottom edge, at least indicatorHeight tall, stretched
                // across the interpolated span.
                int drawableHeight = Math.max(selectedDrawable.getIntrinsicHeight(), indicatorHeight);
                selectedDrawable.setBounds((int) left, height - drawableHeight, (int) right, height);
                selectedDrawable.draw(canvas);
            } else {
                indicatorPaint.setColor(color);
                canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
            }
        }

        // Each divider runs at the right edge of every tab but the last, over the middle half of
        // the strip's height; its stroke width comes from the dividerWidth field.
        int dividerTop = height / 4;
        dividerPaint.setStrokeWidth(dividerWidth);
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(colorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), dividerTop, child.getRight(), height - dividerTop, dividerPaint);
        }
    }

    private static int blend(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        // Alpha is dropped: Color.rgb returns an opaque colour whatever the alpha of the inputs.
        return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }

    private class SimpleColorizer implements SlidingTabLayout.TabColorizer {
        int[] indicatorColors;
        int[] dividerColors;

        @Override
        public int getIndicatorColor(int position) {
            // Colours repeat cyclically: with two colours, position 3 uses index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public int getDividerWidth() {
            return dividerWidth;
        }

        @Override
        public int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }
    }
}
