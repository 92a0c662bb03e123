/*
 * Draws the text line by line from x = 0. Lines that wrap are spread across the full view width;
 * the last line and lines ending in a newline are drawn unchanged. onDraw walks the layout's lines
 * and advances the shared baselineY by one line height per line. drawJustifiedLine relies on the
 * baselineY and viewWidth that onDraw has just set. onDraw also works out the height the text
 * needs. When that height differs from finalHeight, it stores an EXACTLY height spec and calls
 * measure. onMeasure always uses that stored spec, never the parent's height, and records its size
 * back into finalHeight.
 */
package com.evmerel.android.app.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.android.app.util.LogUtils;

public class JustifyTextView extends AppCompatTextView {

    private TextPaint textPaint;
    private int viewWidth;

    public JustifyTextView(Context context) {
        super(context);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    boolean debugEnabled = false;
    int baselineY = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        baselineY = 0;
        viewWidth = getMeasuredWidth();
        // The first baseline sits one text size below the top edge; top padding is not counted.
        baselineY += getTextSize();
        String text = getText().toString();
        Layout layout = getLayout();
        if (layout == null)
            return;
        int lineCount = layout.getLineCount();
        int finalHeight = getLineHeight() * lineCount;
        if (debugEnabled) {
            LogUtils.logError("JustifyTextView", "" + this);
            LogUtils.logError("JustifyTextView", "getHeight():" + getHeight());
            LogUtils.logError("JustifyTextView", " lineCount:" + lineCount + "，getLineHeight():" + getLineHeight()
                    + "，lineCount * getLineHeight():" + (getLineHeight() * lineCount));
            LogUtils.logError("JustifyTextView", "finalHeight:" + this.finalHeight);
        }
        // Example: 3 lines of 40 px need 120 px. If the last measure recorded another height, the
        // view re-measures itself at exactly 120 px. A stored spec of 0 decodes as UNSPECIFIED
        // with size 0, which is what the first measure receives.
        if (this.finalHeight != finalHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY);
            measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.AT_MOST), heightMeasureSpec);
        }
        LogUtils.logError("JustifyTextView", "draw lineCount:" + lineCount);
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            // A line counts as wrapped when it is non-empty and does not end in '\n'.
            boolean isWrappedLine = isWrappedLine(line);
            float lineWidth;
            if (isWrappedLine) {
                if (i == lineCount - 1) { //最后一行不需要调整间距
                    canvas.drawText(line, 0, baselineY, textPaint);
                } else {
                    lineWidth = Layout.getDesiredWidth(text, start, end, textPaint);
                    drawJustifiedLine(canvas, line, lineWidth);
                }
            } else {
                canvas.drawText(line, 0, baselineY, textPaint);
            }
            baselineY += getLineHeight();
        }
    }

    int finalHeight = 0;
    int heightMeasureSpec = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; only the spec stored by onDraw is passed on.
        super.onMeasure(widthMeasureSpec, this.heightMeasureSpec);
        this.finalHeight = View.MeasureSpec.getSize(this.heightMeasureSpec);
        LogUtils.logError("JustifyTextView", "onMeasure finalHeight:" + finalHeight);
    }

    private void drawJustifiedLine(Canvas canvas, String line, float lineWidth) {
        float startX = 0;
        boolean startsWithBlank = startsWithIndent(line);
        if (startsWithBlank) {
            String blank = "  ";
            canvas.drawText(blank, 0, baselineY, textPaint);
            float bWidth = Layout.getDesiredWidth(blank, textPaint);
            startX += bWidth;
            line = line.substring(3); // 去掉前面的缩进
        }
        // The spare width is shared among the gaps between characters. For example, with viewWidth
        // 300, lineWidth 260 and 11 characters, each gap is 40 / 10 = 4 px.
        float interval = (viewWidth - lineWidth) / (line.length() - 1);
        for (int i = 0; i < line.length(); i++) {
            String charString = String.valueOf(line.charAt(i));
            float cWidth = Layout.getDesiredWidth(charString, textPaint);
            canvas.drawText(charString, startX, baselineY, textPaint);
            startX += (cWidth + interval);
        }
    }

    private boolean startsWithIndent(String line) {
        // The length check above 3 means the line still has at least one character after the
        // substring(3) cut in drawJustifiedLine.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    private boolean isWrappedLine(String line) {
        return line.length() == 0 ? false : (line.charAt(line.length() - 1) != '\n');
    }

    private void init() {
        textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
    }

}
