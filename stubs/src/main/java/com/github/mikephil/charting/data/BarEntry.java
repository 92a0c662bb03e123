// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] mYVals;
    private float mNegativeSum;
    private float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
        // A null array throws a NullPointerException in this loop. MPAndroidChart instead accepts
        // null and leaves both sums at zero.
        for (float v : vals) {
            if (v <= 0f) mNegativeSum += Math.abs(v); else mPositiveSum += v;
        }
    }

    private static float sum(float[] vals) {
        float s = 0f;
        if (vals != null) for (float v : vals) s += v;
        return s;
    }

    public float[] getYVals() {
        return mYVals;
    }

    public boolean isStacked() {
        return mYVals != null;
    }

    public float getNegativeSum() {
        return mNegativeSum;
    }

    public float getPositiveSum() {
        return mPositiveSum;
    }
}
