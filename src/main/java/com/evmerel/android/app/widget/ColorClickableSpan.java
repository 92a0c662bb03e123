/*
 * Colors a clickable text span and removes its underline. The color is colorAccent by default or a
 * color resource the caller gives. When that resource id is 0, the color comes from SkinManager's
 * time_gray instead. Clicks do nothing.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.solrito.skin.SkinManager;

public class ColorClickableSpan extends ClickableSpan {
    private final Context mContext;
    private int mColorRes = R.color.colorAccent;

    public ColorClickableSpan(Context context) {
        mContext = context;
    }

    public ColorClickableSpan(Context context, int colorRes) {
        mContext = context;
        mColorRes = colorRes;
    }

    @Override
    public void onClick(View widget) {
        // no click handling; only the draw state is customized
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A color resource of 0 is the signal to use the skin color. Passing 0 to the two-argument
        // constructor is the only way to get that branch.
        if (mColorRes != 0) {
            ds.setColor(ContextCompat.getColor(mContext, mColorRes));
        } else {
            ds.setColor(SkinManager.getInstance().getColor(R.color.time_gray));
        }
        ds.setUnderlineText(false);
    }
}
