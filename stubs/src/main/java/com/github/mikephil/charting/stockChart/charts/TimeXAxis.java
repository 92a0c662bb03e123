// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart.charts;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

/** The x axis of the time charts: labels at given entry indices instead of evenly spaced values. */
public class TimeXAxis extends XAxis {
    private SparseArray<String> xLabels = new SparseArray<>();

    public SparseArray<String> getXLabels() {
        return xLabels;
    }

    public void setXLabels(SparseArray<String> labels) {
        xLabels = labels;
    }
}
