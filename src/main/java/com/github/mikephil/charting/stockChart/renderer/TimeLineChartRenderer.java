package com.github.mikephil.charting.stockChart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.j_2;
import com.github.mikephil.charting.utils.l_2;
import com.github.mikephil.charting.utils.n_2;
import com.github.mikephil.charting.utils.o_2;
import event.ChartEvent;
import model.PointPosition;
import org.greenrobot.eventbus.EventBus;

public class e_2 extends j_2 {

    public e_2(LineDataProvider chart, com.github.mikephil.charting.animation.a_2 animator, o_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);

    }

    /**
     * 画点线
     */
    public void C(Canvas c, ILineDataSet dataSet, int entryCount) {
        float[] dash = new float[]{5, 5, 5, 5};

        DashPathEffect dp = new DashPathEffect(dash, 1);

        Path path = new Path();

        // The last point's x and y are read at startIndex - 2 and startIndex - 1. For example,
        // with this.g.a = 0 and this.g.c = 9, startIndex is 40, so p[38] and p[39] are read. That
        // is 4 floats per visible entry.
        int startIndex = (this.g.c + this.g.a + 1) * 4;

        // With no entries, no guide or label is drawn, but the event below is still posted from
        // whatever the buffer holds.
        if (dataSet.getEntryCount() != 0) {
            path.moveTo(this.p[startIndex - 2], this.p[startIndex - 1]);
            path.lineTo(a_5.i(), this.p[startIndex - 1]);
            // The dash effect stays on the shared paint until w resets it to null after this
            // method returns.
            this.c.setPathEffect(dp);

            com.github.mikephil.charting.data.f_2 entry = dataSet.getEntryForIndex(entryCount - 1);
            this.c.setTextSize(n_2.f(10));

            String val = com.github.mikephil.charting.utils.j_2.g(entry.c(), dataSet.getPrecision());
            int w = n_2.d(this.c, val);
            int h = n_2.a(this.c, val);
            float paddingInaXis = n_2.f(4);
            // The label box ends at a_5.i() and extends left by the text width plus 4 dp of
            // padding.
            float left = a_5.i() - w - paddingInaXis;

            // If the last point already falls inside the label's horizontal span, the dashed guide
            // is skipped. The value is shown as a bubble with a triangle pointer next to the point
            // instead.
            if (this.p[startIndex - 2] >= left) {
                this.c.setColor(Color.parseColor("#A65198FA"));
                this.c.setStyle(Paint.Style.FILL);
                float x = this.p[startIndex - 2];
                float y = this.p[startIndex - 1];
                // Screen y grows downward. A point lower than this threshold gets its bubble above
                // it; otherwise the bubble goes below.
                if (y > a_5.j() + a_5.n() / 2) {
                    // The box runs from 22 dp to 6 dp above the point. The triangle's base sits at
                    // 6 dp to meet the box, and its tip is 3 dp above the point.
                    c.drawRect(left, y - n_2.f(22), a_5.i(), y - n_2.f(6), this.c);
                    Path polygonPath = new Path();
                    polygonPath.moveTo(x, y - n_2.f(3));
                    polygonPath.lineTo(x - n_2.f(3), y - n_2.f(6));
                    polygonPath.lineTo(x + n_2.f(3), y - n_2.f(6));
                    polygonPath.close();
                    c.drawPath(polygonPath, this.c);
                    this.c.setColor(Color.parseColor("#66FFFFFF"));
                    c.drawText(val, left + n_2.f(2), y - n_2.f(10), this.c);
                } else {
                    c.drawRect(left, y + n_2.f(6), a_5.i(), y + n_2.f(22), this.c);
                    Path polygonPath = new Path();
                    polygonPath.moveTo(x, y + n_2.f(1));
                    polygonPath.lineTo(x - n_2.f(3), y + n_2.f(6));
                    polygonPath.lineTo(x + n_2.f(3), y + n_2.f(6));
                    polygonPath.close();
                    c.drawPath(polygonPath, this.c);
                    this.c.setColor(Color.parseColor("#66FFFFFF"));
                    // drawText positions the baseline, so h is added to keep the text inside the
                    // box below the point.
                    c.drawText(val, left + n_2.f(2), y + n_2.f(10) + h, this.c);
                }

            } else {
                // The dashed guide is drawn, then a 16 dp tall box centred on the point's y.
                c.drawPath(path, this.c);

                this.c.setStyle(Paint.Style.FILL);
                c.drawRect(left, this.p[startIndex - 1] - n_2.f(8), a_5.i(),
                        this.p[startIndex - 1] + n_2.f(8), this.c);
                this.c.setColor(Color.parseColor("#FFFFFF"));
                c.drawText(val, left + n_2.f(2), this.p[startIndex - 1] + n_2.f(3), this.c);
            }
        }

        this.c.setColor(Color.RED);
        D(dataSet, this.p[startIndex - 2], this.p[startIndex - 1]);

    }

    /**
     * 通过EventBus发布该点的坐标
     * @param x x轴坐标
     * @param y y轴坐标
     */
    public void D(ILineDataSet dataSet, float x, float y) {
        // Posts the pixel position with the data set's time-day type on the default EventBus.
        // Nothing is drawn here.
        PointPosition mPointPosition = new PointPosition();
        mPointPosition.x = x;
        mPointPosition.y = y;
        ChartEvent event = new ChartEvent(dataSet.getTimeDayType());
        event.pointPosition=mPointPosition;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void w(Canvas c, ILineDataSet dataSet) {

        final int entryCount = dataSet.getEntryCount();
        final boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        // Stepped lines need 4 points per entry pair and plain lines need 2. Each point takes two
        // floats.
        final int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;

        l_2 trans = this.i.getTransformer(dataSet.getAxisDependency());

        float phaseY = b.i();

        this.c.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        if (dataSet.isDashedLineEnabled()) {
            canvas = this.l;
        } else {
            canvas = c;
        }
        // if the data-set is dashed, draw on bitmap-canvas

        this.g.a(this.i, dataSet);

        // draw the filling area
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            x(c, dataSet, trans, this.g);
        }

        // Each segment is drawn on its own so it can take dataSet.getColor(j).
        if (dataSet.getColors().size() > 1) {

            // if the line has different colors
            if (this.p.length <= pointsPerEntryPair * 2)
                this.p = new float[pointsPerEntryPair * 4];

            for (int j = this.g.a; j <= this.g.c + this.g.a; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) continue;

                this.p[0] = e.i();
                this.p[1] = e.c() * phaseY;

                // When j is not below this.g.b, the segment collapses to a single point.
                if (j < this.g.b) {
                    Entry e2 = dataSet.getEntryForIndex(j + 1);
                    if (e2 == null) break;

                    if (isDrawSteppedEnabled) {
                        this.p[2] = e2.i();
                        this.p[3] = this.p[1];
                        this.p[4] = this.p[2];
                        this.p[5] = this.p[3];
                        this.p[6] = e2.i();
                        this.p[7] = e2.c() * phaseY;
                    } else {
                        this.p[2] = e2.i();
                        this.p[3] = e2.c() * phaseY;
                    }
                } else {
                    this.p[2] = this.p[0];
                    this.p[3] = this.p[1];
                }

                // make sure the lines don't do shitty things outside bounds
                trans.p(this.p);

                // This breaks rather than skips, so no later entry is drawn once a start x fails
                // a_5.J.
                if (!a_5.J(this.p[0])) break;


                if (!a_5.I(this.p[2]) || (!a_5.K(this.p[1]) && !a_5.H(this.p[3])))
                    continue;

                // get the color that is set for this line-segment
                this.c.setColor(dataSet.getColor(j));

                canvas.drawLines(this.p, 0, pointsPerEntryPair * 2, this.c);
            }

        } else { // only one color per dataSet

            // For example, 100 plain entries need 400 floats and get 800.
            if (this.p.length < Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2)
                this.p = new float[Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4];

            Entry e1, e2;

            e1 = dataSet.getEntryForIndex(this.g.a);

            if (e1 != null) {

                int j = 0;
                for (int x = this.g.a; x <= this.g.c + this.g.a; x++) {

                    // Each pass adds the segment from the previous entry to entry x. At x == 0
                    // both ends are the same entry.
                    e1 = dataSet.getEntryForIndex(x == 0 ? 0 : (x - 1));
                    e2 = dataSet.getEntryForIndex(x);

                    if (e1 == null || e2 == null) continue;

                    this.p[j++] = e1.i();
                    this.p[j++] = e1.c() * phaseY;

                    if (isDrawSteppedEnabled) {
                        this.p[j++] = e2.i();
                        this.p[j++] = e1.c() * phaseY;
                        this.p[j++] = e2.i();
                        this.p[j++] = e1.c() * phaseY;
                    }
                    // 类型为5且前一点位于x轴标签处时，此段不连到下一点
                    if (dataSet.getTimeDayType() == 5) {
                        // Only a position above 0 counts, so a label at the first key does not
                        // break the line.
                        if (dataSet.getXLabels().indexOfKey(x == 0 ? 0 : x - 1) > 0) {
                            this.p[j++] = e1.i();
                            this.p[j++] = e1.c() * phaseY;
                        } else {
                            this.p[j++] = e2.i();
                            this.p[j++] = e2.c() * phaseY;
                        }
                    } else {
                        this.p[j++] = e2.i();
                        this.p[j++] = e2.c() * phaseY;
                    }

                }

                if (j > 0) {
                    trans.p(this.p);

                    // For example, this.g.c = 9 on a plain line gives 40 floats, which is 10
                    // segments.
                    final int size = Math.max((this.g.c + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;

                    this.c.setColor(dataSet.getColor());

                    int maxIndex = this.g.c;
                    int minIndex = this.g.a;

                    canvas.drawLines(this.p, 0, size, this.c);
                }
            }
        }

        if (dataSet.isDrawCircleDashMarkerEnabled()) {
            // The marker goes on the same canvas as the line, which is the bitmap canvas when the
            // line is dashed.
            C(canvas, dataSet, entryCount);
        }

        // This clears the dash set in C so later draws with the shared paint are solid.
        this.c.setPathEffect(null);
    }
}
