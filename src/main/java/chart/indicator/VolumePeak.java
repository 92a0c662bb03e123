/*
 * Scans volumes once, tracking the index and volume of the largest volume since the last peak,
 * with each volume truncated to int. When days bars have passed since the recorded peak, it
 * rescans the days - 1 bars before the current one for a new peak.
 */
package chart.indicator;

import com.github.mikephil.charting.stockChart.model.KLineDataModel;

import java.util.ArrayList;

public class VolumePeak {

    public VolumePeak(ArrayList<KLineDataModel> klineData, int periods) {
        this(klineData, periods, Float.NaN);
    }

    public VolumePeak(ArrayList<KLineDataModel> klineData, int days, float defaultValue) {


        int peakDate=0;
        float peakVolume=0;
        int i=0;

        while (i<klineData.size()) {
 			// For example, with days 5, a peak at bar 2 triggers a rescan at bar 7 over bars 3..6.
 			// If all those volumes are 0, the peak moves to index 0.
 			if(i-peakDate==days) {

				float vPeakDate=0;
				int vPeak=0;

				for(int j=i-days+1;j<i;j++){
     				klineData.get(j).getClose();
     				float temptMSB=(int)klineData.get(j).getVolume();

     				if(temptMSB>vPeakDate){
      					vPeak=j;
      					vPeakDate=temptMSB;
     				}
    			}

    			for(int k=i;k<vPeak;k++) {}

    			peakDate=vPeak;
    			peakVolume=vPeakDate;

   			} else {

    			klineData.get(i).getClose();
				float temptMSB=(int)klineData.get(i).getVolume();

				if(temptMSB>peakVolume) {
     				peakVolume=temptMSB;
     				peakDate=i;
    			}

   			}

   			if(i<=days-1){
   				int ii=i;
                if(i==days-1) {
					while (ii < peakDate) {
                        ii++;
                    }
				}
			}


   			
   			i++;

  		}

		int ii=peakDate;
  		while(ii<klineData.size()){
			ii++;
		}
		
	}

}
