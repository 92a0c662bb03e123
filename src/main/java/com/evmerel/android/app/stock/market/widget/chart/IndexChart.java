/*
 * Plots a single series as a smoothed, gradient-filled line chart on top of MiniWaveChart.
 * loadJsonData parses the JSON into rows and reads each row's third element as a y value at x
 * equal to the row index. It then lifts all values so none is negative, sets the left-axis bounds,
 * and passes the shared entries list to buildChart, which configures the chart through
 * LineChartHelper. The view is registered with SkinManager only while attached and redraws on each
 * skin change.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.data.EventChange;
import com.evmerel.android.app.util.DensityUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.solrito.skin.SkinCallback;
import com.solrito.skin.SkinManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IndexChart extends MiniWaveChart implements SkinCallback{

  private List<EventChange> eventList = new ArrayList<EventChange>();


  public IndexChart(Context context, boolean filled) {
    super(context);
    this.filled = filled;
    init(context);
  }

  public IndexChart(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public IndexChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  View chartView;
  TextView textView;

  int dataIndex = 0;
  boolean filled = false;
  int visibleCount = 0;
  float scale = 0;
  float baseValue = 0;
  float offset;

  List<JSONArray> dataRows = new ArrayList<JSONArray>();
  private EventChange selectedEvent;




  /**
   * Clears the shared entries list and the loading state; the empty no-data text means a chart
   * without data shows no message.
   */
  private void resetChart(Context context){
    dataIndex = 0;
    offset = 0;

    entries.clear();
    scale = 0;
    DecimalFormat decimalFormat = new DecimalFormat("####.##");
    String[] labels = new String[eventList.size()];
    setNoDataText("");
  }

  private void applyFilledStyle(LineChartHelper helper, Drawable[] colors, int[] secondColor){
    helper.toggleFilled(colors, null, true);
  }

  private final List<Entry> entries = new ArrayList<Entry>();

  private void buildChart(LineChart chart, int[] chartColors, Drawable[] fillColors , String indexName, List<Entry> entries, String[] dateList) {
    List<Entry>[] dataEvents = new ArrayList[1];

    // Sorts the caller's list in place by ascending x, the order MPAndroidChart line data sets
    // expect.
    Collections.sort(entries, new EntryXComparator());
    dataEvents[0] = entries;

    chart.setMinOffset(0);
    chart.setViewPortOffsets(10f,10f,10f,10f);
    LineChartHelper helper = new LineChartHelper(chart, dataEvents, dateList, chartColors, Color.parseColor("#EEEEEE"), 12);
    helper.setLineMode(LineDataSet.Mode.CUBIC_BEZIER);
    // getData() must be non-null here, so data has to be on the chart once the helper has been
    // constructed.
    chart.getData().setDrawValues(false);
    helper.drawCircle(false);
    chart.setAutoScaleMinMaxEnabled(true);
    chart.setScaleMinima(1,1);
    // One x-axis label per parsed row; this overwrites any count set earlier through
    // setMaxVisibleCount.
    getXAxis().setLabelCount(dataRows.size());
    applyFilledStyle(helper, fillColors, chartColors);
  }

  public void init(Context context){
    resetChart(context);
    setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.screenWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
  }


  public void setList(List<EventChange> eventList){
    this.eventList = eventList;
    this.resetChart(getContext());
    this.notifyDataSetChanged();
  }

  public void setMaxVisibleCount(int maxVisibleCount){
    getXAxis().setLabelCount(maxVisibleCount);
  }


  public void loadJsonData(Context context, String jsonString){
    entries.clear();
    dataRows =  ChartDataUtils.parseDataArrays(jsonString);
    // Because min and max start at 0, min never ends above 0 and max never ends below 0.
    float min = 0;
    // This local hides the offset field, which keeps the value resetChart gave it.
    float offset = 0;
    float max = 0;
    for (int i = 0; i < dataRows.size(); i++) {
      try {
        float value = Float.parseFloat((String) dataRows.get(i).get(2));
        min = Math.min(min, value);
        max = Math.max(max, value);
        // x is the row index, so a row that throws JSONException leaves a gap in x instead of
        // shifting later points.
        Entry e = new Entry(i, value);
        entries.add(e);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Example: values -3, 2 and 5 give offset 3, entries 0, 5 and 8 and an axis of 0 to 8; values
    // 4 and 6 give offset 0 and an axis of 0 to 6. The axis minimum therefore always ends at 0.
    if (min < 0) {
      offset = -min;
    } else {
      offset = 0;
    }
    for (int i = 0; i < entries.size(); i++) {
      entries.get(i).setY(entries.get(i).getY() + offset);
    }
    // The axis receives min and max after the shift above, so they match the shifted values.
    getAxisLeft().setAxisMinimum(min + offset);
    getAxisLeft().setAxisMaximum(max + offset);

    Drawable gradient1 = ContextCompat.getDrawable(context, R.drawable.stock_red_gradient_bg);
    Drawable gradient2 = ContextCompat.getDrawable(context, R.drawable.stock_green_gradient_bg);
    buildChart(this, new int[]{Color.parseColor("#F76135")}, new Drawable[]{gradient1, gradient2} , "", entries, new String[]{""});
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the removal on detach, so the skin callback is held only while the view is
    // attached.
    SkinManager.getInstance().addCallback(this);
  }
  @Override
  public void onChangeSkin() {
    invalidate();
  }
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    SkinManager.getInstance().removeCallback(this);
  }


  public void  setBaseValue(float baseValue){
    this.baseValue = baseValue;
  }
}
