/*
 * Wraps a CardView so that it takes part in skin changes. The view registers with SkinManager
 * while attached to a window, and on a skin change it runs the card's configuration-change
 * handling again.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrito.cardview.CardView;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

public class SkinCardView extends CardView implements SkinCallback {
    public SkinCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SkinCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SkinCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only between attach and detach, matching the removal in
        // onDetachedFromWindow.
        SkinManager.getInstance().addCallback(this);
    }

    @Override
    public void onChangeSkin() {
        // Passes a null configuration. Whatever the card refreshes is decided by CardView's own
        // handling.
        onConfigurationChanged(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinManager.getInstance().removeCallback(this);
    }
}
