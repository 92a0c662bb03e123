package com.evmerel.android.app.stock.market.widget.chart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evmerel.android.app.bean.data.newchart.BaseChartEntity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.k_2;
import com.github.mikephil.charting.data.m_2;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Sets up a single-line chart with a horizontal limit line and no axes or legend.
 */
public class LineChartHelper extends BaseChartEntity<Entry> {

    public LineChartHelper(LineChart lineChart, List<Entry>[] list, String[] labels, int[] colors, int textSize, float width) {
        super(lineChart, list, labels, colors, textSize, width);
    }

    @Override
    protected void initChart() {
        super.initChart();
        mChart.getAxisLeft().j0(false);
        mChart.getAxisLeft().Q0(false);
        mChart.getAxisLeft().g0(false);

        // Needs chart data whose first data set has at least one entry. The limit line's position
        // comes from that first entry.
        LimitLine limitLine = new LimitLine(mChart.getData().k(0).getEntryForIndex(0).c());
        // 颜色和宽度
        limitLine.y(Color.parseColor("#EEEEEE"));
        limitLine.z(1f);
        limitLine.n(20f, 20f, 100f);
        mChart.getAxisLeft().U();
        mChart.getAxisLeft().m(limitLine);

        mChart.getXAxis().g0(false);
        mChart.getXAxis().j0(false);

        mChart.getLegend().g(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        this.mChart.setNoDataText("");

        mChart.Q0(mChart.getAxisLeft().G, YAxis.AxisDependency.LEFT);
        mChart.R0(mChart.getAxisLeft().H, YAxis.AxisDependency.LEFT);

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setChartData() {
        // The array is sized to mEntries.length, but only slot 0 is filled and the rest stay null.
        // Any exception is printed and swallowed, and the data is still set.
        LineDataSet[] dataSets = new LineDataSet[mEntries.length];

        try {
                dataSets[0] = new LineDataSet(mEntries[0], labels[0]);
                dataSets[0].setAxisDependency(YAxis.AxisDependency.LEFT);
                // 单线
                dataSets[0].f(Color.parseColor("#f76135"));
                dataSets[0].O(0.01f);
                // 虚线
                dataSets[0].Q(10f, 10f, 2f);
                dataSets[0].L(25);
                dataSets[0].e0(false);
                dataSets[0].setValueTextColor(mChartColors[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取数据集合并创建折线对象
        k_2<ILineDataSet> lineData = new m_2(dataSets);
        lineData.O(mTextSize);
        mChart.setData(lineData);
        // Touch is turned off after every rebuild, including calls through update().
        mChart.setTouchEnabled(false);
    }

    /**
     * Applies to every data set in the chart, then redraws.
     */
    public void setEnableDashedLine(boolean enabled) {
        for (ILineDataSet set : ((LineChart) mChart).getData().q()) {
            LineDataSet lineSet = (LineDataSet) set;
            if (!enabled) {
                lineSet.P();
            } else {
                lineSet.Q(10f, 5f, 0f);
                lineSet.F(10f, 5f, 0f);
            }
        }
        mChart.invalidate();
    }

    public void setLineMode(LineDataSet.Mode mode){
        for (ILineDataSet set : ((LineChart) mChart).getData().q()) {
            LineDataSet lineSet = (LineDataSet) set;
            lineSet.h0(mode);
        }
        mChart.invalidate();
    }

    public void drawCircle(boolean isShow) {
        for (ILineDataSet set : ((LineChart) mChart).getData().q()) {
            LineDataSet lineSet = (LineDataSet) set;
            lineSet.f0(isShow);
        }
        mChart.invalidate();
    }

    /**
     * Drawables take precedence over colors. Either array is indexed by data set position, so it
     * must be at least as long as the set list.
     */
    public void toggleFilled(Drawable[] drawables, int[] colors, boolean isShow) {
        List<ILineDataSet> sets = ((LineChart) mChart).getData().q();

        for (int i = 0, size = sets.size(); i < size; i++) {
            LineDataSet lineDataSet = (LineDataSet) sets.get(i);
            if (drawables != null) {
                lineDataSet.N(drawables[i]);
            } else if (colors != null) {
                lineDataSet.M(colors[i]);
            }

            lineDataSet.setDrawFilled(isShow);
        }

        mChart.invalidate();
    }

    public void setMinMaxScaleX(float mMinScaleX, float mMaxScaleX) {
        mChart.getViewPortHandler().a0(mMinScaleX, mMaxScaleX);
    }


    /**
     * Rebuilds the chart data from mEntries, which also turns touch off again.
     */
    public void update() {
        setChartData();
    }
}
