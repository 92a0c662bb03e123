/*
 * Builds MACD series from closes in one pass. Fast and slow EMAs are seeded with the first close,
 * their difference is DIFF, an EMA of DIFF is the signal, and DIFF - signal is the histogram.
 * Results are collected in local lists and then copied into the fields, one entry per bar.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD 指标: DIFF 快线, 信号线及两者之差的柱线
 */
public class MACD {
	private List<Float> signal = new ArrayList<Float>();
	private List<Float> diff = new ArrayList<Float>();
	private List<Float> histogram = new ArrayList<Float>();

	public MACD(List<KLineDataModel> klineData, int fastPeriod,
			int slowPeriod, int signalPeriod) {

		List<Float> tempMacdSignal = new ArrayList<Float>();
		List<Float> tempMacdDiff = new ArrayList<Float>();
		List<Float> tempMacdHistogram = new ArrayList<Float>();

		if (klineData == null || klineData.size() <= 0) {
			return;
		}

		float macdSignal = 0f;
		float macdDiff = 0;
		float macdHistogram = 0;

		float ema12 = 0;
		float ema26 = 0;

		for (int i = 0; i < klineData.size(); i++) {

			float x = (float) klineData.get(i).getClose();

			if (i == 0) {
				ema12 = x;
				ema26 = x;
			} else {

				// The variables are named ema12 and ema26 but use fastPeriod and slowPeriod. Each
				// step weights the new close by 2 / (period + 1), so a period of 12 gives 2/13.
				ema12 = ema12 * (1 - (2.0f / (fastPeriod + 1))) + (x * 2)
						/ (fastPeriod + 1);
				ema26 = ema26 * (1 - (2.0f / (slowPeriod + 1))) + (x * 2)
						/ (slowPeriod + 1);
			}

			macdDiff = ema12 - ema26;
			// The signal starts at 0 rather than at the first DIFF. Since DIFF is 0 on bar 0, all
			// three series start at 0.
			macdSignal = macdSignal * (1 - (2.0f / (signalPeriod + 1)))
					+ macdDiff * 2 / (signalPeriod + 1);

			macdHistogram = (macdDiff - macdSignal);

			tempMacdSignal.add(macdSignal);
			tempMacdDiff.add(macdDiff);
			tempMacdHistogram.add(macdHistogram);
		}

		for (int i = 0; i < tempMacdSignal.size(); i++) {
			this.signal.add(tempMacdSignal.get(i));

			this.diff.add(tempMacdDiff.get(i));

			this.histogram.add(tempMacdHistogram.get(i));
		}
	}

	/**
	 * 信号线 (DIFF 的指数平均)
	 */
	public List<Float> getSignal() {
		return this.signal;
	}

	/**
	 * DIFF 快线
	 */
	public List<Float> getDiff() {
		return this.diff;
	}

	/**
	 * MACD 柱线
	 */
	public List<Float> getHistogram() {
		return this.histogram;
	}

}
