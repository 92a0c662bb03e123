/*
 * Computes an exponential moving average of closes, seeded with the first close and then blended
 * with weight 2 / (periods + 1). With periods 9 the weight is 0.2, so each value is 0.2·close +
 * 0.8·previous. There is one value per bar, and none for null or empty input.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class ExponentialMovingAverage {
	private ArrayList<Float> emaValues = new ArrayList<Float>();
	
	public ExponentialMovingAverage(ArrayList<KLineDataModel> klineData, int periods)
	{
		float smoothingConstant = (2.0f / (periods + 1));
		
		float tmpEMA = 0f;
		
		if (klineData == null || klineData.size() <= 0) {
			return;
		}
		
		for(int i=0; i< klineData.size(); i++)
		{			
			if(i == 0){
				tmpEMA = (float) klineData.get(i).getClose();
			} else {				
				tmpEMA =(float) ((smoothingConstant * klineData.get(i).getClose()) + ((1 - smoothingConstant) * tmpEMA ));				
			}
			emaValues.add(tmpEMA);
			
		}

	}
	
	public ArrayList<Float> getEma() {
		return emaValues;
	}
	
}
