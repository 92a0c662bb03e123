package com.evmerel.android.app.bean.data.newchart;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * A chart filled from data series: subclasses turn the series into the chart's data
 * (setChartData), then style it (initChart, which first applies the common settings here).
 */
public abstract class BaseChartEntity<T extends Entry> {

    protected BarLineChartBase mChart;
    protected List<T>[] mEntries;
    protected String[] labels;
    protected int[] mChartColor;
    /** The same series colours, under the name some subclasses read. */
    protected int[] mChartColors;
    protected float mTextSize;
    /** Radius of the points, or the line width of the series. */
    protected float mPointRadius;

    protected BaseChartEntity(BarLineChartBase chart, List<T>[] entries, String[] labels, int[] chartColor,
                              int textSize, float pointRadius) {
        this.mChart = chart;
        this.mEntries = entries;
        this.labels = labels;
        this.mChartColor = chartColor;
        this.mChartColors = chartColor;
        this.mTextSize = textSize;
        this.mPointRadius = pointRadius;
        setChartData();
        initChart();
    }

    /** Puts the series into the chart. */
    protected abstract void setChartData();

    /** Common look: no description, no grid lines, no right axis, no pinch zoom. */
    protected void initChart() {
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setScaleXEnabled(false);
        mChart.getAxisRight().setEnabled(false);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);
    }
}
