// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.contentTop() - mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 1f));
        }
        // Every position except TOP lands here, so TOP_INSIDE and BOTTOM_INSIDE labels are drawn
        // below the content, not inside it as MPAndroidChart draws them.
        if (mXAxis.getPosition() != XAxis.XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentBottom() + mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 0f));
        }
    }

    /** The label of each axis entry under (or over) its x position: the anchor's y is 0 for text that starts at pos, 1 for text that ends there. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float baseline = pos + Utils.calcTextHeight(mAxisLabelPaint, "A") * (1f - anchor.y);
        float[] positions = new float[2];
        boolean center = mXAxis.isCenterAxisLabelsEnabled();
        float shift = center && mXAxis.mEntryCount > 1 ? (mXAxis.mEntries[1] - mXAxis.mEntries[0]) / 2f : 0f;
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[0] = mXAxis.mEntries[i] + shift;
            positions[1] = 0f;
            mTrans.pointValuesToPixel(positions);
            if (!mViewPortHandler.isInBoundsX(positions[0])) continue;
            String label = mXAxis.getValueFormatter().getAxisLabel(mXAxis.mEntries[i], mXAxis);
            float x = positions[0];
            // Every label is kept inside the content here, while MPAndroidChart shifts only the
            // first and last labels; label rotation is also not applied.
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = Utils.calcTextWidth(mAxisLabelPaint, label) / 2f;
                x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(mViewPortHandler.contentRight() - half, x));
            }
            c.drawText(label, x, baseline, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) return;
        applyGridPaint();
        float[] positions = new float[2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            positions[0] = mXAxis.mEntries[i];
            mTrans.pointValuesToPixel(positions);
            c.drawLine(positions[0], mViewPortHandler.contentTop(), positions[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) return;
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /**
     * Limit lines on the x axis are never drawn here, unlike in MPAndroidChart.
     */
    @Override
    public void renderLimitLines(Canvas c) {
    }
}
