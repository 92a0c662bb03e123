/*
 * Draws a LinearLayout's background as an outline with curved top corners and square bottom
 * corners. The outline is filled either with a solid color or with a scaled bitmap, and a paint
 * shadow is drawn under the fill. The constructor reads styled attributes and resolves the fill
 * color through SkinManager. initShadow then widens the padding by the shadow's extent, so the
 * children sit inside the shadow. dispatchDraw rebuilds the outline from the current size on every
 * draw, paints the background and then lets the children draw on top. onSizeChanged and
 * setBackDrawableRes keep the bitmap's scale matrix in step with the view size.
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
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.BitmapUtils;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

public class ShadowTopHalfRoundLinearLayout extends LinearLayout implements SkinCallback {

    /**
     * Fills the outline. Its shadow layer, set in initShadow and setShadowColor, draws the shadow
     * around that fill.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the outline into the offscreen layer, so the bitmap drawn next with SRC_IN shows only
     * where this outline has coverage.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();
    final RectF layerRect = new RectF();
    Xfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    final Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Scale applied to backBitmap. It has no translation, so the bitmap stays anchored at the
     * view's top-left corner.
     */
    final Matrix bitmapMatrix = new Matrix();
    Bitmap backBitmap;
    Path fillPath;
    Path maskPath;
    private Drawable backDrawable;
    private int shadowColor;
    /**
     * The shadow geometry and the corner radius are fixed at construction. Of the shadow values,
     * only shadowColor can change later.
     */
    private final int shadowRadius;
    private final int shadowDx;
    private final int shadowDy;
    private final int cornerRadius;

    private final boolean shadowLeft;
    private final boolean shadowTop;
    private final boolean shadowRight;
    private final boolean shadowBottom;
    /**
     * Fill color for the solid branch, or -2 when no color resource was given. dispatchDraw checks
     * for -2 to fall through to the bitmap branch.
     */
    private int backgroundColor;


    public ShadowTopHalfRoundLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowTopHalfRoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view draws through a software layer so that the paint's shadow layer renders around
        // the filled path.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Attributes are read by index, so each index must match its attribute's position in the
        // ShadowConstraintLayout styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout);
        shadowColor = typedArray.getColor(6, SkinManager.getInstance().getColor(R.color.white));
        shadowRadius = typedArray.getDimensionPixelSize(9, 0);
        shadowDx = typedArray.getDimensionPixelSize(7, 0);
        shadowDy = typedArray.getDimensionPixelSize(8, 0);
        cornerRadius = typedArray.getDimensionPixelSize(10, 0);
        shadowLeft = typedArray.getBoolean(3, true);
        shadowTop = typedArray.getBoolean(5, true);
        shadowRight = typedArray.getBoolean(4, true);
        shadowBottom = typedArray.getBoolean(2, true);
        backDrawable = typedArray.getDrawable(1);
        if (backDrawable != null) {
            // The drawable becomes a bitmap once, here. Its scale is set later in onSizeChanged,
            // once the size is known.
            backBitmap = BitmapUtils.drawableToBitmap(backDrawable);
        }
        TypedValue value = new TypedValue();
        typedArray.getValue(0, value);
        // Only a value that references a resource has a non-zero resourceId. A literal color or a
        // missing attribute leaves backgroundColor at -2, which selects the bitmap branch.
        if (value.resourceId != 0) {
            this.backgroundColor = SkinManager.getInstance().getColor(value.resourceId);
        } else {
            this.backgroundColor = -2;
        }
        typedArray.recycle();
        // Runs after all the attribute fields are read, because it uses the shadow radius, the
        // offsets and the color.
        initShadow();

    }

    private void initShadow() {
        fillPath = new Path();
        maskPath = new Path();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xFF00FF00);
        // Each side's padding is shadow radius plus offset, e.g. radius 8 and dx 4 give 12 px. A
        // side with its shadow disabled keeps the padding set in XML.
        int paddingHorizontal = shadowRadius + shadowDx;
        int paddingVertical = shadowRadius + shadowDy;
        setPadding(
                shadowLeft ? getPaddingStart() + paddingHorizontal : getPaddingStart(),
                shadowTop ? getPaddingTop() + paddingVertical : getPaddingTop(),
                shadowRight ? getPaddingEnd() + paddingHorizontal : getPaddingEnd(),
                shadowBottom ? getPaddingBottom() + paddingVertical : getPaddingBottom()
        );
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Each side with a shadow is inset by radius plus offset. For example, width 300, radius 8
        // and dx 4 give a content span from x=12 to x=288. A side without a shadow keeps the edge
        // at 0 or at the full size.
        int paddingHorizontal = shadowRadius + shadowDx;
        int paddingVertical = shadowRadius + shadowDy;
        int rectAndRightDx = getWidth();
        int rectAndRightDy = getHeight();
        int rectAndLeftDx = shadowLeft ? paddingHorizontal : 0;
        int rectAndLeftDy = shadowTop ? paddingVertical : 0;
        int rectAndRightDx2 = shadowRight ? getWidth() - paddingHorizontal : rectAndRightDx;
        int rectAndRightDy2 = shadowBottom ? getHeight() - paddingVertical : rectAndRightDy;
        contentRect.set(rectAndLeftDx, rectAndLeftDy, rectAndRightDx2, rectAndRightDy2);
        fillPath.reset();
        maskPath.reset();
        // The outline's top edge sits at the top inset. Its sides and bottom run to the full width
        // and height.
        fillPath.lineTo(cornerRadius, rectAndLeftDy);
        fillPath.lineTo(getWidth() - cornerRadius, rectAndLeftDy);
        fillPath.quadTo(getWidth(), rectAndLeftDy, getWidth(), cornerRadius);
        fillPath.lineTo(getWidth(), getHeight());
        fillPath.lineTo(0, getHeight());
        fillPath.lineTo(0, cornerRadius);
        fillPath.quadTo(0, rectAndLeftDy, cornerRadius, rectAndLeftDy);

        // The mask outline is built with the same points as the fill outline.
        maskPath.lineTo(cornerRadius, rectAndLeftDy);
        maskPath.lineTo(getWidth() - cornerRadius, rectAndLeftDy);
        maskPath.quadTo(getWidth(), rectAndLeftDy, getWidth(), cornerRadius);
        maskPath.lineTo(getWidth(), getHeight());
        maskPath.lineTo(0, getHeight());
        maskPath.lineTo(0, cornerRadius);
        maskPath.quadTo(0, rectAndLeftDy, cornerRadius, rectAndLeftDy);
        // A real fill color takes priority. The bitmap branch runs only when backgroundColor is -2
        // and a bitmap exists. Otherwise no background is drawn.
        if (backgroundColor != -2) {
            shadowPaint.setColor(backgroundColor);
            canvas.drawPath(fillPath, shadowPaint);
        } else if (backBitmap != null) {
            // The outline is first filled with shadowColor so the shadow is drawn. The bitmap is
            // then laid over it inside the content rectangle.
            shadowPaint.setColor(shadowColor);
            canvas.drawPath(fillPath, shadowPaint);
            layerRect.set(rectAndLeftDx, rectAndLeftDy, rectAndRightDx2, rectAndRightDy2);
            // The layer is bounded to the content rectangle, so any scaled bitmap beyond the
            // insets is dropped when the layer is restored.
            int count = canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(maskPath, maskPaint);
            // SRC_IN keeps the bitmap's pixels only where the mask drawn just before has coverage.
            maskPaint.setXfermode(srcInXfermode);
            canvas.drawBitmap(backBitmap, bitmapMatrix, maskPaint);
            canvas.restoreToCount(count);
            // Resetting the mode makes the next draw's mask render normally instead of with
            // SRC_IN.
            maskPaint.setXfermode(null);
        }
        // The children draw after the background, so they appear above it.
        super.dispatchDraw(canvas);
    }

    /**
     * Returns the shadow radius.
     */
    public int getEffect() {
        return shadowRadius;
    }

    public int getShadowDy() {
        return shadowDy;
    }

    /**
     * Only redraws. The stored colors were resolved at construction and are not read again here.
     */
    @Override
    public void onChangeSkin() {
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (backBitmap != null) {
            // Scales to cover both dimensions. For example, a 400×200 view with a 200×200 bitmap
            // gives max(2, 1) = 2, so the bitmap becomes 400×400 and overflows downward.
            float scale = Math.max(w / (backBitmap.getWidth() * 1f), h / (backBitmap.getHeight() * 1f));
            bitmapMatrix.setScale(scale, scale);
        }
    }

    public void setBackDrawableRes(Drawable backDrawable) {
        this.backDrawable = backDrawable;
        if (backDrawable != null) {
            backBitmap = BitmapUtils.drawableToBitmap(backDrawable);
            // Before the first layout, width and height are 0, which gives a scale of 0 until
            // onSizeChanged computes it again.
            float scale = Math.max(getWidth() / (backBitmap.getWidth() * 1f), getHeight() / (backBitmap.getHeight() * 1f));
            bitmapMatrix.setScale(scale, scale);
        } else {
            backBitmap = null;
        }
        invalidate();
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * Used as the fill color in the bitmap branch and as the shadow layer's color.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        // The shadow layer keeps its own color, so it must be set again with the new value.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }
}
