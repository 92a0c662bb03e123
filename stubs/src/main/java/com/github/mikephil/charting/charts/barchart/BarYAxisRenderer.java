// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.charts.barchart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The left-axis renderer of the stock bar charts: its labels keep a given distance from the content. */
public class BarYAxisRenderer extends YAxisRenderer {
    public BarYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /** Distance in px between the labels and the content area. */
    public void setLabelXOffset(int offset) {
        mYAxis.setXOffsetPx(offset);
    }
}
