/*
 * A FrameLayout that can keep a width-to-height ratio and clip itself to a rounded rectangle. The
 * constructor reads sizeRatio and layoutRadius from the RatioLayout styleable. onMeasure then
 * rewrites the measure specs so the size follows the ratio, and onSizeChanged records the final
 * size that the outline provider uses for the clip. setRatio changes the ratio later and requests
 * a new layout.
 */
package com.talrovex.base.widget.ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrovex.base.R;

public final class RatioFrameLayout extends FrameLayout {

    /**
     * Both ratio parts stay 0 when no sizeRatio is given, which switches off ratio sizing in
     * onMeasure.
     */
    private float widthRatio;
    private float heightRatio;
    private int radius = 0;
    private int width;
    private int height;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        String ratio = typedArray.getString(R.styleable.RatioLayout_sizeRatio);

        // "16:9" gives widthRatio 16 and heightRatio 9, a single number such as "2" means 2:1, and
        // more than one colon throws. A part that is not a number makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(ratio)) {
            String[] ratios = ratio.split(":");
            switch (ratios.length) {
                case 1:
                    widthRatio = Float.parseFloat(ratios[0]);
                    heightRatio = 1;
                    break;
                case 2:
                    widthRatio = Float.parseFloat(ratios[0]);
                    heightRatio = Float.parseFloat(ratios[1]);
                    break;
                default:
                    throw new IllegalArgumentException("比例格式异常");
            }
        }
        // getDimensionPixelSize converts the attribute to whole pixels; without the attribute the
        // radius is 0, so the outline has square corners.
        radius = typedArray.getDimensionPixelSize(R.styleable.RatioLayout_layoutRadius, 0);
        typedArray.recycle();
        // outlineProvider is set by an instance field initializer, which Java runs before this
        // constructor body, so it already exists here even though it is declared below.
        applyOutline();
    }

    final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // The rect uses the size recorded by onSizeChanged; before the first layout both
            // values are 0 and the outline is empty.
            rect.set(0, 0, width, height);
            outline.setAlpha(1);
            outline.setRoundRect(rect, radius);
        }
    };

    void applyOutline() {
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    public void setRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        requestLayout();
        invalidate();
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getSizeRatio() {
        // This is float division, so a heightRatio of 0 gives Infinity, or NaN when both parts are
        // 0; onMeasure calls it only after checking that both are non-zero.
        return widthRatio / heightRatio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio != 0 && heightRatio != 0) {
            float ratio = getSizeRatio();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();

            final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // When both dimensions are exact and neither is wrap_content, the largest box of the
            // ratio that fits is used. For 16:9 in 1080x1000, 1080/1.78 is 607.5, which fits, so
            // the height becomes 607; in 1080x500 it does not fit, so the width becomes
            // (int)(500*1.78)=888.
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                if (widthSpecSize / ratio <= heightSpecSize) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / ratio), MeasureSpec.EXACTLY);
                } else if (heightSpecSize * ratio <= widthSpecSize) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * ratio), MeasureSpec.EXACTLY);
                }
            } else if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / ratio), MeasureSpec.EXACTLY);
            } else if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for the outline provider, which reads these values whenever the outline is
        // recomputed.
        width = w;
        height = h;
    }

}
