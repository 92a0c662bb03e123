/*
 * Paints a text view's text over a rounded card with a drop shadow and an optional background
 * drawable. The constructor reads the colors, offsets, corner radius and a single padding value,
 * and init adds that padding on every side. onDraw insets the card by the same padding, paints the
 * fill with its shadow, lays the drawable over the same bounds and then lets the text draw on top.
 * The setters only change fields and invalidate, because onDraw reads the fields on every draw.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

/**
 * @Desc desc:带背景和阴影的自定义 textview
 */
public class ShadowTextView2 extends AppCompatTextView {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    private final int screenWidth = ScreenUtils2.screenWidth();

    private final int screenHeight = ScreenUtils2.screenHeight();

    // 阴影颜色
    private int shadowColor;

    // 阴影水平偏移量
    private final int shadowDx;

    // 阴影垂直偏移量
    private final int shadowDy;

    // 背景圆角
    private final int cornerRadius;

    // 填充颜色
    private int fillColor;

    // 背景图
    private Drawable backDrawable;

    // 阴影与内容 padding
    private final int padding;

    public ShadowTextView2(Context context) {
        this(context, null);
    }

    public ShadowTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowTextView2);
        shadowColor = typedArray.getColor(R.styleable.ShadowTextView2_stv2_shadowColor, SkinManager.getInstance().getColor(R.color.white));
        // This one value is both the card's inset in onDraw and the extra content padding added in
        // init, so the text stays inside the card.
        padding = typedArray.getDimensionPixelSize(R.styleable.ShadowTextView2_stv2_padding, 0);
        shadowDx = typedArray.getDimensionPixelSize(R.styleable.ShadowTextView2_stv2_shadowDx, 0);
        shadowDy = typedArray.getDimensionPixelSize(R.styleable.ShadowTextView2_stv2_shadowDy, 0);
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowTextView2_stv2_radius, 0);
        backDrawable = typedArray.getDrawable(R.styleable.ShadowTextView2_stv2_backDrawable);
        // The -1 default is opaque white as an ARGB int.
        fillColor = typedArray.getColor(R.styleable.ShadowTextView2_stv2_fillColor, - 1);
        typedArray.recycle();

        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setStyle(Paint.Style.FILL);
        int leftPadding = getPaddingStart() + padding;
        int rightPadding = getPaddingEnd() + padding;
        int topPadding = getPaddingTop() + padding;
        int bottomPadding = getPaddingBottom() + padding;
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public void setColors(int fillColor, int shadowColor) {
        this.fillColor = fillColor;
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setBackDrawableWithShadow(Drawable drawable, int shadowColor) {
        backDrawable = drawable;
        this.shadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        shadowPaint.setColor(fillColor);
        // The blur radius is fixed at 20 px, and no attribute changes it.
        shadowPaint.setShadowLayer(20, shadowDx, shadowDy, shadowColor);  // 设置半径为20的阴影
        int left = padding;
        int top = padding;
        int right = getWidth() - padding;
        int bottom = getHeight() - padding;
        bounds.set(left, top, right, bottom);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        // The drawable is drawn over the fill in the same rectangle, and its bounds are set again
        // on each draw to follow the view size.
        if (backDrawable != null) {
            backDrawable.setBounds(left, top, right, bottom);
            backDrawable.draw(canvas);
        }

        // The text is drawn last, over the card.
        super.onDraw(canvas);
    }

    /**
     * 设置阴影颜色
     **/
    public void setShadowColor(int mShadowColor) {
        shadowColor = mShadowColor;
        invalidate();
    }

    /**
     * 设置背景图
     **/
    public void setbackDrawable(Drawable drawable) {
        this.backDrawable = drawable;
        invalidate();
    }
}
