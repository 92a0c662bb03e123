/*
 * Paints, beneath its children, a rounded content rectangle with a drop shadow, filled with a skin
 * color or with a bitmap clipped to the rounded shape. The constructor reads attributes, turns any
 * background drawable into a bitmap and adds the shadow's extent to the padding so children stay
 * inside the rectangle. dispatchDraw rebuilds the rounded paths on each draw and paints them
 * before calling super. onSizeChanged and setBackDrawableRes scale the bitmap to cover the view.
 * When a color is resolved, it is used and the bitmap is not drawn.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.BitmapUtils;
import com.solrito.skin.SkinManager;

/**
 * 带阴影、圆角背景色或背景图的 ConstraintLayout。
 */
public class ShadowConstraintLayout extends ConstraintLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds a resolved color value from SkinManager, not a resource id, or −2 when the attribute
     * had no resource id. dispatchDraw tests it against −2.
     */
    private final int backColorRes;
    // shadow
    private final int shadowRadius, shadowDx, shadowDy, cornerRadius;
    private int shadowColor;
    private final boolean shadowLeft, shadowBottom, shadowRight, shadowTop;
    // background
    Path fillPath, maskPath;
    final RectF saveRect = new RectF();
    Bitmap backBitmap;
    Xfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    final Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Uniform scale that makes the bitmap cover the whole view; it has no translation.
     */
    final Matrix bitmapMatrix = new Matrix();

    private final RectF contentRect = new RectF();

    public ShadowConstraintLayout(Context context) {
        this(context, null);
    }

    public ShadowConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Software layer so the shadow set by setShadowLayer on fillPaint is drawn for rect and
        // path shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout);
        TypedValue value = new TypedValue();

        // Attributes are read by index into the ShadowConstraintLayout styleable. The shadow color
        // defaults to the skin's white.
        shadowColor = a.getColor(6, SkinManager.getInstance().getColor(R.color.white));
        shadowRadius = a.getDimensionPixelSize(9, 0);
        shadowDx = a.getDimensionPixelSize(7, 0);
        shadowDy = a.getDimensionPixelSize(8, 0);
        cornerRadius = a.getDimensionPixelSize(10, 0);
        shadowLeft = a.getBoolean(3, true);
        shadowBottom = a.getBoolean(5, true);
        shadowRight = a.getBoolean(4, true);
        shadowTop = a.getBoolean(2, true);

        backDrawable = a.getDrawable(1);
        if (backDrawable != null) {
            backBitmap = BitmapUtils.drawableToBitmap(backDrawable);
        }
        // Only the resource id is used, so a literal color or a missing attribute leaves
        // resourceId 0 and selects −2.
        a.getValue(0, value);
        // setBackColorRes
        if (value.resourceId != 0) {
            backColorRes = SkinManager.getInstance().getColor(value.resourceId);
        } else {
            backColorRes = -2;
        }

        a.recycle();
        initPaints();
    }

    private void initPaints() {
        fillPath = new Path();
        maskPath = new Path();
        fillPaint.setStyle(Paint.Style.FILL);
        // The shadow is set on fillPaint here, so any change to its color must set it again, as
        // setShadowColor does.
        fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xff00ff00);
        // Adds shadow space to the padding of each enabled side. A disabled side keeps the
        // padding set there.
        setPadding(shadowLeft ? shadowRadius + shadowDx + getPaddingStart() : getPaddingStart(),
                shadowBottom ? shadowRadius + shadowDy + getPaddingTop() : getPaddingTop(),
                shadowRight ? shadowRadius + shadowDx + getPaddingEnd() : getPaddingEnd(),
                shadowTop ? shadowRadius + shadowDy + getPaddingBottom() : getPaddingBottom()
        );
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        int shadowStartX = shadowRadius + shadowDx;
        int shadowStartY = shadowRadius + shadowDy;
        int shadowEndX = getWidth();
        int shadowEndY = getHeight();

        // Each side with its flag set is inset by shadowRadius plus the offset. With radius 10, dx
        // 2, dy 4 and size 200×100, the rect is (12, 14, 188, 86). The rect's top inset follows
        // shadowBottom and its bottom inset follows shadowTop, matching how initPaints pads.
        int left = shadowLeft ? shadowStartX : 0;
        int bottom = shadowBottom ? shadowStartY : 0;
        int right = shadowRight ? getWidth() - shadowStartX : shadowEndX;
        int top = shadowTop ? getHeight() - shadowStartY : shadowEndY;

        contentRect.set(left, bottom, right, top);
        fillPath.reset();
        maskPath.reset();
        fillPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        maskPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);

        // Color mode: a single round rect with fillPaint draws both the fill and its shadow.
        if (backColorRes != -2) {
            fillPaint.setColor(backColorRes);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, fillPaint);
        } else if (backBitmap != null) {
            fillPaint.setColor(shadowColor);
            canvas.drawPath(fillPath, fillPaint);
            saveRect.set(left, bottom, right, top);
            int saveId = canvas.saveLayer(saveRect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(maskPath, maskPaint);
            maskPaint.setXfermode(srcInXfermode);
            canvas.drawBitmap(backBitmap, bitmapMatrix, maskPaint);
            canvas.restoreToCount(saveId);
            // Resets the transfer mode so the next mask draw paints normally instead of with
            // SRC_IN.
            maskPaint.setXfermode(null);
        }

        // Children are drawn last, on top of the background.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (backBitmap != null) {
            // The larger ratio makes the bitmap cover both sides. For example, a 100×50 bitmap in
            // a 200×200 view gives max(2, 4) = 4, so 400×200 drawn from the origin; the excess
            // falls outside the layer.
            float scale = Math.max(w / (1.0f * backBitmap.getWidth()), h / (1.0f * backBitmap.getHeight()));
            bitmapMatrix.setScale(scale, scale);
        }
    }

    private Drawable backDrawable;

    public void setBackDrawableRes(Drawable res) {
        this.backDrawable = res;
        if (res != null) {
            backBitmap = BitmapUtils.drawableToBitmap(backDrawable);
            // Before layout, width and height are 0 and give scale 0; the first onSizeChanged
            // after layout replaces it.
            float scale = Math.max(getWidth() / (1.0f * backBitmap.getWidth()), getHeight() / (1.0f * backBitmap.getHeight()));
            bitmapMatrix.setScale(scale, scale);
        } else {
            backBitmap = null;
        }
        invalidate();
    }

    /**
     * In bitmap mode this color also fills the shape under the bitmap, not only the shadow.
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
        fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }
}
