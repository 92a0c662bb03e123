/*
 * A ConstraintLayout that paints a filled rounded rectangle in its own background colour and clips
 * its children to that same shape, with a fixed 10 dp corner radius. onSizeChanged records the
 * size. onDraw builds the shared rect from that size and fills it. dispatchDraw then reuses the
 * rect to clip the children. The colour comes from rcl_background and is white when absent.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;

public class RoundConstraintLayout5 extends ConstraintLayout {
    private final int cornerRadius = ScreenSizeUtil.Dp2Px( 10);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final Paint paint = new Paint();

    int viewWidth;
    int viewHeight;
    int backgroundColor;

    /**
     * This constructor has no attributes to read, so the background stays the white that init
     * sets.
     */
    public RoundConstraintLayout5(@NonNull Context context) {
        super(context);
        init(context);
        // ViewGroups skip onDraw by default, and without this the rounded background would never
        // be painted.
        setWillNotDraw(false);
    }

    public RoundConstraintLayout5(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(attrs);
        setWillNotDraw(false);
    }

    public RoundConstraintLayout5(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The clip is restored once the children are drawn, so it applies only to them.
        int saveCount = canvas.save();
        path.reset();
        path.moveTo(0, 0);
        // This uses the rect filled in onDraw, which View.draw runs before dispatchDraw, so the
        // clip matches the current size.
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    void readAttributes(AttributeSet attrs) {
        // getColor falls back to white when the attribute is unset, and recycle releases the
        // TypedArray once it has been read.
        TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.RoundConstraintLayout);
        backgroundColor = args.getColor(R.styleable.RoundConstraintLayout_rcl_background, Color.WHITE);
        args.recycle();
    }

    public void init(Context context) {
        this.backgroundColor = Color.WHITE;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is shared with dispatchDraw's clip, so setting it here keeps the background and
        // the clip the same shape.
        rect.set(0, 0, viewWidth, viewHeight);
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
