/*
 * Gives a LinearLayout a rounded, filled card with a drop shadow drawn behind its content. The
 * constructor reads the sizes and per-side flags, and initShadow grows the padding on each flagged
 * side by the shadow space so the content stays inside the card. onDraw insets the card by the
 * same amounts and paints it when a fill color is set. It then clips the canvas to the card's
 * shape before the superclass draws.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evmerel.android.app.R;
import com.solrito.skin.SkinManager;

/**
 * @Desc desc:带背景和阴影的 linearLayout
 */
public class ShadowRoundLinearLayout extends LinearLayout
{

	private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private RectF bounds = new RectF();

	private int shadowColor;// 阴影颜色

	private int shadowRadius;// 阴影半径

	private int shadowDx;// 阴影水平偏移量

	private int shadowDy;// 阴影垂直偏移量

	private int cornerRadius;// 背景圆角

	private boolean hasLeftShadow;// 是否显示左侧阴影

	private boolean hasTopShadow;// 是否显示上侧阴影

	private boolean hasRightShadow;// 是否显示右侧阴影

	private boolean hasBottomShadow;// 是否显示下侧阴影

	/**
	 * A value of -2 means no fill: onDraw then draws no card or shadow and sets no clip.
	 */
	private int fillColor;// 填充颜色

	Path clipPath;

	public ShadowRoundLinearLayout(Context context)
	{
		this(context, null);
	}

	public ShadowRoundLinearLayout(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		// 使用软件图层，阴影才能绘制
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowRoundLinearLayout);
		shadowColor = typedArray.getColor(R.styleable.ShadowRoundLinearLayout_sll_shadowColor, SkinManager.getInstance().getColor(R.color.white));
		shadowRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowRoundLinearLayout_sll_shadowRadius, 0);
		shadowDx = typedArray.getDimensionPixelSize(R.styleable.ShadowRoundLinearLayout_sll_shadowDx, 0);
		shadowDy = typedArray.getDimensionPixelSize(R.styleable.ShadowRoundLinearLayout_sll_shadowDy, 0);
		cornerRadius = typedArray.getDimensionPixelSize(R.styleable.ShadowRoundLinearLayout_sll_radius, 0);
		// Every side defaults to off, so no padding is added and the card fills the view unless a
		// side is turned on.
		hasLeftShadow = typedArray.getBoolean(R.styleable.ShadowRoundLinearLayout_sll_hasLeftShadow, false);
		hasTopShadow = typedArray.getBoolean(R.styleable.ShadowRoundLinearLayout_sll_hasTopShadow, false);
		hasRightShadow = typedArray.getBoolean(R.styleable.ShadowRoundLinearLayout_sll_hasRightShadow, false);
		hasBottomShadow = typedArray.getBoolean(R.styleable.ShadowRoundLinearLayout_sll_hasBottomShadow, false);
		fillColor = typedArray.getColor(R.styleable.ShadowRoundLinearLayout_sll_fillColor, - 2);

		typedArray.recycle();

		initShadow();

		// LinearLayout skips onDraw by default, and this call is what lets the card be drawn.
		setWillNotDraw(false);
	}

	private void initShadow()
	{
		clipPath = new Path();
		// 为阴影留出空间
		int statSpace = shadowRadius + shadowDx;
		int endSpace = shadowRadius + shadowDy;
		// Left and right grow by shadowRadius + shadowDx, and top and bottom grow by shadowRadius
		// + shadowDy. For example, radius 6 with dy 3 adds 9 px at the bottom.
		int leftPadding = hasLeftShadow ? getPaddingStart() + statSpace : getPaddingStart();
		int topPadding = hasTopShadow ? getPaddingTop() + endSpace : getPaddingTop();
		int rightPadding = hasRightShadow ? statSpace + getPaddingEnd() : getPaddingEnd();
		int bottomPadding = hasBottomShadow ? getPaddingBottom() + endSpace : getPaddingBottom();
		setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
	}

	public int getEffect()
	{
		return shadowRadius;
	}

	public int getShadowDy()
	{
		return shadowDy;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The insets match the padding initShadow added, so the card edge falls where that extra
		// padding ends.
		int statSpace = shadowRadius + shadowDx;
		int endSpace = shadowRadius + shadowDy;
		int width = getWidth();
		int height = getHeight();
		int left = hasLeftShadow ? statSpace : 0;
		int top = hasTopShadow ? endSpace : 0;
		int right = hasRightShadow ? getWidth() - statSpace : width;
		int bottom = hasBottomShadow ? getHeight() - endSpace : height;
		shadowPaint.setStyle(Paint.Style.FILL);
		// The shadow layer is set on every draw, so setShadowColor only needs to invalidate.
		shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
		bounds.set(left, top, right, bottom);
		if ( fillColor != - 2 )
		{
			shadowPaint.setColor(fillColor);
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
			clipPath.reset();
			clipPath.moveTo(0, 0);
			// Clipping to the card after painting it limits the drawing done by super.onDraw to
			// the rounded shape.
			clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
			clipPath.close();
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
	}

	@Override
	public void setBackgroundColor(int color)
	{
		// The color becomes the card fill instead of a view background, and passing -2 turns the
		// card off.
		this.fillColor = color;
		invalidate();
	}

	public void setShadowColor(int mShadowColor)
	{
		shadowColor = mShadowColor;
		invalidate();
	}
}
