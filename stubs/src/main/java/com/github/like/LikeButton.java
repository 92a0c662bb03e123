// Stand-in for the LikeButton library (com.github.like), written for this project: an icon button
// that a tap toggles between liked and unliked, telling its OnLikeListener. The icons come from the
// layout's like_drawable / unlike_drawable attributes where given, else a plain filled circle
// (red when liked, grey when not).
package com.github.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * With no like_drawable or unlike_drawable attribute the icon is a plain coloured circle here,
 * where the library shows its built-in heart icons.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final ImageView icon;
    private final Drawable likeDrawable;
    private final Drawable unlikeDrawable;
    private boolean liked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size, Gravity.CENTER));
        likeDrawable = drawable(context, attrs, "like_drawable", Color.rgb(0xE5, 0x39, 0x35));
        unlikeDrawable = drawable(context, attrs, "unlike_drawable", Color.rgb(0x9E, 0x9E, 0x9E));
        super.setOnClickListener(this);
        show();
    }

    private static Drawable drawable(Context context, AttributeSet attrs, String name, int fallbackColor) {
        int res = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) return context.getDrawable(res);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(fallbackColor);
        return circle;
    }

    private void show() {
        icon.setImageDrawable(liked ? likeDrawable : unlikeDrawable);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        show();
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) return;
        // The state flips with no animation, unlike the library, which plays its circle and dot
        // burst when a tap likes the button.
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) likeListener.liked(this);
            else likeListener.unLiked(this);
        }
    }
}
