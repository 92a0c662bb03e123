/*
 * Computes a commodity channel index per bar: the typical price (high + low + close) / 3, minus a
 * periods-bar average of closes, divided by 0.015 times a smoothed mean deviation. The mean
 * deviation is not recomputed over the window; each full-window bar blends in only its own |close
 * - average| through smooth. Before the window fills, the average is defaultValue, so with the NaN
 * default those entries are NaN.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;
import java.util.List;

public class CommodityChannelIndex {


    private ArrayList<Float> cciValues = new ArrayList<Float>();

    public CommodityChannelIndex(ArrayList<KLineDataModel> ohlcData,
                              int periods) {
        this(ohlcData, periods, Float.NaN);
    }


    public CommodityChannelIndex(List<KLineDataModel> ohlcData,
                                 int periods, float defaultValue) {
        if (ohlcData == null || ohlcData.size() <= 0) {
            return;
        }

        float typicalPrice=0;
        float movingAverage=0;
        float tempMeanDeviation=0;
        float meanDeviation=0;
        float cciVal = 0;
        for (int i = 0; i < ohlcData.size(); i++) {
            // calculate typical price
            typicalPrice = (float) ((ohlcData.get(i).getHigh() + ohlcData.get(i).getLow() + ohlcData.get(i).getClose()) / 3.0);
            if (i >= periods - 1){
                // calculate simple moving average
                movingAverage = sumClose(new Integer(i - (periods - 1)), new Integer(i), ohlcData) / periods;
                // smooth mean deviation
                tempMeanDeviation = (float) Math.abs(ohlcData.get(i).getClose() - movingAverage);
                // The blend is x·(n-1)/n + y/n, starting from |close| of the previous bar as set
                // in the else branch. With periods 3, bar 2 gives |close1|·2/3 + |close2 - avg|/3;
                // with periods 1 the blend starts from 0.
                meanDeviation = smooth(meanDeviation, tempMeanDeviation, periods);
            } else{
                movingAverage=defaultValue;
                meanDeviation= (float) Math.abs(ohlcData.get(i).getClose());
            }

            // calculate cci
            cciVal = (float) ((typicalPrice - movingAverage) / (meanDeviation * 0.015));

            // add cci value
            cciValues.add(cciVal);
        }
    }

    private static float smooth(final float x, final float y, final int n) {
        return x * (n - 1) / n + y * 1.0f / n;
    }


    /**
     * Start is not clamped here. The caller passes i - (periods - 1) only once i >= periods - 1,
     * so it is never negative.
     */
    private static float sumClose(Integer start, Integer end,  List<KLineDataModel> klineData){
        int s = start.intValue() ;
        int e = end.intValue();

        float out = 0.0f;
        int i = s;
        while (i <= e) {
            KLineDataModel tmpItem =  klineData.get(i);
            out += tmpItem.getClose();
            i++;
        }
        return out;
    }


    public ArrayList<Float> getCci() {
        return cciValues;
    }
}
