package com.solrito.cardview;

import cardview.shadow.impl.CardViewDelegate;
import cardview.shadow.impl.CardViewImpl;
import cardview.shadow.impl.CardViewImplBase;
import cardview.shadow.impl.CardViewStrategy;
import cardview.shadow.impl.RoundRectDrawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.evmerel.android.app.R;

/**
 * A FrameLayout with a rounded corner background and shadow.
 * <p>
 * CardView
 * <ul>
 * <li>cardBackgroundColor color 卡片背景色
 * <li>cardCornerRadius dimension 卡片圆角大小
 * <li>cardElevation dimension 卡片阴影大小
 * <li>cardMaxElevation dimension 卡片最大阴影大小
 * <li>cardPreventCornerOverlap boolean 是否开启防重叠处理 默认开启
 * <li>cardUseCompatPadding boolean 是否开启向前兼容 默认关闭
 * <li>contentPadding dimension 卡片内容边框
 * <li>contentPaddingBottom dimension 卡片内容边框
 * <li>contentPaddingLeft dimension 卡片内容边框
 * <li>contentPaddingRight dimension 卡片内容边框
 * <li>contentPaddingTop dimension 卡片内容边框
 * <li>android:minWidth  卡片最小宽度
 * <li>android:minHeight  卡片最小高度
 * </ul>
 */
public class CardView extends FrameLayout {

    /**
     * IMPL is one shared strategy for every CardView. Calls pass cardDelegate so it works on this
     * view's own drawable and padding.
     */
    public static final CardViewStrategy IMPL ;
    static {
        IMPL = new CardViewImplBase();
        IMPL.initStatic();
    }

    /**
     * A one-entry attribute array, so the theme's colorBackground is read at index 0.
     */
    public static final int[] COLOR_BACKGROUND_ATTRS = {android.R.attr.colorBackground};

    public final Rect contentPadding = new Rect();

    public final Rect shadowBounds = new Rect();

    public int minWidth;

    public int minHeight;

    public ColorStateList cardBackgroundColor;

    public AttributeSet attrs;

    public boolean compatPadding;

    public boolean preventCornerOverlap;

    public int shadowStartColor;

    public int shadowEndColor;

    /**
     * CardView 对外约束
     */
    public final CardViewDelegate cardDelegate = new CardViewDelegate() {

        // Holds the last background the strategy handed in. getCardBackground returns it, and it
        // is null until setCardBackground has run.
        public Drawable drawable;

        @Override
        public void setCardBackground(Drawable drawable) {
            this.drawable = drawable;
            setBackgroundDrawable(drawable);
        }

        @Override
        public void setShadowPadding(int left, int top, int right, int bottom) {

            // shadowBounds keeps only the shadow insets. The real padding is each inset plus the
            // matching contentPadding side, so shadow left 6 and content left 10 give padding left
            // 16. It goes through CardView.super because this class's setPadding ignores every
            // call.
            shadowBounds.set(left, top, right, bottom);
            //计算padding
            CardView.super.setPadding(left + contentPadding.left, top + contentPadding.top,
                    right + contentPadding.right, bottom + contentPadding.bottom);
        }

        @Override
        public Drawable getCardBackground() {
            return drawable;
        }
    };

    /**
     * Recolors this view's RoundRectDrawable in place. getCardBackgroundColor reads the drawable,
     * not the cardBackgroundColor field.
     */
    public void setCardBackgroundColor(@ColorInt int color) {
        ColorStateList list = ColorStateList.valueOf(color);
        RoundRectDrawable drawable = ((CardViewImpl) IMPL).getRoundRect(cardDelegate);
        drawable.setColor(list);
        drawable.invalidateSelf();
    }

