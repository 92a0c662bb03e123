// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getLineWidth();

    int getFillColor();

    Drawable getFillDrawable();

    int getFillAlpha();

    boolean isDrawFilledEnabled();

    boolean isDrawSteppedEnabled();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    float getCircleRadius();

    int getCircleColor(int index);

    DashPathEffect getDashPathEffect();

    boolean isDashedLineEnabled();

    /** Stock chart (fork): which time chart the line belongs to. */
    int getTimeDayType();

    /** Stock chart (fork): x labels by entry index. */
    SparseArray<String> getXLabels();

    /** Stock chart (fork): decimals of the value labels. */
    int getPrecision();

    /** Stock chart (fork): whether the last point gets a dashed marker and a value label. */
    boolean isDrawCircleDashMarkerEnabled();
}
