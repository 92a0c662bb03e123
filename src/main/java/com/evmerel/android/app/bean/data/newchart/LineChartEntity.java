package com.evmerel.android.app.bean.data.newchart;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line chart of one or more series, each in its own colour under its label; the caller then sets
 * the points, fill, line mode, legend and axis labels.
 */
public class LineChartEntity extends BaseChartEntity<Entry> {

    public LineChartEntity(LineChart chart, List<Entry>[] entries, String[] labels, int[] chartColor, int textSize, float pointRadius) {
        super(chart, entries, labels, chartColor, textSize, pointRadius);
    }

    @Override
    protected void setChartData() {
        LineDataSet[] sets = new LineDataSet[mEntries.length];
        for (int i = 0; i < mEntries.length; i++) {
            LineDataSet set = new LineDataSet(mEntries[i], labels[i]);
            set.setColor(mChartColor[i]);
            set.setDrawCircleHole(false);
            sets[i] = set;
        }
        mChart.setData(new LineData(sets));
    }

    /** 折线图是否显示圆点 */
    public void drawCircle(boolean drawCircle) {
        for (ILineDataSet set : ((LineChart) mChart).getData().getDataSets()) {
            ((LineDataSet) set).setDrawCircles(drawCircle);
        }
        mChart.invalidate();
    }

    /** The range the X axis may be scaled within. */
    public void setMinMaxScaleX(float minXScale, float maxXScale) {
        mChart.getViewPortHandler().setMinMaxScaleX(minXScale, maxXScale);
    }

    /** Fills under each line with its drawable, else its colour; fill false draws lines only. */
    public void toggleFilled(Drawable[] drawables, int[] colors, boolean fill) {
        List<ILineDataSet> sets = ((LineChart) mChart).getData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = (LineDataSet) sets.get(i);
            if (drawables != null) {
                set.setFillDrawable(drawables[i]);
            } else if (colors != null) {
                set.setFillColor(colors[i]);
            }
            set.setDrawFilled(fill);
        }
        mChart.invalidate();
    }

    /** 折线图类型：LINEAR 折线、CUBIC_BEZIER 圆滑曲线 */
    public void setLineMode(LineDataSet.Mode mode) {
        for (ILineDataSet set : ((LineChart) mChart).getData().getDataSets()) {
            ((LineDataSet) set).setMode(mode);
        }
        mChart.invalidate();
    }

    public void initLegend(Legend.LegendForm form, float formSize, int textColor) {
        Legend legend = mChart.getLegend();
        legend.setForm(form);
        legend.setFormSize(formSize);
        legend.setTextColor(textColor);
    }

    public void updateLegendOrientation(Legend.LegendVerticalAlignment vertical, Legend.LegendHorizontalAlignment horizontal,
                                        Legend.LegendOrientation orientation) {
        Legend legend = mChart.getLegend();
        legend.setVerticalAlignment(vertical);
        legend.setHorizontalAlignment(horizontal);
        legend.setOrientation(orientation);
    }

    /** Labels of the X axis and of the left Y axis. */
    public void setAxisFormatter(ValueFormatter xFormatter, ValueFormatter yFormatter) {
        mChart.getXAxis().setValueFormatter(xFormatter);
        mChart.getAxisLeft().setValueFormatter(yFormatter);
    }
}
