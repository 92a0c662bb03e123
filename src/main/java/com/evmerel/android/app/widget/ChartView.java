/*
 * Draws a single line chart from a list of EventChange records, plus a label naming the plotted
 * quantity. Each record becomes one point: x is its list index and y is either its event count or
 * its total investment, converted to the unit of the largest total. setList replaces the list and
 * reruns refreshChart. refreshChart resets all per-refresh state, fills entries and the shared
 * dates array, and passes both to buildChart, which sets up the chart through LineChartEntity. The
 * x-axis formatter reads dates at draw time, so the labels follow the latest refresh.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.bean.data.newchart.LineChartEntity;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.Logger;
import com.evmerel.android.app.util.DensityUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartView extends LinearLayout {

    LineChart lineChart;
    TextView unitTextView;

    /**
     * setList swaps in the caller's list by reference. Until then the list is empty, so the
     * refresh run from initView builds nothing.
     */
    private List<EventChange> events = new ArrayList<>();
    /**
     * Reused across refreshes: cleared at the start of each refreshChart and handed to buildChart
     * as the line's points.
     */
    private final List<Entry> entries = new ArrayList<>();
    int visibleCount = 0;
    /**
     * True plots event counts and false plots investment totals. Only the two-argument constructor
     * sets it; the XML constructors leave it false.
     */
    boolean eventCountMode = false;

    View rootView;
    float maxInvestment;
    /**
     * Index of the record with the largest total. Every point is converted to this record's unit,
     * and the index stays 0 in count mode.
     */
    int maxIndex = 0;
    float zoomLevel = 0;
    /**
     * X-axis labels, one date per data point
     */
    private String[] dates;

    public ChartView(Context context, boolean eventCountMode) {
        super(context);
        this.eventCountMode = eventCountMode;
        initView(context);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void refreshChart(Context context) {
        visibleCount = 0;
        dates = new String[]{};
        maxInvestment = 0;
        maxIndex = 0;
        entries.clear();
        zoomLevel = 0;
        DecimalFormat df = new DecimalFormat("####.##");

        // One label per record, so dates[i] labels the point whose x is i.
        dates = new String[events.size()];
        for (int i = 0; i < events.size(); i++) {
            EventChange eventChange = events.get(i);
            // Strict > keeps the first record on a tie, and a total of zero or less never beats
            // the starting 0. For example, totals 5, 9, 9 give maxIndex 1 and maxInvestment 9.
            if (!eventCountMode && eventChange.getToTalInvestment() > maxInvestment) {
                maxInvestment = (float) eventChange.getToTalInvestment();
                maxIndex = i;
            }
        }
        String unit = "";
        // With no records the unit stays empty and the label is not touched. In count mode the
        // label is set below even when the list is empty.
        if (events.size() > 0 && !eventCountMode) {
            unit = events.get(maxIndex).getUnit();
            unitTextView.setText("日投融资总额（" + unit + "）");
        }

        if (eventCountMode) {
            unitTextView.setText("日投融资事件数（件）");
        }

        for (int i = 0; i < events.size(); i++) {
            EventChange eventChange = events.get(i);
            Entry entry;
            if (!eventCountMode) {
                // Converting every total into the largest record's unit puts all points on one
                // scale that matches the label text.
                float value = AppCommonUtils.convertAmountUnit(unit, eventChange.getToTalInvestment());
                entry = new Entry(i, value);
                dates[i] = eventChange.getDate();
                entries.add(entry);
            } else {
                entry = new Entry(i, (float) eventChange.getEvent_count());
                dates[i] = eventChange.getDate();
                entries.add(entry);
            }
        }

        Drawable[] drawables = new Drawable[]{ContextCompat.getDrawable(context, R.drawable.chart_gradient_bg)};

        int[] colors = new int[]{Color.parseColor("#C5002B")};
        // A single color, a single fill drawable and a single empty legend label, because the
        // chart has only one data set.
        buildChart(events, lineChart, colors, drawables, "", entries, new String[]{""});
    }


    private void applyFill(LineChartEntity cub, Drawable[] backgrounds, int[] colorsBackground) {
        cub.toggleFilled(backgrounds, null, true);
    }

    private void buildChart(List<EventChange> mData, final LineChart mLineChart, int[] mColors, Drawable[] mBackgrounds, String unit, List<Entry> entries, String[] labels) {
        // With no records nothing is configured, so the empty refresh run from initView returns
        // here.
        if (mData.size() == 0) return;

        List<Entry>[] lineData = new ArrayList[1];
        // EntryXComparator orders points by ascending x, which MPAndroidChart line data expects.
        // Entries are already added in index order.
        Collections.sort(entries, new EntryXComparator());
        lineData[0] = entries;
        LineChartEntity entity = new LineChartEntity(mLineChart, lineData, labels, mColors, Color.parseColor("#FFFFFF"), 12f);
        entity.drawCircle(true);
        entity.setMinMaxScaleX(1, 1);
        applyFill(entity, mBackgrounds, mColors);
        entity.setLineMode(LineDataSet.Mode.LINEAR);
        entity.initLegend(Legend.LegendForm.NONE, 12f, Color.parseColor("#C5002B"));
        entity.updateLegendOrientation(Legend.LegendVerticalAlignment.TOP, Legend.LegendHorizontalAlignment.RIGHT, Legend.LegendOrientation.HORIZONTAL);
        entity.setAxisFormatter(new DefaultAxisValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the index inside dates for x values past the last point, e.g.
                // 10 points and value 12 give label 2. The int cast truncates toward zero, so -0.3
                // maps to 0. dates can be empty after a later refresh with no events; the label is
                // then empty.
                if (dates.length == 0) return "";
                int v = (int) value % dates.length;
                Logger.logError("format", "value: " + v);
                return dates[v];
            }
        }, new DefaultAxisValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Logger.logError("format", "month:" + value);
                return mFormat.format(value) + unit;
            }
        });

        LineData data = mLineChart.getData();
        // Turns off the number drawn beside each point.
        data.setDrawValues(false);

        // Fewer than 30 points get 7 x labels and larger lists get 8. A count given to
        // setMaxVisibleCount lasts only until the next setList reaches this point again.
        if (mData.size() < 30) {
            lineChart.getXAxis().setLabelCount(7);
        } else {
            lineChart.getXAxis().setLabelCount(8);
        }

        // The x range pads both ends so the first and last points are not drawn on the edges. For
        // example, 10 points span -0.3 to 9.5.
        lineChart.getXAxis().setAxisMinimum((float) -0.3);
        lineChart.getXAxis().setAxisMaximum(mData.size() - (float) 0.5);
    }

    public void initView(Context context) {
        // Inflated with no parent and then added below with an explicit size: the screen width and
        // 254dp high.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_chart, null);
        unitTextView = rootView.findViewById(R.id.unit);
        lineChart = rootView.findViewById(R.id.line_chart);
        // Runs with the still-empty list. Here it only resets state, and in count mode it sets the
        // label text.
        refreshChart(context);
        addView(rootView, new LayoutParams(DensityUtil.screenWidth(), DensityUtil.dpToPxWithContext(getContext(), 254)));
    }

    public void setList(List<EventChange> list) {
        this.events = list;
        // Uses rootView's context because refreshChart needs a Context to load the fill drawable.
        refreshChart(rootView.getContext());
        // Makes the chart recompute from the data changed by refreshChart.
        lineChart.notifyDataSetChanged();
    }

    public void setMaxVisibleCount(int count) {
        lineChart.getXAxis().setLabelCount(count);
    }
}
