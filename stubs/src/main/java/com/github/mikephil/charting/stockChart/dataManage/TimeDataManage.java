// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart.dataManage;

import android.graphics.Color;
import android.util.SparseArray;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The price and volume points of a time (one-day or five-day) chart, and its x labels. */
public class TimeDataManage {
    /** The market kind of the stock, as the caller gives it. */
    public String type;
    private final List<Entry> prices = new ArrayList<>();
    private final List<BarEntry> volumes = new ArrayList<>();
    private final SparseArray<String> xLabels = new SparseArray<>();
    private double preClose;

    /**
     * Reads the points of code from the answer (rows of date, open, close, high, low, volume under
     * "data", directly or under the code); the first point of each date gets the date as x label.
     */
    public void parseTimeData(JSONObject object, String code, double preClose) {
        JSONObject body = object.optJSONObject(code) != null ? object.optJSONObject(code) : object;
        prices.clear();
        volumes.clear();
        xLabels.clear();
        JSONArray rows = body.optJSONArray("data");
        String lastDate = null;
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null || row.length() < 6) continue;
            int x = prices.size();
            // a point's time is "yyyy-MM-dd HH:mm": the day is its first ten characters
            String date = row.optString(0).length() >= 10 ? row.optString(0).substring(0, 10) : row.optString(0);
            if (!date.equals(lastDate)) xLabels.put(x, date.length() >= 10 ? date.substring(5, 10) : date);
            lastDate = date;
            prices.add(new Entry(x, (float) row.optDouble(2)));
            volumes.add(new BarEntry(x, (float) row.optDouble(5)));
        }
        this.preClose = preClose != 0d ? preClose : body.optDouble("yesClose", 0d);
    }

    public double getPreClose() {
        return preClose;
    }

    public SparseArray<String> getXLabels() {
        return xLabels;
    }

    public LineDataSet getPriceSet(int timeDayType) {
        LineDataSet set = new LineDataSet(new ArrayList<>(prices), "price");
        set.setColor(Color.rgb(63, 81, 181));
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setTimeDayType(timeDayType);
        set.setXLabels(xLabels);
        set.setDrawCircleDashMarker(!prices.isEmpty());
        return set;
    }

    public LineData getPriceData(int timeDayType) {
        return new LineData(getPriceSet(timeDayType));
    }

    public BarData getVolumeData() {
        BarDataSet set = new BarDataSet(new ArrayList<>(volumes), "VOL");
        set.setColor(Color.rgb(170, 170, 170));
        set.setDrawValues(false);
        return new BarData(set);
    }
}
