/*
 * Clickable text span that paints its text in the given colour resource, or R.color.time_gray when
 * none is given, and draws no underline. onClick is empty, so a tap on the span does nothing by
 * itself.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;

/**
 * @Description:设置部分字段可点击
 */
public class NoLineClickSpan extends ClickableSpan {
    String text;
    private Context mContext;
    /**
     * Zero selects the grey default; the two-argument constructor leaves it at zero.
     */
    private int mColorRes = 0;


    public NoLineClickSpan(String text, int color, Context context) {
        this.text = text;
        this.mContext = context;
        this.mColorRes = color;
    }

    public NoLineClickSpan(String text, Context context) {
        this.text = text;
        this.mContext = context;

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs on each redraw, so the colour is resolved through mContext every time.
        if (mColorRes != 0) {
            //设置文本的颜色
            ds.setColor(ContextCompat.getColor(mContext, mColorRes));
        } else {
            //设置文本的颜色
            ds.setColor(ContextCompat.getColor(mContext, R.color.time_gray));
        }
        //去掉超链接形式的下划线
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
