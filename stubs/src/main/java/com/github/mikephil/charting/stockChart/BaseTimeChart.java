// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.stockChart.charts.TimeXAxis;
import com.github.mikephil.charting.stockChart.dataManage.TimeDataManage;
import com.github.mikephil.charting.stockChart.renderer.TimeLineChartRenderer;
import com.github.mikephil.charting.stockChart.renderer.TimeXAxisRenderer;

/** A time chart: the price line over the day(s) with the previous close, and the volume below. */
public abstract class BaseTimeChart extends LinearLayout {
    protected final LineChart lineChart;
    protected final BarChart barChart;
    protected boolean landscape;
    private final TimeXAxis timeXAxis = new TimeXAxis();

    public BaseTimeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lineChart = new LineChart(context) {
            @Override
            protected void init() {
                super.init();
                mXAxis = timeXAxis;
                setXAxisRenderer(new TimeXAxisRenderer(mViewPortHandler, timeXAxis, mLeftAxisTransformer, this));
                mRenderer = new TimeLineChartRenderer(this, mAnimator, mViewPortHandler);
            }
        };
        barChart = new BarChart(context);
        addView(lineChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3f));
        addView(barChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        for (com.github.mikephil.charting.charts.BarLineChartBase<?> chart : new com.github.mikephil.charting.charts.BarLineChartBase<?>[]{lineChart, barChart}) {
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.getAxisRight().setEnabled(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.setNoDataText("");
        }
        barChart.getXAxis().setDrawLabels(false);
        // the short volume chart has room for its top and bottom labels only
        barChart.getAxisLeft().setLabelCount(2);
    }

    /** 1 for a one-day chart, 5 for a five-day chart. */
    protected abstract int getTimeDayType();

    public void initChart(boolean landscape) {
        this.landscape = landscape;
    }

    public void setDataToChart(TimeDataManage data) {
        timeXAxis.setXLabels(data.getXLabels());
        lineChart.getAxisLeft().removeAllLimitLines();
        if (data.getPreClose() != 0d) lineChart.getAxisLeft().addLimitLine(new LimitLine((float) data.getPreClose()));
        lineChart.setData(data.getPriceData(getTimeDayType()));
        barChart.setData(data.getVolumeData());
    }
}
