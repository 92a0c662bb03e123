/*
 * A RelativeLayout that makes its measured size follow a width:height ratio and clips its content
 * to a rounded rectangle. The constructor reads the ratio and corner radius from XML attributes
 * and then installs the outline provider. onSizeChanged stores the size that the outline uses.
 * onMeasure rewrites the measure specs from the ratio before RelativeLayout measures the children.
 * If either part of the ratio is zero, measuring is left unchanged.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrovex.base.R;

public final class RatioRelativeLayout extends RelativeLayout {
    private float widthRatio;
    private float heightRatio;
    private int radius = 0;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);


        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        String sizeRatio = a.getString(R.styleable.RatioLayout_sizeRatio);
        if (!TextUtils.isEmpty(sizeRatio)) {
            // "16:9" gives a width ratio of 16 and a height ratio of 9, "2" gives 2:1, and three
            // or more parts throw; a part that is not a number makes Float.parseFloat throw
            // NumberFormatException.
            String[] ratio = sizeRatio.split(":");
            switch (ratio.length) {
                case 1:
                    this.widthRatio = Float.parseFloat(ratio[0]);
                    this.heightRatio = 1;
                    break;
                case 2:
                    this.widthRatio = Float.parseFloat(ratio[0]);
                    this.heightRatio = Float.parseFloat(ratio[1]);
                    break;
                default:
                    throw new IllegalArgumentException("比例格式异常");
            }
        }
        // The radius is in pixels, and the default of 0 clips to a plain rectangle with square
        // corners.
        radius = a.getDimensionPixelSize(R.styleable.RatioLayout_layoutRadius, 0);
        a.recycle();

        applyOutline();
    }


    final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // width and height are the values last passed to onSizeChanged, so before the first
            // layout this rect is empty.
            rect.set(0, 0, width, height);
            outline.setAlpha(1);
            outline.setRoundRect(rect, radius);
        }
    };

    void applyOutline() {
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public float getSizeRatio() {
        // A height ratio of 0 would make this infinite or NaN, which is why onMeasure checks both
        // parts first.
        return widthRatio / heightRatio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }


    private int width;
    private int height;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These values are kept for the outline provider, which has no other source for the view's
        // size.
        width = w;
        height = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio != 0 && heightRatio != 0) {
            float ratio = getSizeRatio();
            ViewGroup.LayoutParams lp = getLayoutParams();
            final int widthModel = MeasureSpec.getMode(widthMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightModel = MeasureSpec.getMode(heightMeasureSpec);
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // When both sides are fixed, the view is fitted inside them; for example, with
            // 1080x1000 and a ratio of 16/9, 1080/1.778 gives 607, and 607 is at most 1000, so the
            // height becomes 607.
            if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                    && widthModel == MeasureSpec.EXACTLY && heightModel == MeasureSpec.EXACTLY) {
                if ((widthSize / ratio) <= heightSize) {
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
                } else if ((heightSize * ratio) <= widthSize) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio), MeasureSpec.EXACTLY);
                }
            } else if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && widthModel == MeasureSpec.EXACTLY && heightModel != MeasureSpec.EXACTLY) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / ratio), MeasureSpec.EXACTLY);
            } else if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && heightModel == MeasureSpec.EXACTLY && widthModel != MeasureSpec.EXACTLY) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * ratio), MeasureSpec.EXACTLY);
            }
        }
        // RelativeLayout then measures the children against the rewritten exact specs, so they see
        // the ratio-bound size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSizeRatio(float widthRatio, float heightRatio) {
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
        // requestLayout reruns onMeasure with the new ratio, and invalidate redraws the view at
        // the new size.
        requestLayout();
        invalidate();
    }


}
