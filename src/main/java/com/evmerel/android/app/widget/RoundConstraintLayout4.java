/*
 * Draws a rounded gray panel behind a ConstraintLayout's content and clips the canvas to a rounded
 * shape. The constructors resolve the fill color and turn drawing on, since a ViewGroup skips
 * onDraw otherwise. onSizeChanged stores the size that onDraw uses to build two rects: the fill
 * inset by padding, and a clip one pixel larger on every side.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenUtils;

public class RoundConstraintLayout4 extends ConstraintLayout {

    private int cornerRadius = ScreenUtils.dpToPx(5.0F);
    /**
     * Inset of the fill from each edge. For example, if dpToPx gives 3 and the width is 200, the
     * fill spans x 3 to 197 and the clip spans x 2 to 198.
     */
    int padding = ScreenUtils.dpToPx(1.0F);
    int width;
    int height;
    /**
     * The rect, path and paint are reused on every frame instead of being allocated in onDraw.
     */
    private RectF rect = new RectF();
    private Path path = new Path();
    private Paint paint = new Paint();
    int color;

    public RoundConstraintLayout4(Context context) {
        super(context);
        initColor(context);
        this.setWillNotDraw(false);
    }

    public void initColor(Context context) {
        color = ContextCompat.getColor(context, R.color.colorGray4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width and height stay 0 until onSizeChanged runs, so a draw before layout would produce
        // a negative-sized rect.
        rect.set(padding, padding, width - padding, height - padding);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // clip children to a slightly larger rounded rect than the filled one
        rect.set(padding - 1, padding - 1, width - padding + 1, height - padding + 1);
        path.reset();
        path.moveTo(0,0);
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        path.close();
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public RoundConstraintLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColor(context);
        this.setWillNotDraw(false);
    }

    public RoundConstraintLayout4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initColor(context);
        this.setWillNotDraw(false);
    }
}
