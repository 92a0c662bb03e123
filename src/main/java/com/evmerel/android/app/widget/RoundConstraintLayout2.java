/*
 * ConstraintLayout that paints its own background. It first fills the full rectangle in the
 * stand_background colour, then a white rounded rectangle with a 5 dp radius clipped on top, so
 * the colour shows only in the corners. Each constructor builds the same drawing objects and calls
 * setWillNotDraw(false), without which a ViewGroup skips onDraw. onSizeChanged records the size
 * that onDraw reads.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;

/**
 * @Description:用来实现圆角半透明背景
 */
public class RoundConstraintLayout2 extends ConstraintLayout {
    private RectF rect;
    private Path path;
    private Paint mPaint;
    private int radius;
    /**
     * Corner colour, loaded by init from the stand_background resource.
     */
    int color;
    /**
     * Last size reported by onSizeChanged; both are zero before the first layout, so nothing
     * visible is drawn until then.
     */
    int width, height;

    public RoundConstraintLayout2(Context context) {
        super(context);
        rect = new RectF();
        path = new Path();
        mPaint = new Paint();
        radius = ScreenSizeUtil.Dp2Px(5);
        init(context);
        setWillNotDraw(false);
    }

    public RoundConstraintLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        rect = new RectF();
        path = new Path();
        mPaint = new Paint();
        radius = ScreenSizeUtil.Dp2Px(5);
        init(context);
        setWillNotDraw(false);
    }

    public RoundConstraintLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rect = new RectF();
        path = new Path();
        mPaint = new Paint();
        radius = ScreenSizeUtil.Dp2Px(5);
        init(context);
        setWillNotDraw(false);
    }

    public void init(Context context) {
        // Reads the colour through getContext() rather than the argument; in every constructor
        // that is the same object.
        color = ContextCompat.getColor(getContext(), R.color.stand_background);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        rect.set(0, 0, width, height);

        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        //先绘制一个矩形
        canvas.drawRect(rect, mPaint);
        // The path is rebuilt on each draw so it follows size changes.
        path.reset();
        path.moveTo(0, 0);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        path.close();
        // The clip is never restored in this method, so it stays on the canvas for the rest of
        // this view's drawing, including super.onDraw.
        canvas.clipPath(path);

        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        // The white fill inside the clip covers everything except the corners, where the first
        // rectangle's colour stays visible.
        canvas.drawRect(rect, mPaint);

        super.onDraw(canvas);
    }
}
