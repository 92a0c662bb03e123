// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels of the content rectangle, and back. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX == 0f ? 1f : deltaX;
        yMin = yChartMin;
        yRange = deltaY == 0f ? 1f : deltaY;
    }

    public void prepareMatrixOffset(boolean inverted) {
        this.inverted = inverted;
    }

    private float px(float x) {
        return mViewPortHandler.contentLeft() + (x - xMin) / xRange * mViewPortHandler.contentWidth();
    }

    private float py(float y) {
        float ratio = (y - yMin) / yRange;
        if (inverted) ratio = 1f - ratio;
        return mViewPortHandler.contentBottom() - ratio * mViewPortHandler.contentHeight();
    }

    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = px(pts[i]);
            pts[i + 1] = py(pts[i + 1]);
        }
    }

    public void rectValueToPixel(RectF r) {
        float left = px(r.left), right = px(r.right), top = py(r.top), bottom = py(r.bottom);
        r.set(left, Math.min(top, bottom), right, Math.max(top, bottom));
    }

    public void rectToPixelPhase(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        rectValueToPixel(r);
    }

    public MPPointD getPixelForValues(float x, float y) {
        return new MPPointD(px(x), py(y));
    }

    /** The pixel of (x, y) with the pixel y scaled by yScale, as the stock bar renderers draw their bars. */
    public MPPointD getPixelForValues(float x, float y, float yScale) {
        return new MPPointD(px(x), py(y) * yScale);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float vx = xMin + (x - mViewPortHandler.contentLeft()) / Math.max(1f, mViewPortHandler.contentWidth()) * xRange;
        float ratio = (mViewPortHandler.contentBottom() - y) / Math.max(1f, mViewPortHandler.contentHeight());
        if (inverted) ratio = 1f - ratio;
        return new MPPointD(vx, yMin + ratio * yRange);
    }
}
