// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The value rectangles (left, top, right, bottom) of a bar data set. */
public class BarBuffer extends AbstractBuffer<IBarDataSet> {
    protected int mDataSetIndex;
    protected int mDataSetCount;
    protected boolean mContainsStacks;
    protected boolean mInverted;
    protected float mBarWidth = 1f;

    public BarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size);
        mDataSetCount = dataSetCount;
        mContainsStacks = containsStacks;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    private void addBar(float left, float top, float right, float bottom) {
        // A full buffer silently drops any further bars here, while the library writes past the
        // end and throws ArrayIndexOutOfBoundsException.
        if (index + 3 >= buffer.length) return;
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    @Override
    public void feed(IBarDataSet data) {
        reset();
        float size = data.getEntryCount() * phaseX;
        float half = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float[] vals = e.getYVals();
            if (!mContainsStacks || vals == null) {
                float y = e.getY();
                float top = (mInverted ? (y <= 0 ? y : 0) : (y >= 0 ? y : 0)) * phaseY;
                float bottom = (mInverted ? (y >= 0 ? y : 0) : (y <= 0 ? y : 0)) * phaseY;
                addBar(x - half, top, x + half, bottom);
            } else {
                float pos = 0f;
                float neg = -e.getNegativeSum();
                for (float v : vals) {
                    float y, yStart;
                    if (v >= 0f) {
                        y = pos;
                        yStart = pos + v;
                        pos = yStart;
                    } else {
                        y = neg;
                        yStart = neg + Math.abs(v);
                        neg += Math.abs(v);
                    }
                    float top = (mInverted ? Math.min(y, yStart) : Math.max(y, yStart)) * phaseY;
                    float bottom = (mInverted ? Math.max(y, yStart) : Math.min(y, yStart)) * phaseY;
                    addBar(x - half, top, x + half, bottom);
                }
            }
        }
        reset();
    }
}
