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

    protected TimeXAxis q;
    private final BarLineChartBase p;


    public TimeXAxisRenderer(ViewPortHandler viewPortHandler, TimeXAxis stockChart,
               Transformer transformer, BarLineChartBase barLineChart) {
        super(viewPortHandler, stockChart, transformer);
        this.q = stockChart;
        this.p = barLineChart;
    }


    @Override
    public void renderGridLines(Canvas c) {

        // Grid lines are drawn only when both q.isDrawGridLinesEnabled() and q.isEnabled() are true.
        if (!q.isDrawGridLinesEnabled()) return;
        if (!q.isEnabled()) return;


        // Only the x slot is set per mark; the y slot stays 0.
        float xbases[] = new float[]{0, 0};

        mGridPaint.setColor(q.getGridColor());
        mGridPaint.setStrokeWidth(q.getGridLineWidth());
        mGridPaint.setPathEffect(q.getGridDashPathEffect());
        if (q.getXLabels() != null) {
            int markCount = q.getXLabels().size();
            // isDrawBordersEnabled() 为假时不画最后一条网格线
            if (!p.isDrawBordersEnabled()) markCount--;
            for (int i = 0; i < markCount; i++) {
                xbases[0] = q.getXLabels().keyAt(i);
                this.mTrans.pointValuesToPixel(xbases);
                c.drawLine(xbases[0], mViewPortHandler.offsetTop(), xbases[0],
                        mViewPortHandler.contentBottom(), mGridPaint);
            }
        }

    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF label) {

        float xbases[] = new float[]{0, 0};
        if (q == null || q.getXLabels() == null)
            return;
        int markCount = q.getXLabels().size();
        for (int i = 0, r = markCount; i < r; i++) {
            float xoffset = q.getXLabels().keyAt(i);
            // With at least two marks, labels shift right by half the last key divided by (count -
            // 1). For example, a last key of 240 with 5 marks gives +30.
            if (q.isCenterAxisLabelsEnabled() && markCount - 1 > 0) {
                xoffset = xoffset + q.getXLabels().keyAt(markCount - 1) / (markCount - 1) / 2f;
            }
            xbases[0] = xoffset;
            this.mTrans.pointValuesToPixel(xbases);


            String str = q.getXLabels().valueAt(i);

            float textWidth = Utils.calcTextWidth(mAxisLabelPaint, str) / 2;

            // The half-width is kept inside the viewport's h()..i() range. Only one side is
            // corrected per label.
            if (xbases[0] + textWidth > p.getViewPortHandler().contentRight()) {
                xbases[0] = p.getViewPortHandler().contentRight() - textWidth;
            } else if (xbases[0] - textWidth < p.getViewPortHandler().contentLeft()) {
                xbases[0] = p.getViewPortHandler().contentLeft() + textWidth;
            }
            c.drawText(str, xbases[0],
                    Utils.convertPixelsToDp(p.getViewPortHandler().offsetBottom() + 10) +
                            pos, mAxisLabelPaint);
        }
    }

}
