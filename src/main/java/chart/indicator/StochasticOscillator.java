/*
 * Computes KDJ values per bar. Each bar's RSV places the close between the highest high and lowest
 * low of a trailing window of days bars, or from bar 0 when days is 0. It is scaled to 0..100, or
 * 0 when high equals low. K and D start at 50 and move toward RSV and K with weights 1/kPeriod and
 * 1/dPeriod. J = 3K - 2D, clipped to 0..100. Results go to local lists first and are then copied
 * into the fields.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;
import java.util.List;

public class StochasticOscillator {
	private ArrayList<Float> dValues = new ArrayList<Float>();
	private ArrayList<Float> kValues = new ArrayList<Float>();
	private ArrayList<Float> jValues = new ArrayList<Float>();

	public StochasticOscillator(List<KLineDataModel> klineData, int days, int kPeriod, int dPeriod) {

		ArrayList<Float> kArr = new ArrayList<Float>();
		ArrayList<Float> dArr = new ArrayList<Float>();
		ArrayList<Float> jArr = new ArrayList<Float>();


		if (klineData == null || klineData.size() <= 0) {
			return;
		}

		KLineDataModel firstItem = klineData.get(0);
		float valueHigh = (float) firstItem.getHigh();
		float valueLow = (float) firstItem.getLow();
		float rsv = 0f;
		float k = 50f;
		float d = 50f;
		float j = 0f;


		KLineDataModel tmpItem;

		for (int i = 0; i < klineData.size(); i++) {

			tmpItem = klineData.get(i);

			// Bar 0 keeps the first bar's high and low. With days 0, later bars widen a running
			// range; otherwise findHighLow rescans the window.
			if(i > 0) {
				if (days == 0) {
					valueHigh = (valueHigh > tmpItem.getHigh() ? valueHigh : (float) tmpItem.getHigh());
					valueLow = (valueLow < tmpItem.getLow() ? valueLow : (float) tmpItem.getLow());
				} else {
					Float[] highLow = findHighLow(new Integer(i - days + 1), new Integer(i), klineData);
					valueHigh = (float) highLow[0];
					valueLow = (float) highLow[1];
				}
			}


			if (valueHigh != valueLow )
				rsv =  (float) ((tmpItem.getClose() - valueLow) / (valueHigh - valueLow) * 100.0);
			else
				rsv =  0.0f;
			
			// For example, with kPeriod and dPeriod 3, a first bar with high 12, low 8 and close
			// 11 has RSV 75. That gives K = 50·2/3 + 75/3 ≈ 58.33, D ≈ 52.78 and J ≈ 69.44.
			k = k * (kPeriod - 1.0f) / kPeriod + rsv / kPeriod;

			d = d * (dPeriod - 1.0f) / dPeriod + k / dPeriod;
			
			j = 3.0f * k - 2.0f * d;
			j= j < 0 ? 0 : j;
			j = j > 100 ? 100 : j;
			kArr.add(k);
			dArr.add(d);
			jArr.add(j);
		}

		for (int i = 0; i < kArr.size(); i++) {
			this.kValues.add(kArr.get(i));

			this.dValues.add(dArr.get(i));

			this.jValues.add(jArr.get(i));
		}
	}

	/**
	 * Clamps a negative start to 0 and seeds the range with that bar before scanning start..end
	 * inclusive.
	 */
	private Float[] findHighLow(Integer start, Integer end, List<KLineDataModel> klineData) {
		if (start.intValue() < 0)
			start = 0;

		KLineDataModel nowItem = klineData.get(start
				.intValue());

		float valueHigh = (float) nowItem.getHigh();
		float valueLow = (float) nowItem.getLow();
		Float[] out = new Float[2];

		KLineDataModel tmpItem;
		for (int i = start, endNum = end.intValue(); i <= endNum; i++) {
			tmpItem = klineData.get(i);
			valueHigh = (valueHigh > tmpItem.getHigh() ? valueHigh : (float) tmpItem
					.getHigh());

			valueLow = (valueLow < tmpItem.getLow() ? valueLow : (float) tmpItem
					.getLow());
		}

		out[0] = valueHigh;
		out[1] = valueLow;

		return out;
	}

	public ArrayList<Float> getD() {
		return dValues;
	}

	public ArrayList<Float> getJ() {
		return jValues;
	}

	public ArrayList<Float> getK() {
		return kValues;
	}
}