    /**
     * Same as the int overload, but the state list is passed to the drawable as given.
     */
    public void setCardBackgroundColor(@Nullable ColorStateList color) {
        RoundRectDrawable drawable = ((CardViewImpl) IMPL).getRoundRect(cardDelegate);
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    public CardView(@NonNull Context context) {
        this(context, null);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing R.attr.cardViewStyle lets a theme supply defaults for every card.
        this(context, attrs, R.attr.cardViewStyle);
    }

    public CardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.attrs = attrs;

        // Values are resolved from the XML attributes first, then the theme's cardViewStyle, then
        // R.style.CardView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
        if (typedArray.hasValue(R.styleable.CardView_cardBackgroundColor)) {
            cardBackgroundColor = typedArray.getColorStateList(R.styleable.CardView_cardBackgroundColor);
        } else {
            // There isn't one set, so we'll compute one based on the theme
            TypedArray bgAttr = getContext().obtainStyledAttributes(COLOR_BACKGROUND_ATTRS);
            // A theme without colorBackground yields 0, whose HSV value is 0, so the dark card
            // background is picked.
            int themeColorBackground = bgAttr.getColor(0, 0);
            bgAttr.recycle();
            // If the theme colorBackground is light, use our own light color, otherwise dark
            float[] hsv = new float[3];
            Color.colorToHSV(themeColorBackground, hsv);
            // hsv[2] is brightness in 0..1, and anything above 0.5 counts as a light theme. White
            // gives 1.0 and a light card. 0xFF303030 gives about 0.19 and a dark card.
            if (hsv[2] > 0.5f) {
                cardBackgroundColor = ColorStateList
                        .valueOf(getResources().getColor(R.color.cardview_light_background));
            } else {
                cardBackgroundColor = ColorStateList
                        .valueOf(getResources().getColor(R.color.cardview_dark_background));
            }
        }
        // Radius and elevations stay as float pixels here. Only the paddings are rounded to whole
        // pixels.
        float cornerRadius = typedArray.getDimension(R.styleable.CardView_cardCornerRadius, 0);
        float elevation = typedArray.getDimension(R.styleable.CardView_cardElevation, 0);
        float maxElevation = typedArray.getDimension(R.styleable.CardView_cardMaxElevation, 0);
        compatPadding = typedArray.getBoolean(R.styleable.CardView_cardUseCompatPadding, false);
        preventCornerOverlap = typedArray.getBoolean(R.styleable.CardView_cardPreventCornerOverlap, true);
        // contentPadding is the fallback for each side, and a side-specific attribute overrides
        // it.
        int defaultPadding = typedArray.getDimensionPixelSize(R.styleable.CardView_contentPadding, 0);
        contentPadding.left = typedArray.getDimensionPixelSize(R.styleable.CardView_contentPaddingLeft, defaultPadding);
        contentPadding.top = typedArray.getDimensionPixelSize(R.styleable.CardView_contentPaddingTop, defaultPadding);
        contentPadding.right = typedArray.getDimensionPixelSize(R.styleable.CardView_contentPaddingRight, defaultPadding);
        contentPadding.bottom = typedArray.getDimensionPixelSize(R.styleable.CardView_contentPaddingBottom, defaultPadding);
        // maxElevation is never left below elevation. Elevation 8 with max 4 ends up as max 8.
        if (elevation > maxElevation) {
            maxElevation = elevation;
        }

        //渐变色
        shadowStartColor = typedArray.getColor(R.styleable.CardView_cardShadowStartColor, Color.WHITE);
        shadowEndColor = typedArray.getColor(R.styleable.CardView_cardShadowEndColor, Color.WHITE);

        minWidth = typedArray.getDimensionPixelSize(R.styleable.CardView_android_minWidth, 0x000C0000);
        minHeight = typedArray.getDimensionPixelSize(R.styleable.CardView_android_minHeight, 0x02349340);

        // Every needed value is already copied out before recycling. The strategy is initialized
        // last because it takes these values as arguments.
        typedArray.recycle();
        ((CardViewImpl) IMPL).initialize(cardDelegate, context, cardBackgroundColor, shadowStartColor, shadowEndColor,
                cornerRadius, elevation, maxElevation);
    }

