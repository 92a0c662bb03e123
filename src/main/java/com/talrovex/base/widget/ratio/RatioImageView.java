/*
 * An ImageView that sizes itself either to a fixed width-to-height ratio or to its drawable's own
 * proportions, and clips its content to a rounded rectangle. The constructor parses sizeRatio,
 * keepDrawableRatio and layoutRadius from the RatioLayout styleable, and init attaches the outline
 * provider. onMeasure checks keepDrawableRatio first; the ratio applies only when that is off, and
 * with no ratio the normal ImageView measurement runs. onSizeChanged records the size used for the
 * rounded clip.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.talrovex.base.R;

public class RatioImageView extends AppCompatImageView {

    private float widthRatio;
    private float heightRatio;
    /**
     * When true, sizeRatio is ignored and the height follows the drawable instead.
     */
    private boolean keepDrawableRatio;
    private int radius = 0;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        String ratio = typedArray.getString(R.styleable.RatioLayout_sizeRatio);
        // "4:3" sets 4 and 3, and "2" means 2:1. More than one colon throws
        // IllegalArgumentException, and a part that is not a number throws NumberFormatException.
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
        keepDrawableRatio = typedArray.getBoolean(R.styleable.RatioLayout_keepDrawableRatio, false);
        radius = typedArray.getDimensionPixelSize(R.styleable.RatioLayout_layoutRadius, 0);
        typedArray.recycle();
        // The outline provider field is initialized before the constructor body runs, so init can
        // attach it here.
        init();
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
        // Returns width over height; a zero height part gives Infinity or NaN, which onMeasure
        // avoids by checking both parts first.
        return widthRatio / heightRatio;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    private int width;
    private int height;

    void init() {
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // keepDrawableRatio takes precedence over any sizeRatio.
        if (keepDrawableRatio) {
            if (getDrawable() != null) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                // Takes the spec's width size in any mode and scales it by the drawable's
                // intrinsic height over its intrinsic width, rounding up; a 400x300 drawable at a
                // width of 1080 gives 810. super.onMeasure is skipped on this path.
                setMeasuredDimension(widthSize, (int) Math.ceil((float) widthSize * (float) getDrawable().getIntrinsicHeight() / (float) getDrawable().getIntrinsicWidth()));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            if (widthRatio == 0 || heightRatio == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                float ratio = getSizeRatio();
                // When both dimensions are exact and neither is wrap_content, the largest box of
                // the ratio that fits is used. For 4:3 in 1080x1000, 1080/1.33 is 810, which fits,
                // so the height becomes 810; in 1080x600 it does not fit, so the width becomes
                // 800.
                if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    if (widthSpecSize / ratio <= heightSpecSize) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / ratio), MeasureSpec.EXACTLY);
                    } else if (heightSpecSize * ratio <= widthSpecSize) {
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * ratio), MeasureSpec.EXACTLY);
                    }
                } else if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                    // When only the width is exact, the height is width divided by the ratio. The
                    // next branch derives the width from an exact height, and every other case
                    // keeps the incoming specs.
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / ratio), MeasureSpec.EXACTLY);
                } else if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * ratio), MeasureSpec.EXACTLY);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read by the outline provider to size the rounded clip.
        this.width = w;
        this.height = h;
    }

    final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // Until the first size change both values are 0, so the clip rect is empty.
            rect.set(0, 0, width, height);
            outline.setAlpha(1);
            outline.setRoundRect(rect, radius);
        }
    };

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

}
