/*
 * Wraps a single child in a FrameLayout and paints a rectangular or circular shadow shape in the
 * space left around it. onMeasure reserves shadowRadius on each side named in the shadowSide bit
 * mask, plus shadowDx and shadowDy. onLayout places the child after the left and top reserve and
 * stores the shadow bounds, and onDraw paints the chosen shape into those bounds with a paint
 * whose fill is fully transparent. The setters change a value, rebuild the paint when it depends
 * on that value, and request a new layout and redraw.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;

/**
 * @Desc 给子布局添加阴影
 */
public class ShadowLayout2 extends FrameLayout
{

	/**
	 * Each side flag sits in its own bit (0, 4, 8 or 12), so flags can be OR-ed into shadowSide
	 * and tested with a mask.
	 */
	public static final int SIDE_LEFT = 1; // 下标为0

	public static final int SIDE_TOP = 1 << 4; // 下标为4，相当于16

	public static final int SIDE_RIGHT = 1 << 8; // 下标为8，相当于256

	public static final int SIDE_BOTTOM = 1 << 12; // 下标为12，相当于4096

	/**
	 * SIDE_ALL is 4369, which is also the default for shadowSide.
	 */
	public static final int SIDE_ALL = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM; // 全部的阴影

	/**
	 * onDraw compares shape values for equality, not as bits, and any other value draws no shadow.
	 */
	public static final int SHAPE_RECTANGLE = 1; // 矩形的形状

	public static final int SHAPE_CIRCLE = 1 << 4; // 圆形的形状

	private static final float DEFAULT_DX = 0.0f; // 默认水平偏移0dp

	private static final float DEFAULT_DY = 0.0f; // 默认垂直偏移0dp

	private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 阴影画笔

	private final RectF shadowBounds = new RectF(); // 阴影边界范围

	private int shadowColor = 0; // 阴影颜色

	private float shadowRadius = 0.0f; // 阴影半径

	private float shadowDx = DEFAULT_DX; // 阴影水平偏移值，正数表示向右偏移

	private float shadowDy = DEFAULT_DY; // 阴影垂直偏移值，正数表示向下偏移

	private int shadowSide = SIDE_ALL; // 显示哪些边有阴影

	private int shadowShape = SHAPE_RECTANGLE; // 阴影形状

	// 代码中创建ShadowLayout对象时，会调用此方法
	public ShadowLayout2(Context context)
	{
		this(context, null);
	}

	@Override
	public void addView(View child)
	{
		// Every addView overload refuses a second child, because measure and layout only handle
		// the child at index 0.
		if ( getChildCount() > 0 )
		{
			throw new IllegalStateException("ShadowLayout can host only one child");
		}
		super.addView(child);
	}

	// 这个是在布局文件中声明时，会走的方法
	public ShadowLayout2(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ShadowLayout2(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Reading the attributes also builds the paint, so the shadow is ready before the first
		// draw.
		readAttributes(attrs);
	}

	@Override
	public void addView(View child, int index)
	{
		if ( getChildCount() > 0 )
		{
			throw new IllegalStateException("ShadowLayout can host only one child");
		}
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int width, int height)
	{
		if ( getChildCount() > 0 )
		{
			throw new IllegalStateException("ShadowLayout can host only one child");
		}
		super.addView(child, width, height);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params)
	{
		if ( getChildCount() > 0 )
		{
			throw new IllegalStateException("ShadowLayout can host only one child");
		}
		super.addView(child, params);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params)
	{
		if ( getChildCount() > 0 )
		{
			throw new IllegalStateException("ShadowLayout can host only one child");
		}
		super.addView(child, index, params);
	}

	// dp转成px
	private float dpToPx(float dp)
	{
		float density = getContext().getResources().getDisplayMetrics().density;
		return dp * density;
	}

	// 获得自定义的属性
	private void readAttributes(AttributeSet attrs)
	{
		setLayerType(View.LAYER_TYPE_SOFTWARE, null); // 使用软件图层，阴影才能绘制
		// A FrameLayout skips onDraw by default, and this call is what lets the shadow in onDraw
		// be drawn.
		setWillNotDraw(false);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);

		if ( typedArray != null )
		{
			shadowColor = typedArray.getColor(R.styleable.ShadowLayout_sl2_shadowColor,
					ContextCompat.getColor(getContext(), R.color.black));
			// The radius and offsets are float pixel values. dpToPx(0) is 0, so each defaults to
			// no shadow space. Side and shape are read as plain ints holding the constants above.
			shadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_sl2_shadowRadius, dpToPx(0));
			shadowDx = typedArray.getDimension(R.styleable.ShadowLayout_sl2_shadowDx, dpToPx(0));
			shadowDy = typedArray.getDimension(R.styleable.ShadowLayout_sl2_shadowDy, dpToPx(0));
			shadowSide = typedArray.getInt(R.styleable.ShadowLayout_sl2_shadowSide, SIDE_ALL);
			shadowShape = typedArray.getInt(R.styleable.ShadowLayout_sl2_shadowShape, SHAPE_RECTANGLE);
			typedArray.recycle();
		}

