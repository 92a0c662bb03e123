// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.util.AttributeSet;

public class OneDayChart extends BaseTimeChart {
    public OneDayChart(Context context) {
        super(context, null);
    }

    public OneDayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTimeDayType() {
        return 1;
    }
}
