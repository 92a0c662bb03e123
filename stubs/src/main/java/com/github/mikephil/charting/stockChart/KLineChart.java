// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.stockChart.dataManage.KLineDataManage;

/** A K-line view: closes with their averages above, volume or the chosen indicator below. */
public class KLineChart extends LinearLayout {
    /** Set when the next data should be shown from scratch (the first load, or a new period). */
    public boolean isFirst = true;
    private final LineChart priceChart;
    private final BarChart volumeChart;
    private final LineChart indicatorChart;
    private final CoupleChartGestureListener gestureListenerBar = new CoupleChartGestureListener();
    private KLineDataManage dataManage;
    private boolean landscape;
    private boolean stockNotIndex = true;
    private int indicatorIndex = 1;

    public KLineChart(Context context) {
        this(context, null);
    }

    public KLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        priceChart = new LineChart(context);
        volumeChart = new BarChart(context);
        indicatorChart = new LineChart(context);
        addView(priceChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3f));
        addView(volumeChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(indicatorChart, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        indicatorChart.setVisibility(GONE);
        View.OnClickListener tap = v -> gestureListenerBar.onTap();
        volumeChart.setOnClickListener(tap);
        indicatorChart.setOnClickListener(tap);
        for (com.github.mikephil.charting.charts.BarLineChartBase<?> chart : new com.github.mikephil.charting.charts.BarLineChartBase<?>[]{priceChart, volumeChart, indicatorChart}) {
            chart.getDescription().setEnabled(false);
            chart.getLegend().setEnabled(false);
            chart.getAxisRight().setEnabled(false);
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.setNoDataText("");
        }
        volumeChart.getXAxis().setDrawLabels(false);
        indicatorChart.getXAxis().setDrawLabels(false);
        volumeChart.getAxisLeft().setLabelCount(2);
        indicatorChart.getAxisLeft().setLabelCount(2);
        // the x labels are the dates of the first, middle and last candles, kept inside the chart (a place between two candles has none)
        priceChart.getXAxis().setGranularity(1f);
        priceChart.getXAxis().setLabelCount(3);
        priceChart.getXAxis().setAvoidFirstLastClipping(true);
        priceChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int i = Math.round(value);
                return dataManage == null || i < 0 || i >= dataManage.getKLineDatas().size() || Math.abs(value - i) > 0.01f ? "" : dataManage.getKLineDatas().get(i).getDate();
            }
        });
    }

    public void initChart(boolean landscape) {
        this.landscape = landscape;
    }

    public void setStockNotIndex(boolean stockNotIndex) {
        this.stockNotIndex = stockNotIndex;
    }

    public CoupleChartGestureListener getGestureListenerBar() {
        return gestureListenerBar;
    }

    public void setDataToChart(KLineDataManage dataManage, double yesClose) {
        this.dataManage = dataManage;
        priceChart.setData(dataManage.getPriceData());
        isFirst = false;
        doBarChartSwitch(indicatorIndex);
    }

    /** Shows the volume (1) or the indicator the data manager last worked out (2..5) below. */
    public void doBarChartSwitch(int index) {
        indicatorIndex = index;
        if (dataManage == null) return;
        boolean volume = index == 1;
        volumeChart.setVisibility(volume ? VISIBLE : GONE);
        indicatorChart.setVisibility(volume ? GONE : VISIBLE);
        if (volume) volumeChart.setData(dataManage.getVolumeData());
        else indicatorChart.setData(dataManage.getIndicatorData());
    }
}
