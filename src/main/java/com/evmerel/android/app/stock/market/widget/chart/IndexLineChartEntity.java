/*
 * Configures an MPAndroidChart LineChart as a display-only index line with hidden axes and legend
 * and a dashed reference line at the first point's value. setChartData builds a single orange
 * dashed data set from the first series and installs it on the chart. initChart reads that
 * installed data, so it needs the chart to have data with a non-empty first series. The public
 * setters then restyle every installed data set and redraw with invalidate.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evmerel.android.app.bean.data.newchart.BaseChartEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * <p>折线图 实体类 </p>
 */
public class IndexLineChartEntity extends BaseChartEntity<Entry> {

    public IndexLineChartEntity(LineChart mChart, List<Entry>[] mEntries, String[] labels, int[] mChartColor, int mTextSize, float pointRadius) {
        super(mChart, mEntries, labels, mChartColor, mTextSize, pointRadius);
    }

    /**
     * 折线图是否显示圆点
     */
    public void drawCircle(boolean drawCircle) {
        // The chart must already hold data from setChartData; every data set is updated before one
        // redraw.
        LineData lineData = ((LineChart) mChart).getData();
        List<ILineDataSet> sets = lineData.getDataSets();
        for (ILineDataSet iSet : sets) {
            LineDataSet set = (LineDataSet) iSet;
            set.setDrawCircles(drawCircle);
        }
        mChart.invalidate();
    }


    /**
     * 初始化图表
     */
    @Override
    protected void initChart() {
        // The base setup runs first so the settings below override it.
        super.initChart();

        mChart.getAxisLeft().setDrawLabels(false);
        mChart.getAxisLeft().setDrawZeroLine(false);
        mChart.getAxisLeft().setDrawAxisLine(false);
        // Uses the Y of the first entry in the first data set as a horizontal reference, such as
        // an opening value. If that series is empty, this lookup fails.
        LimitLine limitLine = new LimitLine(mChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY());
        limitLine.setLineColor(Color.parseColor("#EEEEEE"));
        limitLine.setLineWidth(1f);
        // 虚线效果
        limitLine.enableDashedLine(20f, 20f, 100f);


        // Clearing first keeps repeated initialisation from stacking several reference lines.
        mChart.getAxisLeft().removeAllLimitLines();
        mChart.getAxisLeft().addLimitLine(limitLine);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawLabels(false);

        mChart.getLegend().setEnabled(false); // Hide the legend
        // Rescales the Y axis to the entries currently visible, not the whole data set.
        mChart.setAutoScaleMinMaxEnabled(true);

        mChart.setNoDataText("");

        // 画布平移范围，在setData之后使用
        mChart.setVisibleYRangeMaximum(mChart.getAxisLeft().mAxisMaximum, YAxis.AxisDependency.LEFT);
        mChart.setVisibleYRangeMinimum(mChart.getAxisLeft().mAxisMinimum, YAxis.AxisDependency.LEFT);
    }

    /**
     * 初始化数据集内容，并填充数据集
     */
    @Override
    protected void setChartData() {
        // The array has one slot per series, but only mEntries[0] and labels[0] are turned into a
        // data set.
        LineDataSet[] sets = new LineDataSet[mEntries.length];
        try {
            LineDataSet set1 = new LineDataSet(mEntries[0], labels[0]);
            sets[0] = set1;
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // 设置图表颜色
            set1.setColor(Color.parseColor("#f76135"));
            set1.setLineWidth(0.01f);
            // 虚线效果
            set1.enableDashedLine(10f, 10f, 2f);
            // 设置折线图背景渐变上方的透明度
            set1.setFillAlpha(25);
            // 设置空心点不可见
            set1.setDrawCircleHole(false);
            // Line的数值显示颜色
            set1.setValueTextColor(mChartColors[0]);
        } catch (Exception e) {
            // Any failure is only logged, and the chart is still built from whatever the array
            // holds.
            e.printStackTrace();
        }


        // create a data object with the data sets
        LineData data = new LineData(sets);
        data.setValueTextSize(mTextSize);

        mChart.setData(data);
        // Touch is off, so the chart can't be panned, zoomed or highlighted.
        mChart.setTouchEnabled(false);
    }


    /**
     * 设置每条线也是否设置为虚线
     *
     * @param showDasheLine true:全部设置为虚线，false：全部设置为实线
     */
    public void setEnableDashedLine(boolean showDasheLine) {
        LineData lineData = ((LineChart) mChart).getData();
        List<ILineDataSet> sets = lineData.getDataSets();
        for (ILineDataSet iSet : sets) {
            LineDataSet set = (LineDataSet) iSet;
            // false removes dashing. true sets 10 px dashes with 5 px gaps on both the line and
            // its highlight line.
            if (!showDasheLine) {
                set.disableDashedLine();
            } else {
                set.enableDashedLine(10, 5, 0);
                set.enableDashedHighlightLine(10, 5, 0);
            }
        }
        mChart.invalidate();
    }


    /**
     * 设置折线图类型 圆滑曲线、折线
     *
     * @param mode LineDataSet.Mode.LINEAR:折线图、LineDataSet.Mode.CUBIC_BEZIER：圆滑曲线
     */
    public void setLineMode(LineDataSet.Mode mode) {
        LineData lineData = ((LineChart) mChart).getData();
        List<ILineDataSet> sets2 = lineData.getDataSets();
        for (ILineDataSet iSet : sets2) {
            LineDataSet set = (LineDataSet) iSet;
            set.setMode(mode);
        }
        mChart.invalidate();
    }

    /**
     * 设置可放大的 X 轴
     *
     * @param minXScale 最小 X 轴
     * @param maxYScale 最大 X 轴
     */
    public void setMinMaxScaleX(float minXScale, float maxYScale) {
        // Bounds how far the user may zoom on X, applied through the viewport handler.
        mChart.getViewPortHandler().setMinMaxScaleX(minXScale, maxYScale);
    }

    /**
     * 切换是否会阴影背景
     *
     * @param drawables 阴影背景
     * @param colors    阴影颜色
     * @param fill      是否显示阴影
     */
    public void toggleFilled(Drawable[] drawables, int[] colors, boolean fill) {

        LineData lineData = ((LineChart) mChart).getData();
        List<ILineDataSet> sets = lineData.getDataSets();

        final int size = sets.size();
        for (int i = 0; i < size; i++) {
            // Drawables win over colors when both are given. Either array must have at least as
            // many elements as there are data sets, since it is indexed by data-set position.
            LineDataSet set = (LineDataSet) sets.get(i);
            if (drawables != null) {
                set.setFillDrawable(drawables[i]);
            } else if (colors != null) {
                set.setFillColor(colors[i]);
            }
            // Fill is switched even when both arrays are null, keeping whatever fill was set
            // before.
            set.setDrawFilled(fill);
        }
        mChart.invalidate();
    }


    public void update() {
        // Only rebuilds and reinstalls the data; initChart is not rerun, so the reference line
        // keeps its old value.
        setChartData();
    }

}
