/*
 * Draws a ConstraintLayout's children over a rounded card with a drop shadow. The card is either a
 * solid fill color or a background image clipped to the rounded shape. The constructor reads the
 * style attributes, turns any background drawable into a bitmap, and widens the padding so
 * children stay clear of the shadow band. On each draw, dispatchDraw rebuilds the rounded bounds
 * from the same shadow sizes, paints the card and then lets the children draw on top.
 * onSizeChanged keeps the image's scale matrix in step with the view size.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.BitmapUtils;
import com.solrito.skin.SkinManager;

public class ShadowConstraintLayout3 extends ConstraintLayout
{

    /**
     * Both draw branches share this paint, and its color is set again on every draw: to the fill
     * color in one branch and to the shadow color in the other.
     */
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the rounded mask and then the bitmap inside the offscreen layer. Its xfermode is
     * switched on only for the bitmap and cleared afterwards.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * outerPath and innerPath hold the same rounded rectangle and are rebuilt on every draw.
     * outerPath carries the shadow and innerPath is the mask for the image.
     */
    Path outerPath;
    Path innerPath;
    final RectF layerBounds = new RectF();
    Xfermode srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
    final Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    // 阴影颜色
    private int shadowColor;
    // 阴影半径
    private final int shadowRadius;
    // 阴影水平偏移量
    private final int shadowDx;
    // 阴影垂直偏移量
    private final int shadowDy;
    // 背景圆角
    private final int cornerRadius;
    // 是否显示左侧阴影
    private final boolean hasLeftShadow;
    // 是否显示上侧阴影
    private final boolean hasTopShadow;
    // 是否显示右侧阴影
    private final boolean hasRightShadow;
    // 是否显示下侧阴影
    private final boolean hasBottomShadow;
    // 填充颜色，-2 表示未设置，此时才会绘制 backDrawable
    private final int backgroundColor;
    // 背景图位图
    Bitmap backBitmap;
    private Drawable backDrawable;
    /**
     * The matrix only scales, so the bitmap's top-left corner stays at the view's origin.
     */
    final Matrix shaderMatrix = new Matrix();

    public ShadowConstraintLayout3(Context context)
    {
        this(context, null);
    }

    public ShadowConstraintLayout3(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        //使用软件图层，阴影才能绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout);
        // The shadow color falls back to the skin's white when the attribute is absent. All sizes
        // are pixel sizes that default to 0, and every side has a shadow unless it is turned off.
        shadowColor = typedArray.getColor(R.styleable.ShadowConstraintLayout_rv_shadowColor, SkinManager.getInstance().getColor(R.color.white));
        shadowRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowConstraintLayout_rv_shadowRadius, 0);
        shadowDx = typedArray.getDimensionPixelSize(R.styleable.ShadowConstraintLayout_rv_shadowDx, 0);
        shadowDy = typedArray.getDimensionPixelSize(R.styleable.ShadowConstraintLayout_rv_shadowDy, 0);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowConstraintLayout_rv_radius, 0);
        hasLeftShadow = typedArray.getBoolean(R.styleable.ShadowConstraintLayout_rv_hasLeftShadow, true);
        hasTopShadow = typedArray.getBoolean(R.styleable.ShadowConstraintLayout_rv_hasTopShadow, true);
        hasRightShadow = typedArray.getBoolean(R.styleable.ShadowConstraintLayout_rv_hasRightShadow, true);
        hasBottomShadow = typedArray.getBoolean(R.styleable.ShadowConstraintLayout_rv_hasBottomShadow, true);
        backDrawable = typedArray.getDrawable(R.styleable.ShadowConstraintLayout_rv_backDrawable);
        if (backDrawable != null)
        {
            // dispatchDraw paints this bitmap, not the drawable it came from.
            backBitmap = BitmapUtils.drawableToBitmap(backDrawable);
        }
        // Any value other than -2 takes priority over the background image in dispatchDraw.
        backgroundColor = typedArray.getColor(R.styleable.ShadowConstraintLayout_rv_backgroundColor, - 2);
        typedArray.recycle();

        // This must run after the fields are read, because the padding it adds depends on them.
        initShadow();
    }

    private void initShadow()
    {
        outerPath = new Path();
        innerPath = new Path();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(Color.GREEN);
        // 为阴影留出空间
        int statSpace = shadowRadius + shadowDx;
        int endSpace = shadowRadius + shadowDy;
        // Left and right grow by shadowRadius + shadowDx, and top and bottom grow by shadowRadius
        // + shadowDy. With radius 8, dx 2 and dy 4, that adds 10 px on the left and right and 12
        // px on the top and bottom. These are the same insets dispatchDraw uses for the card.
        int leftPadding = hasLeftShadow ? getPaddingStart() + statSpace : getPaddingStart();
        int topPadding = hasTopShadow ? getPaddingTop() + endSpace : getPaddingTop();
        int rightPadding = hasRightShadow ? statSpace + getPaddingEnd() : getPaddingEnd();
        int bottomPadding = hasBottomShadow ? getPaddingBottom() + endSpace : getPaddingBottom();
        // This replaces the padding read from XML, so the shadow space is added on top of it once,
        // at construction.
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // The card bounds are the view rectangle pulled in on shadowed sides by the same amounts
        // initShadow added as padding. A 200 x 100 view with radius 8, dx 2, dy 4 and all sides on
        // gives (10, 12, 190, 88).
        int statSpace = shadowRadius + shadowDx;
        int endSpace = shadowRadius + shadowDy;
        int width = getWidth();
        int height = getHeight();
        int left = hasLeftShadow ? statSpace : 0;
        int top = hasTopShadow ? endSpace : 0;
        int right = hasRightShadow ? getWidth() - statSpace : width;
        int bottom = hasBottomShadow ? getHeight() - endSpace : height;
        bounds.set(left, top, right, bottom);
        // The paths are reset on every draw so that contours from earlier sizes don't accumulate.
        outerPath.reset();
        innerPath.reset();
        outerPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CCW);
        innerPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // In the solid fill branch, one call paints the card in the fill color and casts the
        // shadow around it.
        if (backgroundColor != - 2)
        {
            shadowPaint.setColor(backgroundColor);
            // The shadow layer is applied again on each draw, so a color set through
            // setShadowColor takes effect.
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        }
        else if (backBitmap != null)
        {
            // In the image branch, the card is first painted in the shadow color, which gives both
            // the shadow and an underlay that the image then covers.
            shadowPaint.setColor(shadowColor);
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            canvas.drawPath(outerPath, shadowPaint);
            // The layer covers only the card, so the SRC_IN step below sees just the mask as its
            // destination.
            layerBounds.set(left, top, right, bottom);
            //离屏缓冲执行之前，要独立地绘制每一部分内容
            int sc = canvas.saveLayer(layerBounds, null, Canvas.ALL_SAVE_FLAG);
            //1.画出目标圆角矩形
            canvas.drawPath(innerPath, maskPaint);
            // Under SRC_IN the bitmap keeps only the pixels where the mask was drawn, so the image
            // takes the rounded shape and the mask's own green never shows.
            maskPaint.setXfermode(srcInXfermode);
            canvas.drawBitmap(backBitmap, shaderMatrix, maskPaint);
            //离屏缓冲执行完之后，需要将之前离屏缓冲的内容合并到画布上，恢复最终效果
            canvas.restoreToCount(sc);
            // The xfermode is cleared after restoring so the next frame's mask is drawn with
            // normal blending.
            maskPaint.setXfermode(null);
        }
        // The children are drawn last, over the card.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        super.onSizeChanged(w, h, oldW, oldH);
        // Only an image needs a scale; a solid fill takes its bounds straight from the view size.
        if (backBitmap != null)
        {
            float scaleX = w / (backBitmap.getWidth() * 1f);
            float scaleY = h / (backBitmap.getHeight() * 1f);
            // The larger ratio makes the image cover the whole view and crops the overflow. For
            // example, a 300 x 200 view and a 100 x 100 bitmap give scaleX 3 and scaleY 2, so the
            // scale is 3 and the image is 300 x 300.
            float scale = Math.max(scaleX, scaleY);
            shaderMatrix.setScale(scale, scale);
        }
    }

    /**
     * 设置背景图
     **/
    public void setBackDrawableRes(Drawable backDrawable)
    {
        this.backDrawable = backDrawable;
        if (this.backDrawable != null)
        {
            // The scale uses the view's current size, and onSizeChanged recomputes it whenever the
            // size changes.
            backBitmap = BitmapUtils.drawableToBitmap(this.backDrawable);
            float scale = Math.max(getWidth() / (backBitmap.getWidth() * 1f), getHeight() / (backBitmap.getHeight() * 1f));
            shaderMatrix.setScale(scale, scale);
        }
        else
        {
            // With no image and no fill color, dispatchDraw paints no card and draws only the
            // children.
            backBitmap = null;
        }
        invalidate();
    }

    public void setShadowColor(int mShadowColor)
    {
        // No paint update is needed here, because dispatchDraw applies the shadow layer with this
        // field on every draw.
        shadowColor = mShadowColor;
        invalidate();
    }
}