		initPaint();
	}

	// 设置阴影
	private void initPaint()
	{
		// reset clears anything set by an earlier call before the current radius, offsets and
		// color are applied. The fill color itself is fully transparent.
		shadowPaint.reset();
		shadowPaint.setAntiAlias(true);
		shadowPaint.setColor(0x00000000);
		shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// A rectangle fills the stored bounds. A circle uses their center and half the shorter
		// side, so 180 x 76 bounds give a radius of 38.
		if ( shadowShape == SHAPE_RECTANGLE )
		{
			canvas.drawRect(shadowBounds, shadowPaint);
		}
		else if ( shadowShape == SHAPE_CIRCLE )
		{
			canvas.drawCircle(shadowBounds.centerX(), shadowBounds.centerY(), Math.min(shadowBounds.width(), shadowBounds.height()) / 2, shadowPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// The bounds start shadowRadius in on a flagged left or top side and end shadowRadius
		// short of the measured size on a flagged right or bottom side. Nonzero dx and dy pull the
		// right and bottom in further, whatever the flags say. With radius 10 on all sides, dy 4
		// and a 200 x 100 measure, the bounds are (10, 10, 190, 86).
		final float shadowRadius = this.shadowRadius;
		float width = getMeasuredWidth();
		float height = getMeasuredHeight();
		float left = 0;
		int paddingLeft = 0;
		float top = 0;
		int paddingTop = 0;
		if ( (shadowSide & SIDE_LEFT) == SIDE_LEFT )
		{
			left = shadowRadius;
			paddingLeft = (int) shadowRadius;
		}
		if ( (shadowSide & SIDE_TOP) == SIDE_TOP )
		{
			top = shadowRadius;
			paddingTop = (int) shadowRadius;
		}
		if ( (shadowSide & SIDE_RIGHT) == SIDE_RIGHT )
		{
			width = getMeasuredWidth() - shadowRadius;
		}
		if ( (shadowSide & SIDE_BOTTOM) == SIDE_BOTTOM )
		{
			height = getMeasuredHeight() - shadowRadius;
		}
		if ( shadowDy != 0 )
		{
			height = height - shadowDy;
		}
		if ( shadowDx != 0 )
		{
			width = width - shadowDx;
		}
		shadowBounds.left = left;
		shadowBounds.top = top;
		shadowBounds.right = width;
		shadowBounds.bottom = height;

		// The child is placed at the left and top shadow reserve with its measured size. The
		// frame's gravity, padding and the child's margins are not used for this position.
		View child = getChildAt(0);
		child.layout(paddingLeft, paddingTop, paddingLeft + child.getMeasuredWidth(), paddingTop + child.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthVal = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightVal = MeasureSpec.getSize(heightMeasureSpec);
		View child = getChildAt(0);
		// The space taken by the shadow is cut from the spec handed to the child, truncated to an
		// int and clamped at 0, and the parent's mode is kept.
		int usedWidth = (int) (((shadowSide & SIDE_LEFT) == SIDE_LEFT ? shadowRadius : 0) + ((shadowSide & SIDE_RIGHT) == SIDE_RIGHT ? shadowRadius : 0) + shadowDx);
		int usedHeight = (int) (((shadowSide & SIDE_TOP) == SIDE_TOP ? shadowRadius : 0) + ((shadowSide & SIDE_BOTTOM) == SIDE_BOTTOM ? shadowRadius : 0) + shadowDy);
		measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(0, widthVal - usedWidth), widthMode),
				MeasureSpec.makeMeasureSpec(Math.max(0, heightVal - usedHeight), heightMode));
		// This cast holds for FrameLayout's own layout params, which extend MarginLayoutParams.
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
		// The layout's own size is the child plus its margins plus the same shadow reserve. For
		// example, at AT_MOST 300 wide with radius 10 on both sides and dx 0, the child gets
		// AT_MOST 280; if it is 200 wide with no margins, the layout measures 220.
		int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
		int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
		if ( (shadowSide & SIDE_LEFT) == SIDE_LEFT )
		{
			// += on an int truncates the float it adds, so a radius of 10.6 adds 10 here.
			width += shadowRadius;
		}
		if ( (shadowSide & SIDE_TOP) == SIDE_TOP )
		{
			height += shadowRadius;
		}
		if ( (shadowSide & SIDE_RIGHT) == SIDE_RIGHT )
		{
			width += shadowRadius;
		}
		if ( (shadowSide & SIDE_BOTTOM) == SIDE_BOTTOM )
		{
			height += shadowRadius;
		}
		if ( shadowDx != 0 )
		{
			width += shadowDx;
		}
		if ( shadowDy != 0 )
		{
			height += shadowDy;
		}
		// Only EXACTLY takes the spec size as given. AT_MOST and UNSPECIFIED use the computed
		// size.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthVal : width, heightMode == MeasureSpec.EXACTLY ? heightVal : height);
	}

	/**
	 * The new color only reaches drawing through initPaint, which rebuilds the shadow layer.
	 */
	public void setShadowColor(int shadowColor)
	{
		this.shadowColor = shadowColor;
		initPaint();
		requestLayout();
		postInvalidate();
	}

	/**
	 * The offsets and the radius change both the paint and the reserved space, so the paint is
	 * rebuilt and a new measure is requested before redrawing.
	 */
	public void setShadowDx(float shadowDx)
	{
		this.shadowDx = shadowDx;
		initPaint();
		requestLayout();
		invalidate();
	}

	public void setShadowDy(float shadowDy)
	{
		this.shadowDy = shadowDy;
		initPaint();
		requestLayout();
		invalidate();
	}

	public void setShadowRadius(float shadowRadius)
	{
		this.shadowRadius = shadowRadius;
		initPaint();
		requestLayout();
		invalidate();
	}

	/**
	 * The paint does not depend on the sides, so only layout and drawing are redone.
	 */
	public void setShadowSide(int shadowSide)
	{
		this.shadowSide = shadowSide;
		requestLayout();
		invalidate();
	}
}
