/*
 * Sets up an MPAndroidChart LineChart as a bare line: hidden axis labels and axis lines, no
 * legend, no touch, and a dashed reference line at the first point's value. The base class
 * receives the chart, the entry lists, labels, colors and text size. setChartData builds the
 * single line data set from the first entry list. initChart reads that data back, so the chart
 * must already hold at least one set with one entry when it runs. The public methods restyle every
 * data set currently on the chart, and each restyle method except setMinMaxScaleX then invalidates
 * the chart so it redraws.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evmerel.android.app.bean.data.newchart.BaseChartEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChartHelper extends BaseChartEntity<Entry> {

    public LineChartHelper(LineChart lineChart, List<Entry>[] list, String[] labels, int[] colors, int textSize, float width) {
        super(lineChart, list, labels, colors, textSize, width);
    }

    @Override
    protected void initChart() {
        super.initChart();
        mChart.getAxisLeft().setDrawLabels(false);
        mChart.getAxisLeft().setDrawZeroLine(false);
        mChart.getAxisLeft().setDrawAxisLine(false);

        // The reference line sits at the y value of the first entry of the first data set, marking
        // the level where the series starts.
        LimitLine limitLine = new LimitLine(mChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY());
        // 颜色和宽度
        limitLine.setLineColor(Color.parseColor("#EEEEEE"));
        limitLine.setLineWidth(1f);
        // The line is drawn as 20 px dashes with 20 px gaps.
        limitLine.enableDashedLine(20f, 20f, 100f);
        // Old limit lines are cleared first, so calling initChart again still leaves exactly one
        // reference line.
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.getAxisLeft().addLimitLine(limitLine);

        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawLabels(false);

        mChart.getLegend().setEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        this.mChart.setNoDataText("");

        // The visible y range is bounded by the left axis's currently computed minimum and
        // maximum.
        mChart.setVisibleYRangeMinimum(mChart.getAxisLeft().mAxisMinimum, YAxis.AxisDependency.LEFT);
        mChart.setVisibleYRangeMaximum(mChart.getAxisLeft().mAxisMaximum, YAxis.AxisDependency.LEFT);

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setChartData() {
        // Only slot 0 is filled, so the chart draws one line from mEntries[0] labelled labels[0].
        LineDataSet[] dataSets = new LineDataSet[mEntries.length];

        // A failure while building the set is only printed. LineData is still built from the array
        // as it stands.
        try {
                dataSets[0] = new LineDataSet(mEntries[0], labels[0]);
                dataSets[0].setAxisDependency(YAxis.AxisDependency.LEFT);
                // 单线
                dataSets[0].setColor(Color.parseColor("#f76135"));
                dataSets[0].setLineWidth(0.01f);
                // 虚线
                dataSets[0].enableDashedLine(10f, 10f, 2f);
                // The fill alpha of 25 out of 255 takes effect only once filling is turned on
                // through toggleFilled.
                dataSets[0].setFillAlpha(25);
                dataSets[0].setDrawCircleHole(false);
                dataSets[0].setValueTextColor(mChartColors[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取数据集合并创建折线对象
        LineData lineData = new LineData(dataSets);
        lineData.setValueTextSize(mTextSize);
        mChart.setData(lineData);
        // Touch is turned off after the data is set, so the chart ignores taps and gestures.
        mChart.setTouchEnabled(false);
    }

    /**
     * Enabling gives dashes of 10 with gaps of 5 on both the line and its highlight line.
     * Disabling clears only the line's dash and leaves the highlight dash as it was.
     */
    public void setEnableDashedLine(boolean enabled) {
        for (ILineDataSet set : ((LineChart) mChart).getData().getDataSets()) {
            LineDataSet lineSet = (LineDataSet) set;
            if (!enabled) {
                lineSet.disableDashedLine();
            } else {
                lineSet.enableDashedLine(10f, 5f, 0f);
                lineSet.enableDashedHighlightLine(10f, 5f, 0f);
            }
        }
        mChart.invalidate();
    }

    /**
     * The same mode, for example cubic or stepped, is applied to every data set.
     */
    public void setLineMode(LineDataSet.Mode mode){
        for (ILineDataSet set : ((LineChart) mChart).getData().getDataSets()) {
            LineDataSet lineSet = (LineDataSet) set;
            lineSet.setMode(mode);
        }
        mChart.invalidate();
    }

    public void drawCircle(boolean isShow) {
        for (ILineDataSet set : ((LineChart) mChart).getData().getDataSets()) {
            LineDataSet lineSet = (LineDataSet) set;
            lineSet.setDrawCircles(isShow);
        }
        mChart.invalidate();
    }

    /**
     * Drawables take precedence over colors. Both arrays are indexed by data set position, so they
     * need an element for each set. If both are null, only the fill flag changes.
     */
    public void toggleFilled(Drawable[] drawables, int[] colors, boolean isShow) {
        List<ILineDataSet> sets = ((LineChart) mChart).getData().getDataSets();

        for (int i = 0, size = sets.size(); i < size; i++) {
            LineDataSet lineDataSet = (LineDataSet) sets.get(i);
            if (drawables != null) {
                lineDataSet.setFillDrawable(drawables[i]);
            } else if (colors != null) {
                lineDataSet.setFillColor(colors[i]);
            }

            lineDataSet.setDrawFilled(isShow);
        }

        mChart.invalidate();
    }

    /**
     * This changes the viewport's zoom limits only and does not redraw.
     */
    public void setMinMaxScaleX(float mMinScaleX, float mMaxScaleX) {
        mChart.getViewPortHandler().setMinMaxScaleX(mMinScaleX, mMaxScaleX);
    }


    /**
     * This replaces the data with a new data set built from mEntries, so mode, circle and fill
     * settings made earlier through this class do not carry over. It does not invalidate the
     * chart.
     */
    public void update() {
        setChartData();
    }
}
