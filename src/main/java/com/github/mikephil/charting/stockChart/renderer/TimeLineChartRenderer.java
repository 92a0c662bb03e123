/*
 * Draws an intraday price line on top of the base line renderer and marks its last visible point.
 * drawLinear fills the area, then draws either one segment per entry in that entry's colour or all
 * segments in one drawLines call, converting values to pixels through the data set's Transformer.
 * When the marker is enabled it then calls drawCircleDashMarker, which reads the last point's
 * pixel position from the shared mLineBuffer that drawLinear has just filled, so it must run after
 * the lines are drawn. The marker draws a dashed guide and a value label, then posts the point's
 * pixel position through EventBus. mRenderPaint is shared by all these steps, so its colour, style
 * and path effect carry over from one step to the next.
 */
package com.github.mikephil.charting.stockChart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import event.ChartEvent;
import model.PointPosition;
import org.greenrobot.eventbus.EventBus;

public class TimeLineChartRenderer extends LineChartRenderer {

    public TimeLineChartRenderer(LineDataProvider chart, com.github.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);

    }

    /**
     * 画点线
     */
    public void drawCircleDashMarker(Canvas c, ILineDataSet dataSet, int entryCount) {
        // Dash pattern of 5 px on and 5 px off, shifted by a phase of 1 px.
        float[] dash = new float[]{5, 5, 5, 5};

        DashPathEffect dp = new DashPathEffect(dash, 1);

        Path path = new Path();

        // The last point's x and y are read at startIndex - 2 and startIndex - 1. For example,
        // with this.mXBounds.min = 0 and this.mXBounds.range = 9, startIndex is 40, so p[38] and p[39] are read. That
        // is 4 floats per visible entry.
        int startIndex = (this.mXBounds.range + this.mXBounds.min + 1) * 4;

        // The multi-color branch keeps only one segment in the buffer, so the last visible point
        // is placed where it is read below.
        if (dataSet.getColors().size() > 1 && dataSet.getEntryCount() != 0) {
            if (this.mLineBuffer.length < startIndex)
                this.mLineBuffer = new float[startIndex];
            // Uses the entry at index mXBounds.min + mXBounds.range, the last one in the visible
            // range, scales its value by the animation phase and converts it to pixels.
            Entry last = dataSet.getEntryForIndex(this.mXBounds.range + this.mXBounds.min);
            float[] pt = new float[]{last.getX(), last.getY() * mAnimator.getPhaseY()};
            this.mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pt);
            this.mLineBuffer[startIndex - 2] = pt[0];
            this.mLineBuffer[startIndex - 1] = pt[1];
        }

        // With no entries nothing is drawn, but postPointPosition below still runs with whatever
        // mLineBuffer holds at those two indices.
        if (dataSet.getEntryCount() != 0) {
            path.moveTo(this.mLineBuffer[startIndex - 2], this.mLineBuffer[startIndex - 1]);
            path.lineTo(mViewPortHandler.contentRight(), this.mLineBuffer[startIndex - 1]);
            this.mRenderPaint.setPathEffect(dp);

            // The label shows the value of the data set's last entry, which is not always the last
            // visible one, rounded by keepPrecision to the data set's precision.
            Entry entry = dataSet.getEntryForIndex(entryCount - 1);
            this.mRenderPaint.setTextSize(Utils.convertDpToPixel(10));

            String val = com.github.mikephil.charting.utils.NumberUtils.keepPrecision(entry.getY(), dataSet.getPrecision());
            int w = Utils.calcTextWidth(this.mRenderPaint, val);
            int h = Utils.calcTextHeight(this.mRenderPaint, val);
            float paddingInaXis = Utils.convertDpToPixel(4);
            // The label box ends at mViewPortHandler.contentRight() and extends left by the text width plus 4 dp of
            // padding.
            float left = mViewPortHandler.contentRight() - w - paddingInaXis;

            // When the point's x falls inside the label box, the dashed line is left out and the
            // label becomes a box beside the point with a small triangle pointing at it. Otherwise
            // the dashed line runs from the point to the right edge and the label sits on it.
            if (this.mLineBuffer[startIndex - 2] >= left) {
                this.mRenderPaint.setColor(Color.parseColor("#A65198FA"));
                this.mRenderPaint.setStyle(Paint.Style.FILL);
                float x = this.mLineBuffer[startIndex - 2];
                float y = this.mLineBuffer[startIndex - 1];
                // Screen y grows downward. A point below the vertical middle of the content gets
                // its box above it, from 22 dp to 6 dp above, with the pointer tip 3 dp above. A
                // point in the upper half gets the box below it, from 6 dp to 22 dp under, with
                // the tip 1 dp under.
                if (y > mViewPortHandler.contentTop() + mViewPortHandler.contentHeight() / 2) {
                    c.drawRect(left, y - Utils.convertDpToPixel(22), mViewPortHandler.contentRight(), y - Utils.convertDpToPixel(6), this.mRenderPaint);
                    Path polygonPath = new Path();
                    polygonPath.moveTo(x, y - Utils.convertDpToPixel(3));
                    polygonPath.lineTo(x - Utils.convertDpToPixel(3), y - Utils.convertDpToPixel(6));
                    polygonPath.lineTo(x + Utils.convertDpToPixel(3), y - Utils.convertDpToPixel(6));
                    polygonPath.close();
                    c.drawPath(polygonPath, this.mRenderPaint);
                    this.mRenderPaint.setColor(Color.parseColor("#66FFFFFF"));
                    // Text starts 2 dp inside the box's left edge, with its baseline 10 dp above
                    // the point.
                    c.drawText(val, left + Utils.convertDpToPixel(2), y - Utils.convertDpToPixel(10), this.mRenderPaint);
                } else {
                    c.drawRect(left, y + Utils.convertDpToPixel(6), mViewPortHandler.contentRight(), y + Utils.convertDpToPixel(22), this.mRenderPaint);
                    Path polygonPath = new Path();
                    polygonPath.moveTo(x, y + Utils.convertDpToPixel(1));
                    polygonPath.lineTo(x - Utils.convertDpToPixel(3), y + Utils.convertDpToPixel(6));
                    polygonPath.lineTo(x + Utils.convertDpToPixel(3), y + Utils.convertDpToPixel(6));
                    polygonPath.close();
                    c.drawPath(polygonPath, this.mRenderPaint);
                    this.mRenderPaint.setColor(Color.parseColor("#66FFFFFF"));
                    // The baseline is pushed down by the text height so that the text lands inside
                    // the box below the point.
                    c.drawText(val, left + Utils.convertDpToPixel(2), y + Utils.convertDpToPixel(10) + h, this.mRenderPaint);
                }

            } else {
                // The dashed guide and the 16 dp tall label box centred on the point's y both use
                // the colour mRenderPaint already has, which drawLinear set to the line colour.
                c.drawPath(path, this.mRenderPaint);

                this.mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawRect(left, this.mLineBuffer[startIndex - 1] - Utils.convertDpToPixel(8), mViewPortHandler.contentRight(),
                        this.mLineBuffer[startIndex - 1] + Utils.convertDpToPixel(8), this.mRenderPaint);
                this.mRenderPaint.setColor(Color.parseColor("#FFFFFF"));
                // A baseline 3 dp below the point's y places the 10 dp text near the middle of the
                // 16 dp box.
                c.drawText(val, left + Utils.convertDpToPixel(2), this.mLineBuffer[startIndex - 1] + Utils.convertDpToPixel(3), this.mRenderPaint);
            }
        }

        // The paint is left red. The dashed path effect stays set until drawLinear clears it after
        // this call returns.
        this.mRenderPaint.setColor(Color.RED);
        // Posts the same pixel position that anchors the marker.
        postPointPosition(dataSet, this.mLineBuffer[startIndex - 2], this.mLineBuffer[startIndex - 1]);

    }

    /**
     * 通过EventBus发布该点的坐标
     * @param x x轴坐标
     * @param y y轴坐标
     */
    public void postPointPosition(ILineDataSet dataSet, float x, float y) {
        // Wraps the pixel coordinates in a PointPosition and posts a ChartEvent tagged with the
        // data set's time-day type on the default EventBus. Subscribers therefore get the last
        // point's screen position each time the marker is drawn.
        PointPosition mPointPosition = new PointPosition();
        mPointPosition.x = x;
        mPointPosition.y = y;
        ChartEvent event = new ChartEvent(dataSet.getTimeDayType());
        event.pointPosition=mPointPosition;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {

        final int entryCount = dataSet.getEntryCount();
        final boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        // A plain segment uses 2 points, which is one line. A stepped segment uses 4 points, which
        // is two lines: a horizontal one, then a vertical one. Buffer sizes and drawLines counts
        // below are in floats, so they are twice these numbers.
        final int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        Transformer trans = this.mChart.getTransformer(dataSet.getAxisDependency());

        float phaseY = mAnimator.getPhaseY();

        this.mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        if (dataSet.isDashedLineEnabled()) {
            canvas = this.mBitmapCanvas;
        } else {
            canvas = c;
        }
        // if the data-set is dashed, draw on bitmap-canvas

        this.mXBounds.set(this.mChart, dataSet);

        // draw the filling area
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            // The fill always goes on c, even when the line itself is drawn on the bitmap canvas.
            drawLinearFill(c, dataSet, trans, this.mXBounds);
        }

        if (dataSet.getColors().size() > 1) {

            // if the line has different colors
            if (this.mLineBuffer.length <= pointsPerEntryPair * 2)
                this.mLineBuffer = new float[pointsPerEntryPair * 4];

            // Each visible entry j is drawn as its own segment, from j to j + 1, so that it can
            // take dataSet.getColor(j). The buffer holds only that one segment and is reused on
            // every pass.
            for (int j = this.mXBounds.min; j <= this.mXBounds.range + this.mXBounds.min; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) continue;

                this.mLineBuffer[0] = e.getX();
                this.mLineBuffer[1] = e.getY() * phaseY;

                // When j is not below this.mXBounds.max, the segment collapses to a single point.
                if (j < this.mXBounds.max) {
                    Entry e2 = dataSet.getEntryForIndex(j + 1);
                    if (e2 == null) break;

                    // A stepped segment runs horizontally at the first entry's height to the next
                    // x, then vertically to the next entry's value.
                    if (isDrawSteppedEnabled) {
                        this.mLineBuffer[2] = e2.getX();
                        this.mLineBuffer[3] = this.mLineBuffer[1];
                        this.mLineBuffer[4] = this.mLineBuffer[2];
                        this.mLineBuffer[5] = this.mLineBuffer[3];
                        this.mLineBuffer[6] = e2.getX();
                        this.mLineBuffer[7] = e2.getY() * phaseY;
                    } else {
                        this.mLineBuffer[2] = e2.getX();
                        this.mLineBuffer[3] = e2.getY() * phaseY;
                    }
                } else {
                    this.mLineBuffer[2] = this.mLineBuffer[0];
                    this.mLineBuffer[3] = this.mLineBuffer[1];
                }

                // make sure the lines don't do shitty things outside bounds
                trans.pointValuesToPixel(this.mLineBuffer);

                // This breaks rather than skips, so no later entry is drawn once a start x fails
                // mViewPortHandler.J.
                if (!mViewPortHandler.isInBoundsRight(this.mLineBuffer[0])) break;


                // Skips a segment whose end lies left of the content area. Also skips one whose
                // start fails the top check while its end fails the bottom check.
                if (!mViewPortHandler.isInBoundsLeft(this.mLineBuffer[2]) || (!mViewPortHandler.isInBoundsTop(this.mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(this.mLineBuffer[3])))
                    continue;

                // get the color that is set for this line-segment
                this.mRenderPaint.setColor(dataSet.getColor(j));

                // Draws 4 floats (one line) or 8 floats (two stepped lines).
                canvas.drawLines(this.mLineBuffer, 0, pointsPerEntryPair * 2, this.mRenderPaint);
            }

        } else { // only one color per dataSet

            // When the buffer is shorter than twice the needed size, it is reallocated at four
            // times that size. With no entries, the max still leaves room for one pair.
            if (this.mLineBuffer.length < Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2)
                this.mLineBuffer = new float[Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4];

            Entry e1, e2;

            e1 = dataSet.getEntryForIndex(this.mXBounds.min);

            if (e1 != null) {

                int j = 0;
                // Each visible index x writes the segment from entry x - 1 to entry x into the
                // buffer, in order. Index 0 pairs the first entry with itself, giving a
                // zero-length segment. A null entry writes nothing, and j does not advance.
                for (int x = this.mXBounds.min; x <= this.mXBounds.range + this.mXBounds.min; x++) {

                    e1 = dataSet.getEntryForIndex(x == 0 ? 0 : (x - 1));
                    e2 = dataSet.getEntryForIndex(x);

                    if (e1 == null || e2 == null) continue;

                    this.mLineBuffer[j++] = e1.getX();
                    this.mLineBuffer[j++] = e1.getY() * phaseY;

                    if (isDrawSteppedEnabled) {
                        this.mLineBuffer[j++] = e2.getX();
                        this.mLineBuffer[j++] = e1.getY() * phaseY;
                        this.mLineBuffer[j++] = e2.getX();
                        this.mLineBuffer[j++] = e1.getY() * phaseY;
                    }
                    // 类型为5且前一点位于x轴标签处时，此段不连到下一点
                    if (dataSet.getTimeDayType() == 5) {
                        // Only an indexOfKey result above 0 ends the segment at e1, which gives a
                        // zero-length line and leaves a gap. The key at position 0 still connects
                        // normally.
                        if (dataSet.getXLabels().indexOfKey(x == 0 ? 0 : x - 1) > 0) {
                            this.mLineBuffer[j++] = e1.getX();
                            this.mLineBuffer[j++] = e1.getY() * phaseY;
                        } else {
                            this.mLineBuffer[j++] = e2.getX();
                            this.mLineBuffer[j++] = e2.getY() * phaseY;
                        }
                    } else {
                        this.mLineBuffer[j++] = e2.getX();
                        this.mLineBuffer[j++] = e2.getY() * phaseY;
                    }

                }

                if (j > 0) {
                    // Converts all of mLineBuffer in place, not only the j floats written in this
                    // pass.
                    trans.pointValuesToPixel(this.mLineBuffer);

                    // For example, this.mXBounds.range = 9 on a plain line gives 40 floats, which is 10
                    // segments.
                    final int size = Math.max((this.mXBounds.range + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;

                    this.mRenderPaint.setColor(dataSet.getColor());

                    canvas.drawLines(this.mLineBuffer, 0, size, this.mRenderPaint);
                }
            }
        }

        // The marker goes on the same canvas as the line, which is the bitmap canvas for a dashed
        // data set. It reads the pixel values just written to mLineBuffer.
        if (dataSet.isDrawCircleDashMarkerEnabled()) {
            drawCircleDashMarker(canvas, dataSet, entryCount);
        }

        // Clears the dash effect set by drawCircleDashMarker, so later strokes with the shared
        // paint are solid.
        this.mRenderPaint.setPathEffect(null);
    }
}
