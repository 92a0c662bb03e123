/*
 * Extends the AppCompat seek bar to draw filled dots at fractional track positions and to report
 * when a user drag lands on one. init sets up the paint and a change listener that forwards to an
 * OnSeekToPositionListener and adds onSeekToPosition and onLeave calls. onSizeChanged records the
 * width and centre that onDraw uses to place the dots, and the thumb is drawn again on top of
 * them. The setters for positions, titles, colour and radius invalidate the view so the next
 * onDraw picks up the change.
 */
package com.evmerel.android.app.book.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.evmerel.android.app.util.LogUtils;

import java.lang.reflect.Method;

@SuppressLint("AppCompatCustomView")
public class DotSeekBar extends AppCompatSeekBar {
    /**
     * Dot radius in pixels. It also sets the shadow blur in setShadowColor and the minimum dot x
     * in onDraw.
     */
    float dotRadius = 20;
    /**
     * Fractions from 0 to 1 along the track. When this is null, no dots are drawn and drag
     * matching is off.
     */
    float[] positions;
    int layerType = LAYER_TYPE_NONE;
    int dotColor = Color.BLUE;
    int centerX, centerY;
    OnSeekToPositionListener listener;
    String[] titles;
    Paint dotPaint = new Paint();

    public DotSeekBar(Context context) {
        super(context);
        init();
    }

    public DotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Draws the thumb after the dots so it sits on top. The thumb is shifted by the left padding
     * minus the thumb offset and by the top padding, and restoreToCount keeps that shift from
     * reaching later drawing.
     */
    void drawCustomThumb(Canvas canvas) {
        Drawable thumb = getThumb();
        if (null != thumb) {
            int saveCount = canvas.save();
            canvas.translate(getPaddingLeft() - getThumbOffset(),
                    getPaddingTop());
            getThumb().draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public void invokeDrawThumb() {
        try {
            Class SeekBarClass = this.getClass();
            Method drawThumb = SeekBarClass.getMethod("drawThumb", SeekBarClass);
            drawThumb.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Looks up drawTrack by reflection; any failure is only printed
    public void invokeDrawTrack() {
        try {
            Class SeekBarClass = this.getClass();
            Method drawThumb = SeekBarClass.getMethod("drawTrack", SeekBarClass);
            drawThumb.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Installs the seek bar's own change listener, which forwards each callback to the single
     * OnSeekToPositionListener. Setting another OnSeekBarChangeListener on this view would replace
     * it and stop those calls.
     */
    public void init() {
        initPaint();
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the listener hears onLeave before the forwarded onStopTrackingTouch.
                if (listener != null) {
                    listener.onLeave();
                    LogUtils.logTrace("seekbar", "onLeave()");

                    listener.onStopTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }

                LogUtils.logTrace("seekbar", "fromUser:" + fromUser);

                if (fromUser) {//只有用户拖动时才判断是否落在点上
                    if(positions==null){
                        return;
                    }
                    for (int i = 0; i < positions.length; i++) {
                        float p = positions[i];
                        // Progress is scaled by 0.01, which lines up with the fractions when max
                        // is 100, and a match must fall within 0.05. With positions {0.3, 0.6} and
                        // progress 62, 0.3 misses and fires onLeave, then 0.6 matches, fires
                        // onSeekToPosition(1) and ends the loop.
                        if (Math.abs(p - progress * 0.01f) < 0.05) {
                            if (listener != null) {
                                listener.onSeekToPosition(i);
                                LogUtils.logTrace("seekbar", "onSeekToPosition(" + i + ")");
                            }
                            return;
                        } else {
                            if (listener != null) {
                                listener.onLeave();
                                LogUtils.logTrace("seekbar", "onLeave()");
                            }
                        }
                    }
                }else {
                    // Progress changes that do not come from the user never match a dot; they only
                    // report onLeave.
                    if (listener != null) {
                        listener.onLeave();
                        LogUtils.logTrace("seekbar", "onLeave()");
                    }
                }

            }


        });
    }

    public void initPaint() {
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }


    public float[] getPositions() {
        return positions;
    }

    public String[] getTitles() {
        return titles;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layerType != LAYER_TYPE_NONE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // titles only gates drawing here; the strings themselves are not drawn.
        if (positions != null && titles != null) {


            for (float position : positions) {

                // Positions are fractions of the track between the left and right padding, matching
                // the thumb. For example, width 1000, no padding and position 0.3 give dx 300.
                float dx = getPaddingLeft() + position * (width - getPaddingLeft() - getPaddingRight());
                // Keeps the leftmost dot inside the view. For example, position 0 with no padding
                // and radius 20 gives dx 0, which is raised to 20.
                if (dx - dotRadius < 0) {
                    dx = dotRadius;
                }
                //画一个圆
                canvas.drawCircle(dx, centerY, dotRadius, dotPaint);

            }
        }
        drawCustomThumb(canvas);
    }

    int width = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These values are cached for onDraw. Before the first size change width is 0, which
        // pushes the dots to the left edge.
        centerX = w / 2;
        centerY = h / 2;
        width = w;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        dotPaint.setColor(dotColor);
        invalidate();
    }

    public void setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;

        invalidate();
    }


    public void setOnSeekToPositionListener(OnSeekToPositionListener listener) {
        this.listener = listener;

    }

    public void setPositions(float[] positions) {
        this.positions = positions;

        invalidate();
    }

    public void setShadowColor(int color) {
        // The shadow blur uses dotRadius as it is at call time, and a later setDotRadius does not
        // update it.
        dotPaint.setShadowLayer(dotRadius * 2, 0.0f, 0.0f, color);
        invalidate();
    }

    public void setTitles(String[] titles) {
        this.titles = titles;

        invalidate();
    }

    /**
     * Adds dot callbacks to the standard seek bar ones. onSeekToPosition gives the index into
     * positions, and onLeave signals that the thumb is not on a dot.
     */
    public interface OnSeekToPositionListener extends OnSeekBarChangeListener {
        void onSeekToPosition(int position);

        void onLeave();
    }
}
