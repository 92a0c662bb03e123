// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

/** A selected value: its x and y, where it is on screen, and which data set holds it. */
public class Highlight {
    private final float x;
    private final float y;
    private float xPx;
    private float yPx;
    private int dataIndex = -1;
    private final int dataSetIndex;
    private int stackIndex = -1;
    private YAxis.AxisDependency axis;
    private float drawX;
    private float drawY;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this(x, Float.NaN, 0, 0, dataSetIndex, stackIndex, null);
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this(x, y, xPx, yPx, dataSetIndex, -1, axis);
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, int stackIndex, YAxis.AxisDependency axis) {
        this.x = x;
        this.y = y;
        this.xPx = xPx;
        this.yPx = yPx;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
        this.axis = axis;
    }

    /**
     * This stub has no equalTo, unlike the library's Highlight, which counts two highlights as the
     * same when their x, data set index, stack index and data index match.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getXPx() {
        return xPx;
    }

    public float getYPx() {
        return yPx;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    public YAxis.AxisDependency getAxis() {
        return axis;
    }

    public void setDraw(float x, float y) {
        drawX = x;
        drawY = y;
    }

    public float getDrawX() {
        return drawX;
    }

    public float getDrawY() {
        return drawY;
    }
}
