/*
 * Computes a relative strength index per bar as 100·gains / (gains + losses), using the
 * close-to-close changes in a trailing window of periods bars. When there are no losses the value
 * is 100. The first periods - 1 entries are defaultValue, which is 100 by default.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class RelativeStrengthIndex {
	private ArrayList<Float> rsiValues = new ArrayList<Float>();

	public RelativeStrengthIndex(ArrayList<KLineDataModel> klineData,
			int periods) {
		this(klineData, periods,100f);
	}


	public RelativeStrengthIndex(ArrayList<KLineDataModel> klineData,
			int periods, float defaultValue) {
		int min = periods - 1;

		if (klineData == null || klineData.size() <= 0) {
			return;
		}

		for (int i = 0; i < klineData.size(); i++) {
			float gain =  0;
			float loss = 0;
			if(periods == 0)
			{}else
			{
				Float[] sums = sumGainsAndLosses(new Integer(i - periods + 1), new Integer(i), klineData);
				gain = sums[0];
				loss = sums[1];
			}

			// For example, with periods 3 and closes ..., 11, 10.5, 12, the gain is 1.5 and the
			// loss 0.5, so the RSI is 75. With periods 0 the sums are skipped and every bar gives
			// 100.
			float rsi = 100.0f * (loss != 0 ? (gain / (loss + gain)) : (float) 1);
			rsi =(i < min ? defaultValue : rsi);
			rsiValues.add( rsi);
		}
	}


	private java.lang.Float[] sumGainsAndLosses(Integer start, Integer end, ArrayList<KLineDataModel> klineData){

		// A window starting before bar 0 is clamped. Only bars after s add a change, so a window
		// of periods bars yields periods - 1 changes.
		int s = start.intValue() < 0 ? 0 : start.intValue();
		int e = end.intValue();

		Float[] out = new Float[2];
		float gain =  0f;
		float loss = 0.0f;

		for (int i = s; i <= e; i++) {
			if (i > s) {
				float close = (float) klineData.get(i).getClose();
				float close_1 = (float) klineData.get(i - 1).getClose();

				float change = (close - close_1);
				if (change > 0f)
					gain += change;
                else
					loss = loss - change;
				loss = Math.abs(loss);
			}
		}
		out[0] = gain;
		out[1] = loss;
		return out;
	}

	
	public ArrayList<Float> getRsi() {
		return this.rsiValues;
	}
	
}
