/*
 * Draws a horizontal bar split into red, gray and green parts by three fractions. setPercents
 * stores the fractions and rebuilds one Path per colour. onSizeChanged sets the slant, corner
 * radius and end-arc rectangles from the view size, then rebuilds the paths. draw fills each path
 * whose fraction is above zero. Inner joins are slanted by slant pixels, and the outer ends are
 * rounded with half-height arcs.
 */
package com.evmerel.android.app.stock.market.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.solrito.skin.SkinManager;

public class ThreeProgressBar extends View {
    public ThreeProgressBar(Context context) {
        this(context, null);
    }

    public ThreeProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ThreeProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * One third each, used when setPercents gets three zeros.
     */
    float defaultPercent = 0.33333334f;

    float redPercent = 0.33333334f;

    float grayPercent = 0.33333334f;

    float greenPercent = 0.33333334f;

    int width;

    int height;

    Paint paint;

    Path redPath;

    Path grayPath;

    Path greenPath;

    int radius;

    int slant = 5;

    int redColor;

    int grayColor;

    int greenColor;

    final RectF leftArc = new RectF();

    final RectF rightArc = new RectF();


    /**
     * Builds a full-width pill that ignores start: straight top and bottom edges joined by the
     * half circles in leftArc and rightArc, so it needs onSizeChanged to have set those
     * rectangles.
     */
    void drawRoundedBar(Path path, float start, float end) {
        path.reset();
        Logger.logError("percent", "start:" + start + ",right:" + end);
        path.moveTo(radius, 0);
        path.lineTo(end - radius, 0);
        path.arcTo(rightArc, -90, 180);
        path.lineTo(radius, height);
        path.arcTo(leftArc, 90, 180);
        path.close();
    }

    /**
     * Parallelogram whose top edge runs from start+slant to end and whose bottom edge runs from
     * start to end-slant, so neighbouring segments share slanted borders.
     */
    void drawSlantedBar(Path path, float start, float end) {
        Logger.logError("percent", "start:" + start + ",right:" + end);
        path.reset();
        path.moveTo(start + slant, 0);
        path.lineTo(end, 0);
        path.lineTo(end - slant, height);
        path.lineTo(start, height);
        path.lineTo(start + slant, 0);
        path.close();
    }

    /**
     * Left segment with a rounded left end from leftArc and a slanted right edge from end at the
     * top down to end-slant at the bottom.
     */
    void drawRoundedStartBar(Path path, float start, float end) {
        path.reset();
        Logger.logError("percent", "start:" + start + ",right:" + end);
        path.moveTo(radius, 0);
        path.lineTo(end, 0);
        path.lineTo(end - slant, height);
        path.lineTo(radius, height);
        path.arcTo(leftArc, 90, 180);
        path.close();
    }

    /**
     * Right segment with a rounded right end from rightArc; its left edge runs from start at the
     * top to start-slant at the bottom.
     */
    void drawRoundedEndBar(Path path, float start, float end) {
        Logger.logError("percent", "start:" + start + ",right:" + end);
        path.reset();
        path.moveTo(start, 0);
        path.lineTo(end - radius, 0);
        path.arcTo(rightArc, -90, 180);
        path.lineTo(start - slant, height);
        path.lineTo(start, 0);
        path.close();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // A zero fraction skips its path, so paths that updatePaths did not rebuild in the
        // single-colour cases are never drawn.
        if (redPercent > 0) {
            paint.setColor(redColor);
            canvas.drawPath(redPath, paint);
        }

        if (grayPercent > 0) {
            paint.setColor(grayColor);
            canvas.drawPath(grayPath, paint);
        }

        if (greenPercent > 0) {
            paint.setColor(greenColor);
            canvas.drawPath(greenPath, paint);
        }

    }

    public void init(Context context) {
        // Colours come from SkinManager once, here, so they are not re-read when draw runs.
        redColor = SkinManager.getInstance().getColor(R.color.stock_red);
        grayColor = SkinManager.getInstance().getColor(R.color.little_text_gray);
        greenColor = SkinManager.getInstance().getColor(R.color.stock_green);
        paint = new Paint();
        paint.setAntiAlias(true);
        redPath = new Path();
        grayPath = new Path();
        greenPath = new Path();
        // Placeholder until onSizeChanged replaces it with half the view height.
        radius = DensityUtil.dpToPxInt(8);
    }

    void updatePaths() {
        // Example: width 240, height 16 gives slant 2; with fractions 0.5, 0.25, 0.25, redRight =
        // 240*0.5-2 = 118, grayRight = 0.75*240-2 = 178, so gray spans 118 to 178 and green starts
        // at 180.
        float redRight = width * redPercent - slant;
        //only green
        if (redPercent == 0 && grayPercent == 0) {
            drawRoundedBar(greenPath, 0, width);
            return;
        }

        //only red
        if (grayPercent == 0 && greenPercent == 0) {
            drawRoundedBar(redPath, 0, width);
            return;
        }

        //only gray
        if (redPercent == 0 && greenPercent == 0) {
            drawRoundedBar(grayPath, 0, width);
            return;
        }

        drawRoundedStartBar(redPath, 0, redRight);

        float grayEnd = redPercent + grayPercent;
        float grayRight = grayEnd * width - slant;

        // If red is zero, gray takes the rounded left end; if green is zero, gray takes the
        // rounded right end; otherwise gray is the slanted middle piece.
        if (redPercent == 0) {
            drawRoundedStartBar(grayPath, 0, grayRight);
        } else if (greenPercent == 0) {
            //end
            drawRoundedEndBar(grayPath, redRight, width);
        } else {
            //center
            drawSlantedBar(grayPath,redRight,grayRight);
        }
        // Green starts slant pixels after grayRight, which puts it back at the top-edge boundary
        // grayEnd*width.
        drawRoundedEndBar(greenPath, grayRight + slant, width);
    }

    public void setPercents(float percent1, float percent2, float percent3) {
        redPercent = NumberFormatUtil.roundToTwoDecimals(percent1);
        grayPercent = NumberFormatUtil.roundToTwoDecimals(percent2);
        greenPercent = NumberFormatUtil.roundToTwoDecimals(percent3);
        // The check uses the raw arguments, so only exact zeros fall back to equal thirds.
        if (percent1 == 0 && percent2 == 0 && percent3 == 0) {
            redPercent = defaultPercent;
            grayPercent = defaultPercent;
            greenPercent = defaultPercent;
        }
        Logger.logError("percent", "percent1:" + percent1);
        Logger.logError("percent", "percent2:" + percent2);
        Logger.logError("percent", "percent3:" + percent3);
        // Before the first layout, width and height are 0 and the paths are degenerate;
        // onSizeChanged rebuilds them from the stored fractions.
        updatePaths();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Slant scales with width: a 240-pixel bar gets a 2-pixel slant, and a view under 120
        // pixels wide gets 0.
        slant = width / 120;
        radius = height / 2;
        leftArc.left = 0;
        leftArc.top = 0;
        leftArc.right = 2 * radius;
        leftArc.bottom = height;

        // rightArc is the square of side 2*radius at the right edge, so its half circle meets the
        // bar's height exactly.
        rightArc.left = width - 2 * radius;
        rightArc.top = 0;
        rightArc.right = width;
        rightArc.bottom = height;
        updatePaths();
    }
}
