/*
 * Draws a fixed label followed by a small filled triangle pointing right, and sizes itself from
 * the label's text bounds so wrap_content and match_parent both lay out correctly. The constructor
 * measures the label once into textBounds. onMeasure derives the width and height from those
 * bounds and stores them in fields. onDraw places the text and the triangle using the stored
 * height, so drawing relies on a measure pass having run first.
 */
package com.evmerel.android.app.stock.widget.optiontable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * @description: 确保自定义View在相关的LayoutParam下能正确显示【wrap_content、match_parent_width】
 */
@SuppressLint("AppCompatCustomView")
public class CustomizeTextView extends View {

    private final int minHeight = 18;

    private final int arrowSize = 15;
    private final int textSize;
    private final Rect textBounds;
    private final Paint textPaint;
    private final int textColor;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    private final String text = "股票列表";

    public CustomizeTextView(Context context) {
        this(context, null);
    }

    public CustomizeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textBounds = new Rect();
        textPaint = new Paint();
        // The text size is 13 dp converted to pixels for the current screen density, then
        // truncated to an int.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
        textColor = 0xFFCCA763;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The label never changes, so its bounds are computed once here and reused by both
        // measuring and drawing.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    /**
     * widthOrHeight picks the axis: 1 is width and 2 is height. Any other value gives 0 under
     * AT_MOST or UNSPECIFIED. In those modes the wrapped size is used, capped by the spec size
     * only under AT_MOST, and EXACTLY takes the spec size as is.
     */
    int measureDimension(int measureSpec, int widthOrHeight) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            if (widthOrHeight == 1) {
                // The wrapped width is the text width plus the horizontal padding plus a fixed 33
                // px, which covers the triangle drawn from 15 to 30 px past the text. For example,
                // a 100 px text with 4 px padding on each side gives 141.
                result = textBounds.width() + getPaddingLeft()
                        + getPaddingRight() + 11 + 11 + 11;
            } else if (widthOrHeight == 2) {
                result = textBounds.height() + getPaddingTop() + getPaddingBottom();
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else if (mode == MeasureSpec.EXACTLY) {
            result = size;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This is the distance from the vertical centre to the baseline: half the font's full
        // height minus its descent. Adding it to measuredHeight / 2 centres the text vertically.
        float acrossLine = ((fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.bottom;
        canvas.drawText(text, getPaddingLeft() + textBounds.width() / 2, measuredHeight / 2 + acrossLine, textPaint);
        Path path = new Path();
        // The triangle's left edge is vertical, 18 px tall around the centre line and 15 px after
        // the text. Its tip lies a further 15 px to the right, and it is filled with the text
        // paint.
        path.moveTo(textBounds.width() + arrowSize + getPaddingLeft(), measuredHeight / 2 - 9);
        path.lineTo(textBounds.width() + arrowSize + getPaddingLeft(), measuredHeight / 2 + 9);
        path.lineTo(textBounds.width() + arrowSize + getPaddingLeft() + arrowSize, measuredHeight / 2);
        path.close();
        canvas.drawPath(path, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getWidth();
        measuredWidth = measureDimension(widthMeasureSpec, 1);
        measuredHeight = measureDimension(heightMeasureSpec, 2);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
