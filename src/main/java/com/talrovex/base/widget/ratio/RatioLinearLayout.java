/*
 * A LinearLayout that keeps a width-to-height ratio and clips to a rounded outline, following the
 * same parsing and measuring rules as RatioFrameLayout. The constructor reads the sizeRatio and
 * layoutRadius attributes. onMeasure turns the ratio into exact measure specs before LinearLayout
 * measures its children with them, and onSizeChanged saves the size that the outline provider
 * turns into the clip rectangle. Calling setRatio with new values runs measurement again.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrovex.base.R;

public final class RatioLinearLayout extends LinearLayout {

    /**
     * A zero in either part, the default when there is no sizeRatio attribute, leaves measurement
     * entirely to LinearLayout.
     */
    private float widthRatio;
    private float heightRatio;
    private int radius = 0;

    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RatioLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        String ratio = typedArray.getString(R.styleable.RatioLayout_sizeRatio);
        // Splitting on ":" must give one or two parts. "3:2" sets 3 and 2, "1.5" sets 1.5 and 1,
        // more parts throw, and Float.parseFloat rejects non-numeric parts with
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
        radius = typedArray.getDimensionPixelSize(R.styleable.RatioLayout_layoutRadius, 0);
        typedArray.recycle();
        // This runs after the super constructor and the field initializers, so outlineProvider is
        // already set and radius holds its parsed value.
        applyOutline();
    }

    final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // width and height come from onSizeChanged; they are 0 until the first layout, which
            // gives an empty outline.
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
        // requestLayout makes onMeasure run again with the new ratio, and invalidate redraws.
        requestLayout();
        invalidate();
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getSizeRatio() {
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
            // With two exact dimensions, the ratio box is fitted inside them. 3:2 in 900x800 gives
            // 900/1.5=600, which is at most 800, so the height becomes 600; in 900x500, 600
            // exceeds 500, so the width becomes 500*1.5=750.
            if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                if (widthSpecSize / ratio <= heightSpecSize) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / ratio), MeasureSpec.EXACTLY);
                } else if (heightSpecSize * ratio <= widthSpecSize) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * ratio), MeasureSpec.EXACTLY);
                }
            } else if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                // When only the width is exact, the height is the width divided by the ratio, so
                // 900 at 3:2 gives 600. The next branch does the reverse for an exact height, and
                // anything else leaves the specs as given.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / ratio), MeasureSpec.EXACTLY);
            } else if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * ratio), MeasureSpec.EXACTLY);
            }
        }
        // The adjusted specs reach LinearLayout, so the children are laid out within the
        // ratio-sized box.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int width;
    private int height;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Saved for the outline provider's rounded rectangle.
        this.width = w;
        this.height = h;
    }

}