    /**
     * Updates the padding for CardView.
     * <p>
     * If CardView has shadows or rounded corners, it needs to add padding for its content.
     *
     * @param left   The left padding in pixels
     * @param top    The top padding in pixels
     * @param right  The right padding in pixels
     * @param bottom The bottom padding in pixels
     */
    public void setContentPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        // The new content padding is stored first, so the strategy's padding update that follows
        // can combine it with the shadow insets.
        contentPadding.set(left, top, right, bottom);
        ((CardViewImpl) IMPL).updatePadding(cardDelegate);
    }

    /**
     * 变色
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This re-reads the attributes kept from construction with defStyleAttr 0, so only
        // R.style.CardView fills gaps here, not the theme's cardViewStyle.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CardView, 0, R.style.CardView);
        if (typedArray.hasValue(R.styleable.CardView_cardBackgroundColor)) {
            cardBackgroundColor = typedArray.getColorStateList(R.styleable.CardView_cardBackgroundColor);
            shadowStartColor = typedArray.getColor(R.styleable.CardView_cardShadowStartColor, Color.WHITE);
            shadowEndColor = typedArray.getColor(R.styleable.CardView_cardShadowEndColor, Color.WHITE);
            Log.e("onConfigurationChanged", cardBackgroundColor + ":1");
        } else {
            // There isn't one set, so we'll compute one based on the theme
            TypedArray bgAttr = getContext().obtainStyledAttributes(COLOR_BACKGROUND_ATTRS);
            int themeColorBackground = bgAttr.getColor(0, 0);
            bgAttr.recycle();
            // If the theme colorBackground is light, use our own light color, otherwise dark
            float[] hsv = new float[3];
            Color.colorToHSV(themeColorBackground, hsv);
            if (hsv[2] > 0.5f) {
                cardBackgroundColor = ColorStateList
                        .valueOf(getResources().getColor(R.color.cardview_light_background));
            } else {
                cardBackgroundColor = ColorStateList
                        .valueOf(getResources().getColor(R.color.cardview_dark_background));
            }
            Log.e("onConfigurationChanged", cardBackgroundColor + ":2");
        }
        typedArray.recycle();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        // The field is kept in step with the View's own minimum width.
        this.minWidth = minWidth;
        super.setMinimumWidth(minWidth);
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        this.minHeight = minHeight;
        super.setMinimumHeight(minHeight);
    }

    /**
     * Sets the elevation for this CardView.
     * <p>
     * This method does not modify the return result of {@link #getContentPaddingBottom()},
     * {@link #getContentPaddingTop()}, {@link #getContentPaddingRight()},
     * {@link #getContentPaddingLeft()}.
     *
     * @param elevation The elevation size in pixels
     * @see #setMaxCardElevation(float)
     * @see #getCardElevation()
     * @see #getMaxCardElevation()
     * @see #setUseCompatPadding(boolean)
     */
    public void setCardElevation(float elevation) {
        RoundRectDrawable drawable = ((CardViewImpl) IMPL).getRoundRect(cardDelegate);
        // Only elevation changes; the drawable's current maxElevation is passed back unchanged.
        drawable.setElevation(elevation, drawable.maxElevation);
    }

    /**
     * Sets the max elevation for this CardView.
     * <p>
     * This should be set in XML, e.g. <code>app:cardMaxElevation="4dp"</code>
     *
     * @param maxElevation The max elevation size in pixels
     * @see #setCardElevation(float)
     * @see #getCardElevation()
     * @see #getMaxCardElevation()
     * @see #setUseCompatPadding(boolean)
     */
    public void setMaxCardElevation(float maxElevation) {
        CardViewImpl cardViewImpl = (CardViewImpl) IMPL;
        RoundRectDrawable drawable = cardViewImpl.getRoundRect(cardDelegate);
        // Only maxElevation changes, and the padding is then recomputed from the drawable's new
        // values.
        drawable.setElevation(drawable.elevation, maxElevation);
        cardViewImpl.updatePadding(cardDelegate);
    }

    /**
     * CardView manages its own padding, so this call is ignored.
     *
     * @see #setContentPadding(int, int, int, int)
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // NO OP
    }

    /**
     * CardView manages its own padding, so this call is ignored.
     *
     * @see #setContentPadding(int, int, int, int)
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // NO OP
    }

    /**
     * Updates the backward compatibility padding flag.
     *
     * @param compatPadding {@code true} if CardView should add additional padding.
     *                      Defaults to {@code false}.
     */
    public void setUseCompatPadding(boolean compatPadding) {
        if (this.compatPadding != compatPadding) {
            this.compatPadding = compatPadding;
        }
    }

    /**
     * Sets whether CardView should add extra padding to content to avoid overlaps with rounded
     * corners.
     *
     * @param preventCornerOverlap {@code true} if CardView should add extra padding to avoid corner
     *                             overlaps. Default value is {@code true}.
     * @see #setContentPadding(int, int, int, int)
     * @see #setRadius(float)
     */
    public void setPreventCornerOverlap(boolean preventCornerOverlap) {
        // This acts only on a real change. The drawable gets the new flag before the padding is
        // recomputed.
        if (preventCornerOverlap != this.preventCornerOverlap) {
            this.preventCornerOverlap = preventCornerOverlap;
            CardViewImpl cardViewImpl = (CardViewImpl) IMPL;
            RoundRectDrawable drawable = cardViewImpl.getRoundRect(cardDelegate);
            drawable.preventCornerOverlap = getPreventCornerOverlap();
            drawable.invalidateSelf();
            cardViewImpl.updatePadding(cardDelegate);
        }
    }

    /**
     * 阴影大小
     */
    public void setShadowSize(int x, int y) {
        CardViewImpl cardViewImpl = (CardViewImpl) IMPL;
        RoundRectDrawable drawable = cardViewImpl.getRoundRect(cardDelegate);
        drawable.shadowSizeX = x;
        drawable.shadowSizeY = y;
    }

    /**
     * Sets the shadow start color.
     */
    public void setShadowStartColor(int shadowStartColor) {
        this.shadowStartColor = shadowStartColor;
        invalidate();
    }

    /**
     * Sets the shadow end color.
     */
    public void setShadowEndColor(int shadowEndColor) {
        this.shadowEndColor = shadowEndColor;
        invalidate();
    }

    /**
     * Sets the radius of the Card.
     *
     * @param radius The radius in pixels of the Corners of the rectangle shape
     * @see #getRadius()
     * @see #setUseCompatPadding(boolean)
     */
    public void setRadius(float radius) {
        CardViewImpl cardViewImpl = (CardViewImpl) IMPL;
        RoundRectDrawable drawable = cardViewImpl.getRoundRect(cardDelegate);
        // A negative radius throws before the drawable or padding is touched.
        if (radius < 0.0F) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        // Round to the nearest whole pixel
        float roundedRadius = (int) (radius + 0.5F);
        // The rounding above is half-up, so 3.4 becomes 3.0 and 3.5 becomes 4.0. dirty is set only
        // when the rounded value differs, but padding is recomputed on every call.
        if (drawable.radius != roundedRadius) {
            drawable.radius = roundedRadius;
            drawable.dirty = true;
            drawable.invalidateSelf();
        }
        cardViewImpl.updatePadding(cardDelegate);
    }

    /**
     * Returns whether compat padding is enabled.
     *
     * @see #setUseCompatPadding(boolean)
     */
    public boolean getUseCompatPadding() {
        return compatPadding;
    }

    /**
     * Returns the inner padding after Cards's left edge
     *
     * @see #setContentPadding(int, int, int, int)
     */
    public @Px int getContentPaddingLeft() {
        return contentPadding.left;
    }

    /**
     * Returns the inner padding after Cards's right edge
     *
     * @see #setContentPadding(int, int, int, int)
     */
    public @Px int getContentPaddingRight() {
        return contentPadding.right;
    }

    /**
     * Returns the inner padding after Cards's top edge
     *
     * @see #setContentPadding(int, int, int, int)
     */
    public @Px int getContentPaddingTop() {
        return contentPadding.top;
    }

    /**
     * Returns the inner padding after Cards's bottom edge
     *
     * @see #setContentPadding(int, int, int, int)
     */
    public @Px int getContentPaddingBottom() {
        return contentPadding.bottom;
    }

    /**
     * Returns the background color state list of CardView.
     *
     * @return The background color state list of CardView.
     */
    public @NonNull ColorStateList getCardBackgroundColor() {
        // Read from the drawable, so this reflects setCardBackgroundColor calls rather than the
        // cardBackgroundColor field. The radius and elevation getters below also read the
        // drawable.
        return ((CardViewImpl) IMPL).getRoundRect(cardDelegate).backgroundColor;
    }

    /**
     * Returns whether CardView adds extra padding to avoid corner overlaps.
     *
     * @return {@code true} if CardView adds extra padding to avoid corner overlaps.
     * @see #setPreventCornerOverlap(boolean)
     */
    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    /**
     * Returns the corner radius of the CardView.
     *
     * @return Corner radius of the CardView
     * @see #setRadius(float)
     */
    public float getRadius() {
        return ((CardViewImpl) IMPL).getRoundRect(cardDelegate).radius;
    }

    /**
     * Returns the elevation set by {@link #setCardElevation(float)}.
     *
     * @return The current elevation of the CardView
     * @see #setCardElevation(float)
     */
    public float getCardElevation() {
        return ((CardViewImpl) IMPL).getRoundRect(cardDelegate).elevation;
    }

    /**
     * Returns the max elevation set by {@link #setMaxCardElevation(float)}.
     *
     * @return Max elevation of the CardView.
     * @see #setMaxCardElevation(float)
     */
    public float getMaxCardElevation() {
        return ((CardViewImpl) IMPL).getRoundRect(cardDelegate).maxElevation;
    }
}
