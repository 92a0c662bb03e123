// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart.dataManage;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import chart.indicator.BollingerBands;
import chart.indicator.MACD;
import chart.indicator.RelativeStrengthIndex;
import chart.indicator.SimpleMovingAverage;
import chart.indicator.StochasticOscillator;

/** The candles of a K-line chart and the indicator lines worked out from them. */
public class KLineDataManage {
    private static final int[] LINE_COLORS = {Color.rgb(255, 152, 0), Color.rgb(33, 150, 243), Color.rgb(156, 39, 176)};

    private final Context context;
    private final ArrayList<KLineDataModel> kLineDatas = new ArrayList<>();
    private List<ILineDataSet> indicatorSets = new ArrayList<>();
    private String indicatorName = "VOL";
    private boolean landscape;

    public KLineDataManage(Context context) {
        this.context = context;
    }

    /**
     * Reads the candles of code from the answer (rows of date, open, close, high, low, volume under
     * "data", directly or under the code) and returns the previous close.
     */
    public double parseKlineData(JSONObject object, String code, boolean landscape) {
        this.landscape = landscape;
        JSONObject body = object.optJSONObject(code) != null ? object.optJSONObject(code) : object;
        kLineDatas.clear();
        JSONArray rows = body.optJSONArray("data");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null || row.length() < 6) continue;
            kLineDatas.add(new KLineDataModel(row.optString(0), row.optDouble(1), row.optDouble(2), row.optDouble(3), row.optDouble(4), row.optDouble(5)));
        }
        indicatorSets = new ArrayList<>();
        indicatorName = "VOL";
        double previous = kLineDatas.size() > 1 ? kLineDatas.get(kLineDatas.size() - 2).getClose() : 0d;
        return body.optDouble("yesClose", previous);
    }

    public ArrayList<KLineDataModel> getKLineDatas() {
        return kLineDatas;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void initMACD() {
        MACD macd = new MACD(kLineDatas, 12, 26, 9);
        setIndicator("MACD", macd.getDiff(), macd.getSignal(), macd.getHistogram());
    }

    public void initKDJ() {
        StochasticOscillator kdj = new StochasticOscillator(kLineDatas, 9, 3, 3);
        setIndicator("KDJ", kdj.getK(), kdj.getD(), kdj.getJ());
    }

    public void initBOLL() {
        BollingerBands boll = new BollingerBands(kLineDatas, 20);
        setIndicator("BOLL", boll.getUpperBand(), boll.getMiddleBand(), boll.getLowerBand());
    }

    public void initRSI() {
        setIndicator("RSI", new RelativeStrengthIndex(kLineDatas, 6).getRsi(), new RelativeStrengthIndex(kLineDatas, 12).getRsi(),
                new RelativeStrengthIndex(kLineDatas, 24).getRsi());
    }

    @SafeVarargs
    private final void setIndicator(String name, List<Float>... series) {
        indicatorName = name;
        indicatorSets = new ArrayList<>();
        for (int s = 0; s < series.length; s++) indicatorSets.add(line(series[s], name + (s + 1), LINE_COLORS[s % LINE_COLORS.length]));
    }

    private static LineDataSet line(List<Float> values, String label, int color) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; values != null && i < values.size(); i++) {
            Float v = values.get(i);
            if (v != null && !v.isNaN() && !v.isInfinite()) entries.add(new Entry(i, v));
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        return set;
    }

    public String getIndicatorName() {
        return indicatorName;
    }

    /** The closes and their 5, 10 and 20 day averages. */
    public LineData getPriceData() {
        List<Float> closes = new ArrayList<>();
        for (KLineDataModel m : kLineDatas) closes.add((float) m.getClose());
        LineDataSet close = line(closes, "close", Color.rgb(63, 81, 181));
        close.setLineWidth(1.5f);
        LineData data = new LineData(close,
                line(new SimpleMovingAverage(kLineDatas, 5).getMovingAverage(), "MA5", LINE_COLORS[0]),
                line(new SimpleMovingAverage(kLineDatas, 10).getMovingAverage(), "MA10", LINE_COLORS[1]),
                line(new SimpleMovingAverage(kLineDatas, 20).getMovingAverage(), "MA20", LINE_COLORS[2]));
        data.setDrawValues(false);
        return data;
    }

    /** The volume of each candle, red when it closed up and green when it closed down. */
    public BarData getVolumeData() {
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < kLineDatas.size(); i++) {
            KLineDataModel m = kLineDatas.get(i);
            entries.add(new BarEntry(i, (float) m.getVolume()));
            colors.add(m.getClose() >= m.getOpen() ? Color.rgb(247, 97, 53) : Color.rgb(4, 194, 137));
        }
        BarDataSet set = new BarDataSet(entries, "VOL");
        set.setColors(colors.isEmpty() ? new ArrayList<>(java.util.Collections.singletonList(Color.GRAY)) : colors);
        set.setDrawValues(false);
        BarData data = new BarData(set);
        data.setBarWidth(0.8f);
        return data;
    }

    /** The lines of the indicator last worked out (none before the first). */
    public LineData getIndicatorData() {
        LineData data = new LineData(indicatorSets);
        data.setDrawValues(false);
        return data;
    }
}
