package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;

/**
 * One row of the Mine page: its label (android:text), an optional text at the end and an arrow.
 */
public class MineLineView extends RelativeLayout {

    private final TextView endText;

    public MineLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mine_line, this);
        endText = findViewById(R.id.id_end_text);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.id_text)).setText(array.getText(0));
        array.recycle();
    }

    /** Empty text hides the end text. */
    public void setEndText(String text) {
        endText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        endText.setText(text);
    }
}
