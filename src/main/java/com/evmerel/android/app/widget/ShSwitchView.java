/*
 * Draws a toggle switch as a rounded track, an inner grey pill and a white knob. The track color
 * blends from grey to the tint color, the pill shrinks away, and the knob slides and stretches.
 * Three rates from 0 to 1 (knob move, inner content, knob expand) are each driven by an
 * ObjectAnimator through a Property. Each setter rebuilds knobRect or innerRect from sizes stored
 * by onMeasure and then invalidates, so onDraw only paints. Touches pass through onTouchEvent,
 * which drops rapid downs and handles up and cancel, and then reach a GestureDetector whose tap
 * handler flips the state, starts the animations and calls the listener. setChecked and setOn
 * change the state from code.
 */
package com.evmerel.android.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.LogUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;

public class ShSwitchView extends View {
    private static final long ANIMATION_DURATION = 300;
    /** 外部stroke的inset */
    private final int strokeInset;
    /** inner和knob之间的stroke的inset */
    private final int trackInset;
    /**
     * When false, onTouchEvent passes every event to View's default handling, so the switch does
     * not toggle. Only setIsEnabled sets it; it is separate from View.setEnabled.
     */
    private boolean enabled = true;
    private boolean checked;
    /**
     * Value of checked when the gesture's ACTION_DOWN was seen. The listener is called only when
     * checked ends up different from it.
     */
    private boolean previousChecked;
    /**
     * Target state. A tap or setChecked sets it, and ACTION_UP copies it into checked.
     */
    private boolean pendingState;
    /**
     * Time of the last accepted ACTION_DOWN. A new down within ANIMATION_DURATION (300 ms) of it
     * is rejected.
     */
    private long lastTouchTime = 0;

    private int viewWidth, viewHeight;
    private int centerX, centerY;
    /** 内部的背景矩形 */
    private final RectF innerRect;
    /** knob的矩形 */
    private final RectF knobRect;
    /** 临时变量 */
    private final RectF tempRect;
    private final Paint paint;
    private final Path path;

    /** 滑块背景颜色的变化率，0~1 */
    float knobMoveRate;
    private final ObjectAnimator knobMoveAnimator;
    /** 内容大小的变换率，0~1 */
    float innerContentRate = 1;
    private ObjectAnimator innerContentAnimator;
    /** 开关按下时的扩展过渡动画 */
    float knobExpandRate;
    private ObjectAnimator knobExpandAnimator;

    private static int backgroundColorDefault = 0xFFFFFF;
    /** 关闭时的颜色 */
    private static final int OFF_COLOR = 0xffE9E9E9;
    private static final int OFF_TINT = 0xffE9E9E9;
    /** 灰色背景色，类似于是第二配色而存在 */
    private int backgroundColor = 0xffE9E9E9;
    /** 滑块展开的宽度，最大宽度 */
    float knobMinWidth, knobMaxWidth;
    /** 内容的宽和高 */
    float innerWidth, innerHeight;
    /**
     * Half the view height minus strokeInset. It is the track's corner radius, and minus
     * trackInset it is the knob's corner radius.
     */
    float knobRadius;

    private static final int DEFAULT_PADDING_X = 0;
    private static final int DEFAULT_PADDING_Y = 0;

    private final GestureDetector gestureDetector;

