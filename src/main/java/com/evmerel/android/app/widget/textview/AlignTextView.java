package com.evmerel.android.app.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.android.app.R;

/**
 * Provides support for aligning both edges (left and right) of text lines.
 */
public class AlignTextView extends AppCompatTextView {
    private final String tag = AlignTextView.class.getSimpleName();

    private boolean ellipsizeSingleLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        getPaint().setColor(colors.getDefaultColor());
    }

    /**
     * Draws a line of styled text with the indicated offsets. Might render the line aligned to both the right and left edges if
     * <code>justify</code> is true, otherwize the line will only be aligned to the left edge.
     *
     * @param canvas        The canvas to draw to.
     * @param text          The styled, spanned text to draw.
     * @param currentOffset The current character offset in <code>text</code> to start rendering from.
     * @param nextOffset    The offset in <code>text</code> to stop rendering at.
     * @param yOffset       The vertical offset in <code>canvas</code> to start rendering to.
     * @param lineWidth     The width of the line to render.
     * @param justify       Whether or not the line should be rendered aligned to both the left and right edges.
     */
    private void drawSpannedLine(Canvas canvas, Spanned text, int currentOffset, int nextOffset, float yOffset, float lineWidth, boolean justify) {
        int charactersOnLine = nextOffset - currentOffset;

        // If the end of line is selected before the start there's nothing to draw.
        if (charactersOnLine < 0) {
            return;
        }

        // The default, unjustified rendering starts at the paddingLeft.
        float startX = getPaddingLeft();

        if (charactersOnLine == 0) {
            canvas.drawText(text, currentOffset, nextOffset, startX, yOffset, createSpanPaint(text, currentOffset));
            return;
        }

        float widthBetweenCharacters = 0;

        if (justify) {
            widthBetweenCharacters = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / (float) charactersOnLine;
        }

        // Draw the characters one by one and advance the position between them based on the justification calculation.
        for (int i = 0; i < charactersOnLine; ) {
            int characterOffset = currentOffset + i;
            int characterEnd = Math.min(nextOffset, characterOffset + Character.charCount(Character.codePointAt(text, characterOffset)));
            float characterWidth = Layout.getDesiredWidth(text, characterOffset, characterEnd, createSpanPaint(text, characterOffset));
            canvas.drawText(text, characterOffset, characterEnd, startX, yOffset, createSpanPaint(text, characterOffset));
            startX += characterWidth + widthBetweenCharacters;
            i = characterEnd - currentOffset;
        }
    }

    /**
     * Draws a line of text with the indicated y offset. Might render the line aligned to both the right and left edges if
     * <code>justify</code> is true, otherwize the line will only be aligned to the left edge.
     *
     * @param canvas    The canvas to draw to.
     * @param text      The text to draw.
     * @param yOffset   The vertical offset in <code>canvas</code> to start rendering to.
     * @param lineWidth The width of the line to render.
     */
    private void drawPlainLine(Canvas canvas, String text, float yOffset, float lineWidth) {
        if (text.length() < 1) {
            return;
        }

        // The default, unjustified rendering starts at the paddingLeft.
        float startX = getPaddingLeft();

        boolean endsWithBreak = text.charAt(text.length() - 1) == '\n';

        int charactersOnLine = text.length() - 1;

        // A line ending in a line break or holding a single character is not justified
        if (endsWithBreak || charactersOnLine == 0) {
            canvas.drawText(text, startX, yOffset, getPaint());
            return;
        }

        // At this point the rendered line definitely has to be justified.
        float widthBetweenCharacters = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / charactersOnLine;

        // Draw the characters one by one and advance the position between them based on the justification calculation.
        for (int i = 0; i < text.length(); ) {
            int characterEnd = i + Character.charCount(text.codePointAt(i));
            String character = text.substring(i, characterEnd);
            float characterWidth = Layout.getDesiredWidth(character, getPaint());
            canvas.drawText(character, startX, yOffset, getPaint());
            startX += characterWidth + widthBetweenCharacters;
            i = characterEnd;
        }
    }

    private TextPaint createSpanPaint(Spanned text, int currentOffset) {
        TextPaint spanPaint = new TextPaint();
        spanPaint.set(getPaint());

        CharacterStyle[] localSpans = text.getSpans(currentOffset, currentOffset + 1, CharacterStyle.class);
        if (localSpans.length > 0) {
            for (CharacterStyle localSpan : localSpans) {
                localSpan.updateDrawState(spanPaint);
            }
        }
        return spanPaint;
    }


    /**
     * Loads custom attributes from XML.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AlignTextView);
        {
            ellipsizeSingleLine = typedArray.getBoolean(R.styleable.AlignTextView_android_singleLine, false);

            ColorStateList color = typedArray.getColorStateList(R.styleable.AlignTextView_android_textColor);
            if (color == null) {
                color = ColorStateList.valueOf(Color.GRAY);
            }
            setTextColor(color);

            int maxLines = typedArray.getInt(R.styleable.AlignTextView_android_maxLines, 0);
            int textSize = typedArray.getDimensionPixelSize(R.styleable.AlignTextView_android_textSize, 14);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics());
            getPaint().setTextSize(textSize);

            if (maxLines > 0) {
                setEllipsize(TextUtils.TruncateAt.END);
                setMaxLines(maxLines);
            }
        }
        typedArray.recycle();


        setClipToOutline(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // If the text being set is of type Spanned, render the text with spans intact.
        CharSequence charSequence = getText();
        if (charSequence instanceof String) {
            String text = (String) charSequence;
            Layout layout = getLayout();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineBottom = layout.getLineBaseline(i) + getPaddingTop();
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                if (ellipsizeSingleLine && layout.getLineCount() == 1) {
                    String lineString = text.substring(lineStart, lineEnd);
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                    if (lineWidth > getWidth() - getPaddingLeft() - getPaddingRight()) {
                        canvas.drawText(TextUtils.ellipsize(lineString, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END).toString(), getPaddingLeft(), lineBottom, getPaint());
                    } else {
                        drawPlainLine(canvas, lineString, lineBottom, lineWidth);
                    }
                } else if (i == layout.getLineCount() - 1) {
                    String lineString = text.substring(lineStart);
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    if (lineWidth > getWidth() - getPaddingLeft() - getPaddingRight()) {
                        canvas.drawText(TextUtils.ellipsize(lineString, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), TextUtils.TruncateAt.END).toString(), getPaddingLeft(), lineBottom, getPaint());
                    } else {
                        canvas.drawText(lineString, getPaddingLeft(), lineBottom, getPaint());
                    }
                    break;
                } else {
                    String lineString = text.substring(lineStart, lineEnd);
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    drawPlainLine(canvas, lineString, lineBottom, lineWidth);
                }
            }
        } else if (charSequence instanceof Spanned) {
            Spanned text = (Spanned) charSequence;
            Layout layout = getLayout();
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineBottom = layout.getLineBaseline(i) + getPaddingTop();
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                ImageSpan[] imageSpans = text.getSpans(lineStart, lineEnd, ImageSpan.class);
                if (imageSpans.length > 0) {
                    int scaleY = (int) (getLineHeight() - getTextSize());
                    int realEnd = Math.min(lineEnd, text.length());
                    imageSpans[0].draw(canvas, text, lineStart, 2, getPaddingLeft(), scaleY, 0, layout.getLineBaseline(i), createSpanPaint(text, lineStart));
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, realEnd, getPaint());
                    boolean justify = layout.getLineCount() > 1;
                    drawSpannedLine(canvas, text, lineStart, realEnd, lineBottom, lineWidth, justify);
                } else if (ellipsizeSingleLine && layout.getLineCount() == 1) {
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    boolean justify = true;
                    drawSpannedLine(canvas, text, lineStart, lineEnd, lineBottom, lineWidth, justify);
                } else if (i == layout.getLineCount() - 1) {
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    boolean justify = false;
                    drawSpannedLine(canvas, text, lineStart, lineEnd, lineBottom, lineWidth, justify);
                    break;
                } else {
                    float lineWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    boolean justify = false;
                    if (text.charAt(lineEnd - 1) == '\n') {
                        justify = false;
                    } else {
                        justify = true;
                    }

                    drawSpannedLine(canvas, text, lineStart, lineEnd, lineBottom, lineWidth, justify);
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
