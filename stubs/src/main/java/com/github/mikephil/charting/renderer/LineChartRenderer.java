// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each line data set as a polyline, with an optional fill below and circles on the points. */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected LineDataProvider mChart;
    protected Canvas mBitmapCanvas;
    protected float[] mLineBuffer = new float[4];
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        mBitmapCanvas = c;
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        // Every data set is drawn as straight segments here, whatever its mode, while
        // MPAndroidChart also draws stepped, cubic and horizontal Bezier lines according to the
        // set's mode.
        drawLinear(c, dataSet);
        mRenderPaint.setPathEffect(null);
    }

    /** Line segments between neighbouring points. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled()) drawLinearFill(c, dataSet, trans, mXBounds);
        int count = mXBounds.range + 1;
        if (mLineBuffer.length < count * 4) mLineBuffer = new float[count * 4];
        int j = 0;
        for (int x = mXBounds.min; x < mXBounds.min + mXBounds.range; x++) {
            Entry e1 = dataSet.getEntryForIndex(x);
            Entry e2 = dataSet.getEntryForIndex(x + 1);
            if (e1 == null || e2 == null) continue;
            mLineBuffer[j++] = e1.getX();
            mLineBuffer[j++] = e1.getY() * phaseY;
            mLineBuffer[j++] = e2.getX();
            mLineBuffer[j++] = e2.getY() * phaseY;
        }
        if (j > 0) {
            trans.pointValuesToPixel(mLineBuffer);
            mRenderPaint.setColor(dataSet.getColor());
            c.drawLines(mLineBuffer, 0, j, mRenderPaint);
        }
    }

    /** The area between the line and the bottom of the content, in the fill drawable or colour. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path path = new Path();
        float phaseY = mAnimator.getPhaseY();
        float[] pt = new float[2];
        float startX = 0f;
        boolean first = true;
        for (int x = bounds.min; x <= bounds.min + bounds.range; x++) {
            Entry e = dataSet.getEntryForIndex(x);
            if (e == null) continue;
            pt[0] = e.getX();
            pt[1] = e.getY() * phaseY;
            trans.pointValuesToPixel(pt);
            if (first) {
                // The fill always reaches down to the content bottom in this stub, whereas
                // MPAndroidChart takes the fill line from the set's fill formatter.
                path.moveTo(pt[0], mViewPortHandler.contentBottom());
                startX = pt[0];
                first = false;
            }
            path.lineTo(pt[0], pt[1]);
        }
        if (first) return;
        path.lineTo(pt[0], mViewPortHandler.contentBottom());
        path.lineTo(startX, mViewPortHandler.contentBottom());
        path.close();
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) {
            drawFilledPath(c, path, drawable);
        } else {
            drawFilledPath(c, path, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
    }

    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        c.save();
        c.clipPath(filledPath);
        drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
        drawable.draw(c);
        c.restore();
    }

    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((fillAlpha << 24) | (fillColor & 0xffffff));
        c.drawPath(filledPath, paint);
    }

    /**
     * Values are never written here, while MPAndroidChart draws the value text and icon of each
     * visible entry.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        float[] pt = new float[2];
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) continue;
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Circles go on every entry of the set, not only on those in the visible x range as in
            // MPAndroidChart, and the hole is white with half the radius instead of using the
            // set's hole colour and radius.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle(pt[0], pt[1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) c.drawCircle(pt[0], pt[1], set.getCircleRadius() / 2f, mCirclePaintInner);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        for (Highlight high : indices) {
            // Only a vertical line in the fixed highlight paint is drawn, at the stored pixel x.
            // MPAndroidChart looks up the entry, honours the set's highlight settings and colour,
            // and can draw the horizontal line too.
            high.setDraw(high.getXPx(), high.getYPx());
            c.drawLine(high.getXPx(), mViewPortHandler.contentTop(), high.getXPx(), mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }
}
