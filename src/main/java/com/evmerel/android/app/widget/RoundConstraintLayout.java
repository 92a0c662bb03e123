/*
 * Clips a ConstraintLayout and its children to a rounded rectangle on a white background. Each
 * constructor enables drawing and installs the outline provider, and those given attributes also
 * read the corner radius. onSizeChanged stores the size that the provider reads whenever the
 * outline is queried. dispatchDraw paints white before the children, so only the clipped corners
 * show what lies beneath.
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

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RoundConstraintLayout extends ConstraintLayout {

    /**
     * Default radius of 5dp in pixels, kept when no attributes are passed or the attribute is
     * absent.
     */
    private int cornerRadius = ScreenUtils.dpToPx(5.0F);
    private int height;
    private int width;


    public RoundConstraintLayout(Context context) {
        super(context);
        this.setWillNotDraw(false);
        this.applyOutline();
    }

    /**
     * The field initializer runs before the constructor body, so the provider exists when
     * applyOutline installs it.
     */
    ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // Width, height and cornerRadius are read each time the outline is queried, so a
            // radius set later by readAttributes still takes effect.
            Rect rect = new Rect();
            rect.set(0, 0, width, height);
            outline.setAlpha(1f);
            outline.setRoundRect(rect, cornerRadius);
        }
    };

    void applyOutline() {
        // Clipping to the outline is what rounds the children and the white fill; without it the
        // outline would only shape the shadow.
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.drawColor(getResources().getColor(R.color.colorWhite));
        super.dispatchDraw(canvas);
    }

    void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        cornerRadius = a.getDimensionPixelSize(0, ScreenUtils.dpToPx(5.0F));
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        this.applyOutline();
        this.readAttributes(attrs);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
        this.applyOutline();
        this.readAttributes(attrs);
    }
}
