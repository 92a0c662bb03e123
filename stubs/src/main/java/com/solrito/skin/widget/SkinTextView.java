// Stand-in for the skin library's SkinTextView (com.solrito.skin.widget), written for this
// project: a text view that remembers its text colour resource and, on a skin change, takes that
// colour as SkinManager resolves it for the current skin.
package com.solrito.skin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

public class SkinTextView extends AppCompatTextView implements SkinCallback {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int textColorResId;

    public SkinTextView(Context context) {
        super(context);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readColor(attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readColor(attrs);
    }

    private void readColor(AttributeSet attrs) {
        if (attrs != null) textColorResId = attrs.getAttributeResourceValue(ANDROID_NS, "textColor", 0);
    }

    @Override
    public void onChangeSkin() {
        if (textColorResId == 0) return;
        ColorStateList colors = SkinManager.getInstance().getColorStateList(textColorResId);
        if (colors != null) setTextColor(colors);
    }
}
