/*
 * Builds one equal-width TextView per entry and keeps one index selected, restyling every segment
 * on each selection: the selected one filled red with white text, the rest outlined in red with
 * red text. Entries come from android:entries at inflation or from setTexts later, and a click
 * first restyles, then notifies the listener.
 */
package com.evmerel.android.app.widget.segmentcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of segments (their texts from android:entries), one selected at a time; a click
 * selects a segment and tells the listener its index.
 */
public class SegmentControl extends LinearLayout {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private static final int SELECTED_COLOR = 0xFFE62E2E;

    private OnSegmentControlClickListener listener;
    private int selectedIndex;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] entries = null;
        if (attrs != null) {
            // Only android:entries is requested, so index 0 of the array is that attribute;
            // recycling releases the TypedArray.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
            entries = array.getTextArray(0);
            array.recycle();
        }
        // No attributes or no entries leaves the control empty.
        setTexts(entries);
    }

    /** Replaces the segments. */
    public void setTexts(CharSequence... texts) {
        removeAllViews();
        if (texts == null) {
            return;
        }
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(padding * 2, padding, padding * 2, padding);
            segment.setOnClickListener(v -> {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
            });
            // Zero width with weight 1 splits the row equally among the segments.
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Keeps the old selection where it still fits: selected index 4 with three texts clamps to
        // 2, and an empty list gives 0.
        setSelectedIndex(Math.min(selectedIndex, Math.max(texts.length - 1, 0)));
    }

    public void setSelectedIndex(int index) {
        // An index outside the segments is stored as given and leaves no segment filled.
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            boolean selected = i == index;
            GradientDrawable background = new GradientDrawable();
            // Each call builds fresh drawables; the stroke is 1dp rounded, and at least 1px on
            // low-density screens.
            background.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), SELECTED_COLOR);
            background.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            segment.setBackground(background);
            segment.setTextColor(selected ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
