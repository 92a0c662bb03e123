/*
 * Computes simple moving averages of closes. Entry i is the mean of closes i - periods + 1..i once
 * that window exists, and defaultValue (NaN by default) before it.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class SimpleMovingAverage {
	private ArrayList<Float> maValues = new ArrayList<Float>();

	public SimpleMovingAverage(ArrayList<KLineDataModel> klineData, int periods) {
		this(klineData, periods, Float.NaN);
	}

	public SimpleMovingAverage(ArrayList<KLineDataModel> klineData,
			 int periods,float defaultValue) {
		int min = periods - 1;
		if (klineData == null || klineData.size() <= 0) {
			return;
		}

		for (int i = 0; i < klineData.size(); i++) {
			float temptAve = (i >= min ? (sumClose(new Integer(i - min),
					new Integer(i), klineData) / periods) : defaultValue);
			maValues.add( temptAve);
		}
	}

	/**
	 * Gives the same average for the last bar only, without building the list. It returns NaN for
	 * null, empty or shorter-than-periods input; with 10 bars and periods 5 it averages closes
	 * 5..9.
	 */
	public static float latestAverage(ArrayList<KLineDataModel> klineData, int periods) {
		if (klineData == null || klineData.size() <= 0) {
			return Float.NaN;
		}

		int date = klineData.size() - 1;
		int min = periods - 1;
		if (klineData.size() < periods) {
			return Float.NaN;
		}

		return (sumClose(new Integer(date - min), new Integer(date), klineData) / periods);
	}

	
	/**
	 * Sums closes from start to end inclusive, unboxing the Integer bounds for the comparison; an
	 * end below start gives 0.
	 */
	private static float sumClose(Integer start, Integer end,
			ArrayList<KLineDataModel> klineData) {
		float out = 0.0f;
		int i = start;
		while (true) {
			if (i > end)
				break;
			out += klineData.get(i).getClose();
			i++;
		}

		return out;
	}

	public ArrayList<Float> getMovingAverage() {
		return this.maValues;
	}
}
