/*
 * Draws a vertical A-Z index strip and tells a listener which letter a finger is over. onMeasure
 * splits the height into equal slots and shrinks the view to 26 of them; onDraw centers each
 * letter across the width in its slot. onTouchEvent turns the touch's y position into a slot index
 * and reports that letter. setTouchIndex lets a caller select a letter from code.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WordsNavigation extends View {
    private Paint paint;
    private int viewWidth;
    /**
     * Pixel height of one letter slot, set in onMeasure; it is zero until the first measure pass.
     */
    private int itemHeight;
    private onWordsChangeListener listener;
    /**
     * A single Rect that onDraw reuses for every letter's text bounds.
     */
    Rect bounds;
    private final String[] letters =
            {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"
                    , "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * The index of the letter last touched or set. A touch is not clamped, so this can fall
     * outside 0 to 25.
     */
    private int touchIndex = 0;

    public WordsNavigation(Context context) {
        super(context);
        initPaint();
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#333333"));
        paint.setAntiAlias(true);
        // Paint.setTextSize takes pixels, so the letters are 20 px regardless of screen density.
        paint.setTextSize(20);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        bounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < letters.length; i++) {
            paint.getTextBounds(letters[i], 0, 1, bounds);
            // The letter is centered using integer division. Example: width 40 and a glyph 12 wide
            // give 20 - 6 = 14.
            float x = viewWidth / 2 - bounds.width() / 2;
            // The baseline is half the width plus i slots. Example: width 40 and itemHeight 30 put
            // "C" (i = 2) at 20 + 60 = 80.
            float y = viewWidth / 2 + itemHeight * i;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        // Example: a measured height of 1060 gives (1060 - 10) / 35 = 30, and the final height
        // becomes 30 * 26 = 780, shorter than the space offered.
        itemHeight = (getMeasuredHeight() - 10) / 35;
        setMeasuredDimension(viewWidth, itemHeight * 26);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example with itemHeight 30: y = 95 gives 3, which is "D". The cast truncates
                // toward zero, so -20 / 30 also gives 0. If itemHeight is still 0, the float
                // division yields infinity, which casts to Integer.MAX_VALUE.
                int index = (int) (event.getY() / itemHeight);
                if (index != touchIndex) {
                    touchIndex = index;
                }
                // The range check rejects touches dragged past either end. The listener fires on
                // every down and move, even when the letter has not changed.
                if (listener != null && touchIndex >= 0 && touchIndex <= letters.length - 1) {
                    listener.wordsChange(letters[touchIndex]);
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture's move events coming to
        // this view.
        return true;
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    public interface onWordsChangeListener {
        void wordsChange(String s);
    }

    /**
     * The match is case-sensitive. An unknown word leaves touchIndex unchanged and does not
     * redraw.
     */
    public void setTouchIndex(String word) {
        for (int i = 0; i < letters.length; i++) {
            if (letters[i].equals(word)) {
                touchIndex = i;
                invalidate();
                return;
            }
        }
    }
}
