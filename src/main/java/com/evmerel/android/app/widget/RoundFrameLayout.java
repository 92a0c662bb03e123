/*
 * A FrameLayout that rounds its corners through a view outline rather than a drawn path. The
 * outline provider reports a rounded rect covering the view's full size, and setClipToOutline
 * crops the view's content to it. Before children draw, the canvas is filled with the skin
 * manager's colour for R.color.white, which acts as the background.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.solrito.skin.SkinManager;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundFrameLayout extends FrameLayout {
    /**
     * Only the one-argument constructor keeps this 6 dp value, because inflated instances
     * overwrite it in readAttributes with a 5 dp default.
     */
    private int cornerRadius = ScreenSizeUtil.Dp2Px( 6);

    ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // The width, height and cornerRadius are read each time the outline is requested, so
            // later size or radius changes take effect.
            Rect rect = new Rect();
            rect.set(0, 0, view.getWidth(), view.getHeight());
            outline.setAlpha(1);
            outline.setRoundRect(rect, cornerRadius);
        }
    };

    public RoundFrameLayout(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);
        setupOutline();
    }


    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setupOutline();
        // This can run after setupOutline because the provider reads cornerRadius lazily rather
        // than copying it.
        readAttributes(attrs);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setupOutline();
        readAttributes(attrs);
    }

    void setupOutline() {
        setOutlineProvider(this.outlineProvider);
        setClipToOutline(true);
    }

    void readAttributes(AttributeSet attrs) {
        TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        // getDimensionPixelSize converts the XML dimension into whole pixels.
        cornerRadius = args.getDimensionPixelSize(R.styleable.RoundConstraintLayout_rcl_corner_radius, ScreenSizeUtil.Dp2Px(  5));
        args.recycle();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        SkinManager skinManager = SkinManager.getInstance();
        // drawColor fills the whole clipped area, so the skin colour lies beneath every child.
        canvas.drawColor(skinManager.getColor(R.color.white));
        super.dispatchDraw(canvas);
    }
}
