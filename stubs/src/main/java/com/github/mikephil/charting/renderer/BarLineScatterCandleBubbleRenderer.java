// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    /** The entry indices of a data set that lie inside the chart's x range. */
    public class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet dataSet) {
            float low = Math.max(0, chart.getLowestVisibleX());
            float high = chart.getHighestVisibleX();
            min = 0;
            max = dataSet.getEntryCount() - 1;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry e = dataSet.getEntryForIndex(i);
                // Min ends up on the first entry at or right of the visible low x, clamped to 0;
                // MPAndroidChart rounds down to the entry at or left of that x, so it also
                // includes the entry just before the left edge.
                if (e.getX() < low) min = i + 1;
                if (e.getX() > high) {
                    max = Math.max(min, i);
                    break;
                }
            }
            min = Math.min(min, Math.max(0, dataSet.getEntryCount() - 1));
            max = Math.max(min, max);
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }
}
