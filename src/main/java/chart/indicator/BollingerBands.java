/*
 * Computes Bollinger-style bands from closing prices, with one upper, middle and lower value per
 * bar, filled once in the constructor and read through the getters. For each bar, sumClose and
 * sumSquaredDeviation cover a trailing window of up to periods bars. The middle band is the window
 * average with the current close left out. The outer bands sit two population standard deviations
 * of the full window above and below it. The first periods - 1 entries of all three lists are
 * defaultValue.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class BollingerBands {
	private ArrayList<Float> upperBand = new ArrayList<Float>();
	private ArrayList<Float> middleBand = new ArrayList<Float>();;
	private ArrayList<Float> lowerBand = new ArrayList<Float>();;
	
	public BollingerBands(ArrayList<KLineDataModel> klineData,
			int periods) {
		this(klineData, periods,0);
	}


	public BollingerBands(ArrayList<KLineDataModel> klineData,
			int periods, float defaultValue)
	{
		if (klineData == null || klineData.size() <= 0) {
			return;
		}

		for (int i = 0; i < klineData.size(); i++) {
			int start = i - periods + 1;
			int end = i;
			// Before the window fills, it starts at bar 0 and n counts the bars so far. For
			// example, with periods 3, bar 5 uses bars 3..5 with n = 3, and its middle band is
			// (close3 + close4) / 2.
			start = i < periods ? 0 : start;
			
			int n = i < periods ? i + 1 : periods;
			float sum = sumClose(new Integer(start), new Integer(end), klineData);
			float ave = sum / n;
			float deviation = (float) Math.sqrt(sumSquaredDeviation(new Integer(start), new Integer(end), ave, klineData) / n);
			
			// 中轨: 窗口内去掉当日收盘价后的均值
			n = n - 1;
			float midBand = (sum - (float) klineData.get(i).getClose()) / n;
			float temptMAD = (midBand + 2 * deviation);
			float temptMSB = (midBand - 2 * deviation);
			// When periods is greater than 1, this also covers bar 0, where n - 1 is zero and the
			// float division gives NaN or infinity.
			if (i < periods - 1)
			{
				temptMAD = defaultValue;
				midBand = defaultValue;
				temptMSB = (defaultValue);
			}
			
			upperBand.add(new Float(temptMAD));
			middleBand.add(new Float(midBand));
			lowerBand.add(new Float(temptMSB));
		}
	}

	private Float sumSquaredDeviation(Integer start, Integer end, Float ave,ArrayList<KLineDataModel> klineData){
		int s = start.intValue() < 0 ? 0 : start.intValue();
		int e = end.intValue();
		
		float out = 0.0f;
		int i = s;
        while (i <= e) {
    		KLineDataModel tmpItem = klineData.get(i);
            out += (tmpItem.getClose() - ave) * (tmpItem.getClose() - ave);
            i++;
        }
        return out;
	}

	private Float sumClose(Integer start, Integer end, ArrayList<KLineDataModel> klineData){
		int s = start.intValue() < 0 ? 0 : start.intValue();
		int e = end.intValue();
		
		float out = 0.0f;
		int i = s;
        while (i <= e) {
    		KLineDataModel tmpItem = klineData.get(i);
            out += tmpItem.getClose();
            i++;
        }
        return out;
	}
	
	public ArrayList<Float> getLowerBand() {
		return lowerBand;
	}

	public ArrayList<Float> getMiddleBand() {
		return middleBand;
	}


	public ArrayList<Float> getUpperBand() {
		return upperBand;
	}
}
