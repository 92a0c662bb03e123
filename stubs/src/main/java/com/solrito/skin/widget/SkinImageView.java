// Stand-in for the skin library's SkinImageView (com.solrito.skin.widget), written for this
// project: an image view that remembers its image resource and, on a skin change, shows that
// resource as SkinManager resolves it for the current skin.
package com.solrito.skin.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

public class SkinImageView extends AppCompatImageView implements SkinCallback {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int imageResId;

    public SkinImageView(Context context) {
        this(context, null);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) imageResId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
    }

    @Override
    public void setImageResource(int resId) {
        imageResId = resId;
        super.setImageResource(resId);
    }

    @Override
    public void onChangeSkin() {
        if (imageResId != 0) super.setImageDrawable(SkinManager.getInstance().getDrawable(imageResId));
    }
}