    public interface OnSwitchStateChangeListener {
        /**
         * Called when the switch state is changed by clicking
         *
         * @param isChecked The new switch state
         */
        void onSwitchStateChange(boolean isChecked);
    }
    private OnSwitchStateChangeListener onSwitchStateChangeListener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the tint color and the two insets (defaults 2dp and 5dp) from attributes, then builds
     * the gesture handling and the three animators.
     */
    @SuppressLint("NewApi")
    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShSwitchView);
        tintColor = a.getColor(R.styleable.ShSwitchView_shs_tint_color, 0xFF9CE949);
        backgroundColorDefault = a.getColor(R.styleable.ShSwitchView_shs_plain_color, 0xFF9CE949);

        int defaultTrackInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        int defaultStrokeInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        trackInset = a.getDimensionPixelOffset(R.styleable.ShSwitchView_shs_inset, defaultTrackInset);
        strokeInset = a.getDimensionPixelOffset(R.styleable.ShSwitchView_shs_outline_inset, defaultStrokeInset);
        a.recycle();
        knobRect = new RectF();
        innerRect = new RectF();
        tempRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                previousChecked = checked;

                // Returning true here lets the detector keep receiving the gesture, so onShowPress
                // and onSingleTapUp can fire.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                // Press feedback while a finger rests: the inner pill collapses to 0 and the knob
                // stretches to full width.
                innerContentAnimator.setFloatValues(innerContentRate, 0);
                innerContentAnimator.start();

                knobExpandAnimator.setFloatValues(knobExpandRate, 1);
                knobExpandAnimator.start();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drag distance is ignored, so the knob never follows the finger.
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Always toggles relative to the state seen at down. From off, checked =
                // pendingState = false equals previousChecked, so both flip to true. The knob then
                // animates to 1 and the pill to 0. onTouchEvent handles ACTION_UP before passing
                // it here, so these animator values replace the ones it just started.
                checked = pendingState;
                if(previousChecked == checked) {
                    checked = !checked;
                    pendingState = !pendingState;
                }
                if (pendingState) {
                    knobMoveAnimator.setFloatValues(knobMoveRate, 1);
                    knobMoveAnimator.start();
                    innerContentAnimator.setFloatValues(innerContentRate, 0);
                } else {
                    knobMoveAnimator.setFloatValues(knobMoveRate, 0);
                    knobMoveAnimator.start();
                    innerContentAnimator.setFloatValues(innerContentRate, 1);
                }
                innerContentAnimator.start();

                knobExpandAnimator.setFloatValues(knobExpandRate, 0);
                knobExpandAnimator.start();

                if (onSwitchStateChangeListener != null) {
                    boolean needCallback = checked != previousChecked;
                    if (needCallback) {
                        onSwitchStateChangeListener.onSwitchStateChange(checked);
                    }
                }

                return true;
            }
        };

        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        // Software layer so setShadowLayer is drawn for the knob path; hardware rendering skips
        // shadow layers on shapes on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Initial values here are placeholders. Every later use calls setFloatValues starting from
        // the current rate, so an interrupted animation continues from where it stopped.
        innerContentAnimator = ObjectAnimator.ofFloat(this, innerContentProperty, innerContentRate, 1);
        innerContentAnimator.setDuration(ANIMATION_DURATION);
        innerContentAnimator.setInterpolator(new DecelerateInterpolator());

        knobExpandAnimator = ObjectAnimator.ofFloat(this, knobExpandProperty, knobExpandRate, 1);
        knobExpandAnimator.setDuration(ANIMATION_DURATION);
        knobExpandAnimator.setInterpolator(new DecelerateInterpolator());

        // Routes animator values to setKnobMoveRate, which moves the knob and also recolors the
        // track.
        knobMoveAnimator = ObjectAnimator.ofFloat(this, new Property<ShSwitchView, Float>(Float.class, "knobMove") {

            @Override
            public Float get(ShSwitchView object) {
                return object.getKnobMoveRate();
            }

            @Override
            public void set(ShSwitchView object, Float value) {
                object.setKnobMoveRate(value);
            }
        }, knobMoveRate, 1);
        knobMoveAnimator.setDuration(ANIMATION_DURATION);
        knobMoveAnimator.setInterpolator(new DecelerateInterpolator());


    }

    /** 按rate在两个颜色的RGB之间插值，结果不透明 */
    private int blendColor(float rate, int color1, int color2) {
        int r1 = (color1 >> 16) & 0xff;
        int g1 = (color1 >> 8) & 0xff;
        int b1 = color1 & 0xff;

        // Each channel moves from color1 toward color2, and the int cast truncates toward zero.
        // With r1 = 200, r2 = 100 and rate 0.25, r = 200 + (int)(−25) = 175.
        int r = r1 + (int) ((((color2 >> 16) & 0xff) - r1) * rate);
        int g = g1 + (int) ((((color2 >> 8) & 0xff) - g1) * rate);
        int b = b1 + (int) (((color2 & 0xff) - b1) * rate);

        return r << 16 | 0xff000000 | g << 8 | b;
    }
    private int tintColor;

    /**
     * Traces the outline clockwise from the left edge: top-left arc (180°), top-right arc (270°),
     * bottom-right arc (0°), bottom-left arc (90°), joined by straight lines. tempRect is reused
     * as each corner's oval bounds. The radius must not exceed half the width or height, or the
     * corners overlap.
     */
    private void drawRoundedRectPath(float left, float top, float right, float bottom, float borderRadius, Canvas canvas, Paint paint) {
        path.reset();
        path.moveTo(left, top + borderRadius);
        tempRect.set(left, top, left + 2 * borderRadius, top + 2 * borderRadius);
        path.arcTo(tempRect, 180.0F, 90.0F, false);
        path.lineTo(right - borderRadius, top);
        tempRect.set(right - 2 * borderRadius, top, right, top + 2 * borderRadius);
        path.arcTo(tempRect, 270.0F, 90.0F, false);
        path.lineTo(right, bottom - borderRadius);
        tempRect.set(right - 2 * borderRadius, bottom - 2 * borderRadius, right, bottom);
        path.arcTo(tempRect, 0.0F, 90.0F, false);
        path.lineTo(left + borderRadius, bottom);
        tempRect.set(left, bottom - 2 * borderRadius, left + 2 * borderRadius, bottom);

        path.arcTo(tempRect, 90.0F, 90.0F, false);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawRoundedRect(RectF rect, float borderRadius, Canvas canvas, Paint paint) {
        drawRoundedRectPath(rect.left, rect.top, rect.right, rect.bottom, borderRadius, canvas, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Style is set back to FILL here because the previous onDraw ended with STROKE.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        drawRoundedRectPath(strokeInset, strokeInset, viewWidth - strokeInset, viewHeight - strokeInset,
                knobRadius, canvas, paint);

        paint.setColor(OFF_TINT);
        drawRoundedRect(innerRect, innerRect.height() / 2, canvas, paint);

        paint.setColor(Color.WHITE);
        // Knob shadow uses strokeInset/2 for both blur and downward offset; it is cleared right
        // after so the outline and later fills cast none.
        paint.setShadowLayer(strokeInset / 2, 0, strokeInset / 2, 0x7fbebebe);
        drawRoundedRect(knobRect, knobRadius - trackInset, canvas, paint);
        paint.setShadowLayer(0, 0, 0, 0);

        paint.setColor(OFF_TINT);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        drawRoundedRect(knobRect, knobRadius - trackInset, canvas, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // When height is under a third of width, height is raised to width/3 and reported, keeping
        // the spec modes. For example, 150×30 becomes 150×50.
        if(0.33333f > (float)viewHeight/viewWidth) {
            viewHeight = (int)(0.33333f * viewWidth);
            setMeasuredDimension(
                    MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.getMode(heightMeasureSpec)));
        }
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // With 150×50 and insets 5 and 2, the knob is a square from 7 to 43 (36 wide).
        // knobMinWidth is 36 and knobMaxWidth = min(105, 45) = 45.
        knobRadius = centerY - strokeInset;
        innerRect.left = DEFAULT_PADDING_X + trackInset + strokeInset;
        innerRect.top = DEFAULT_PADDING_Y + trackInset + strokeInset;
        innerRect.right = viewWidth - DEFAULT_PADDING_X - trackInset - strokeInset;
        innerRect.bottom = viewHeight - DEFAULT_PADDING_Y - trackInset - strokeInset;
        innerWidth = innerRect.width();
        innerHeight = innerRect.height();

        knobRect.left = DEFAULT_PADDING_X + strokeInset + trackInset;
        knobRect.top = DEFAULT_PADDING_Y + strokeInset + trackInset;
        knobRect.right = viewHeight - DEFAULT_PADDING_X - strokeInset - trackInset;
        knobRect.bottom = viewHeight - DEFAULT_PADDING_Y - strokeInset - trackInset;

        knobMinWidth = knobRect.height();
        knobMaxWidth = viewWidth * 0.7f;
        if (knobMaxWidth > knobRect.width() * 1.25f) {
            knobMaxWidth = knobRect.width() * 1.25f;
        }
        // Re-applies the current rates so the rectangles match the state after a re-measure. Move
        // runs before expand because setKnobMoveRate keeps the current knob width and expand then
        // widens it toward the center.
        setInnerContentRate(innerContentRate);
        setKnobMoveRate(knobMoveRate);
        setKnobExpandRate(knobExpandRate);
    }

    /**
     * Returns the state of the switch.
     *
     * @return True if the switch is on, false otherwise
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the state of the switch without notifying the listener.
     *
     * @param isChecked The new check state of the switch
     */
    public void setChecked(final boolean isChecked, boolean animate) {
        if (checked == isChecked) {
            return;
        }
        checked = isChecked;
        // pendingState must follow checked here, or the next ACTION_UP would copy the old target
        // back into checked.
        pendingState = isChecked;

        if (checked) {
            knobMoveAnimator.setFloatValues(knobMoveRate, 1);
            knobMoveAnimator.start();
            innerContentAnimator.setFloatValues(innerContentRate, 0);
        } else {
            knobMoveAnimator.setFloatValues(knobMoveRate, 0);
            knobMoveAnimator.start();
            innerContentAnimator.setFloatValues(innerContentRate, 1);
        }
        innerContentAnimator.start();

        knobExpandAnimator.setFloatValues(knobExpandRate, 0);
        knobExpandAnimator.start();

        // With animate false, end() jumps each animator to its final value at once.
        if (!animate) {
            knobMoveAnimator.end();
            innerContentAnimator.end();
            knobExpandAnimator.end();
        }
    }

    /**
     * Register a callback to be invoked when the Sh checked state changes.
     *
     * @param listener Called when the checked state has changed.
     */
    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        onSwitchStateChangeListener = listener;
    }

    public OnSwitchStateChangeListener getOnSwitchStateChangeListener() {
        return onSwitchStateChangeListener;
    }

    /**
     * A null argument throws NullPointerException when the Boolean is unboxed.
     */
    public void setIsEnabled(Boolean enable) {
        enabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        // Move events return false before the detector, so it never sees them. Accepted downs,
        // ups, cancels and any other action go to the detector, whose result becomes the return
        // value.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtils.logTrace("action", "outside");
                // If the target is off, the pill grows back to 1, and the knob always shrinks to
                // its minimum width. New animator instances start from the current rates. Then
                // checked takes the target, and the listener is called if it differs from
                // previousChecked.
                if (!pendingState) {
                    innerContentAnimator.cancel();
                    innerContentAnimator = ObjectAnimator.ofFloat(this, innerContentProperty,
                        innerContentRate, 1);
                    innerContentAnimator.setDuration(ANIMATION_DURATION);
                    innerContentAnimator.setInterpolator(new DecelerateInterpolator());
                    innerContentAnimator.start();
                }

                knobExpandAnimator.cancel();
                knobExpandAnimator = ObjectAnimator.ofFloat(this, knobExpandProperty,
                        knobExpandRate, 0);
                knobExpandAnimator.setDuration(ANIMATION_DURATION);
                knobExpandAnimator.setInterpolator(new DecelerateInterpolator());
                knobExpandAnimator.start();

                checked = pendingState;
                if (onSwitchStateChangeListener != null) {
                    boolean needCallback = checked != previousChecked;
                    if (needCallback) {
                        onSwitchStateChangeListener.onSwitchStateChange(checked);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                return false;

            case MotionEvent.ACTION_DOWN:
                // Returning false for a rejected down means this view receives none of the rest of
                // that gesture.
                if (System.currentTimeMillis() - lastTouchTime > ANIMATION_DURATION) {
                    lastTouchTime = System.currentTimeMillis();
                } else {
                    return false;
                }
                break;
            default:
                break;
        }

        return gestureDetector.onTouchEvent(event);
    }

    /** 内容的变换，rate变换范围为0-1 */
    private final Property<ShSwitchView, Float> innerContentProperty = new Property<ShSwitchView, Float>(Float.class, "innerBound") {
        @Override
        public Float get(ShSwitchView object) {
            return object.getInnerContentRate();
        }

        @Override
        public void set(ShSwitchView object, Float value) {
            object.setInnerContentRate(value);
        }
    };

    /** knob的扩展的变换，0-1 */
    private final Property<ShSwitchView, Float> knobExpandProperty = new Property<ShSwitchView, Float>(Float.class, "knobExpand") {
        @Override
        public Float get(ShSwitchView object) {
            return object.getKnobExpandRate();
        }

        @Override
        public void set(ShSwitchView object, Float value) {
            object.setKnobExpandRate(value);
        }
    };

    float getKnobMoveRate() {
        return knobMoveRate;
    }

    float getInnerContentRate() {
        return innerContentRate;
    }

    float getKnobExpandRate() {
        return knobExpandRate;
    }

    /**
     * 0到1
     */
    void setInnerContentRate(float rate) {
        innerContentRate = rate;
        float innerDeltaWidth = (innerWidth / 2) * rate;
        float innerDeltaHeight = (innerHeight / 2) * rate;
        innerRect.left = centerX - innerDeltaWidth;
        innerRect.top = centerY - innerDeltaHeight;
        innerRect.right = centerX + innerDeltaWidth;
        innerRect.bottom = centerY + innerDeltaHeight;
        invalidate();
    }

    /**
     * Slides the knob without changing its width: left = insets + maxLeft × rate. With width 150,
     * knob 36 and insets 7, maxLeft = 150 − 36 − 14 = 100, so rate 1 puts the knob at 107 to 143.
     */
    void setKnobMoveRate(float rate) {
        knobMoveRate = rate;
        float knobWidth = knobRect.width();
        float maxLeft = viewWidth - knobWidth - (strokeInset + trackInset) * 2;
        float currentLeftBorder = maxLeft * rate;
        backgroundColor = blendColor(rate, OFF_COLOR, tintColor);
        knobRect.left = strokeInset + trackInset + currentLeftBorder;

        knobRect.right = knobRect.left + knobWidth;

        invalidate();
    }

    /**
     * Sets the knob width to min + (max − min) × rate and grows it toward the center. A knob on
     * the right keeps its right edge; otherwise it keeps its left edge. With 36 to 45 and rate 1,
     * a knob at 7 ends at 52.
     */
    void setKnobExpandRate(float rate) {
        knobExpandRate = rate;
        float delta = knobMinWidth + ((knobMaxWidth - knobMinWidth) * rate);
        if ((knobRect.left + knobRect.width() / 2) > centerX) {
            knobRect.left = knobRect.right - delta;
        } else {
            knobRect.right = knobRect.left + delta;
        }
        invalidate();
    }
    /** 设置开启时的背景颜色（颜色资源id） */
    public void setTintColor(int color) {
        tintColor = ContextCompat.getColor(getContext(), color);
        invalidate();
    }

    /**
     * Set whether the switch should be on.
     *
     * @param on Whether the switch should be on
     */
    public void setOn(final boolean on) {
        // Animates the change and, through setChecked, does not call the listener.
        setChecked(on, true);
    }

}
