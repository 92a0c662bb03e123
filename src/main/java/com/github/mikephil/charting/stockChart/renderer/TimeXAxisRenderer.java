/*
 * Draws x-axis grid lines and labels only at the x positions stored as keys in the TimeXAxis label
 * map, using each map value as the label text. Keys are data x values, and mTrans converts them to
 * pixels. The chart supplies the border flag that decides whether the last grid line is drawn. It
 * also supplies the view port that keeps labels inside the content area.
 */
package com.github.mikephil.charting.stockChart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.stockChart.charts.TimeXAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class TimeXAxisRenderer extends XAxisRenderer {

    protected TimeXAxis mTimeXAxis;
    private final BarLineChartBase mChart;


    public TimeXAxisRenderer(ViewPortHandler viewPortHandler, TimeXAxis stockChart,
               Transformer transformer, BarLineChartBase barLineChart) {
        super(viewPortHandler, stockChart, transformer);
        this.mTimeXAxis = stockChart;
        this.mChart = barLineChart;
    }


    @Override
    public void renderGridLines(Canvas c) {

        // Grid lines are drawn only when both mTimeXAxis.isDrawGridLinesEnabled() and
        // mTimeXAxis.isEnabled() are true.
        if (!mTimeXAxis.isDrawGridLinesEnabled()) return;
        if (!mTimeXAxis.isEnabled()) return;


        // Only the x slot is read after conversion. Each key is written into it, and
        // pointValuesToPixel then converts it in place.
        float xbases[] = new float[]{0, 0};

        mGridPaint.setColor(mTimeXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mTimeXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mTimeXAxis.getGridDashPathEffect());
        if (mTimeXAxis.getXLabels() != null) {
            int markCount = mTimeXAxis.getXLabels().size();
            // isDrawBordersEnabled() 为假时不画最后一条网格线
            if (!mChart.isDrawBordersEnabled()) markCount--;
            for (int i = 0; i < markCount; i++) {
                xbases[0] = mTimeXAxis.getXLabels().keyAt(i);
                this.mTrans.pointValuesToPixel(xbases);
                // Each line spans from the top offset down to the bottom of the content area.
                c.drawLine(xbases[0], mViewPortHandler.offsetTop(), xbases[0],
                        mViewPortHandler.contentBottom(), mGridPaint);
            }
        }

    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF label) {

        float xbases[] = new float[]{0, 0};
        if (mTimeXAxis == null || mTimeXAxis.getXLabels() == null)
            return;
        int markCount = mTimeXAxis.getXLabels().size();
        for (int i = 0, r = markCount; i < r; i++) {
            float xoffset = mTimeXAxis.getXLabels().keyAt(i);
            // Centring shifts every label by half the average key spacing. For example, keys 0,
            // 60, 120, 180 and 240 give 240 / 4 / 2 = 30, so the labels sit at 30, 90 and so on. A
            // single label is not shifted, which also avoids dividing by zero.
            if (mTimeXAxis.isCenterAxisLabelsEnabled() && markCount - 1 > 0) {
                xoffset = xoffset + mTimeXAxis.getXLabels().keyAt(markCount - 1) / (markCount - 1) / 2f;
            }
            xbases[0] = xoffset;
            this.mTrans.pointValuesToPixel(xbases);


            String str = mTimeXAxis.getXLabels().valueAt(i);

            // Half the text width is used because the clamp treats xbases[0] as the text centre. A
            // label that would cross the content's right edge is pulled left until it touches it.
            // Otherwise, a label crossing the left edge is pushed right.
            float textWidth = Utils.calcTextWidth(mAxisLabelPaint, str) / 2;

            if (xbases[0] + textWidth > mChart.getViewPortHandler().contentRight()) {
                xbases[0] = mChart.getViewPortHandler().contentRight() - textWidth;
            } else if (xbases[0] - textWidth < mChart.getViewPortHandler().contentLeft()) {
                xbases[0] = mChart.getViewPortHandler().contentLeft() + textWidth;
            }
            // The y position is pos plus offsetBottom + 10, with that sum passed through
            // convertPixelsToDp.
            c.drawText(str, xbases[0],
                    Utils.convertPixelsToDp(mChart.getViewPortHandler().offsetBottom() + 10) +
                            pos, mAxisLabelPaint);
        }
    }

}
