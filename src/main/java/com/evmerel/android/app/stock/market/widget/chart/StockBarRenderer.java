package com.evmerel.android.app.stock.market.widget.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.evmerel.android.app.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.k_2;
import com.github.mikephil.charting.formatter.h_2;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.c_2;
import com.github.mikephil.charting.utils.i_2;
import com.github.mikephil.charting.utils.l_2;
import com.github.mikephil.charting.utils.n_2;
import com.github.mikephil.charting.utils.o_2;

import java.util.List;

public class StockBarRenderer extends c_2 {
    protected final BarDataProvider dataProvider;
    protected com.github.mikephil.charting.buffer.b_2[] barBuffers;
    protected final RectF barRect = new RectF();
    // label bounds of each bar (left, top, right, bottom), used for hit testing
    final float[] barPositions = new float[24];
    protected final Paint shadowPaint;
    protected final Paint borderPaint;
    protected final RectF shadowRect = new RectF();
    public int valueTextSize = 24;
    public int highlightTextSize = 24;
    public Typeface typeface = null;
    XAxis xAxis;
    YAxis yAxis;
    Chart chart;
    final Path barPath = new Path();
    final float barWidthFactor = 0.8F;

    public StockBarRenderer(BarDataProvider chart, com.github.mikephil.charting.animation.a_2 animator, o_2 viewPortHandler) {
        super(animator, viewPortHandler);
        this.dataProvider = chart;
        // Flag 1 turns on anti-aliasing. The paint is black at alpha 120 of 255.
        this.d = new Paint(1);
        this.d.setStyle(Paint.Style.FILL);
        this.d.setColor(Color.rgb(0, 0, 0));
        this.d.setAlpha(120);
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void j() {
        k_2 barData = this.dataProvider.getBarData();
        this.barBuffers = new com.github.mikephil.charting.buffer.b_2[barData.m()];

        for(int i = 0; i < this.barBuffers.length; ++i) {
            IBarDataSet set = (IBarDataSet)barData.k(i);
            // Each bar rectangle takes four floats (left, top, right, bottom). Six unstacked
            // entries need 24 floats, and six entries stacked three high need 72.
            this.barBuffers[i] = new com.github.mikephil.charting.buffer.b_2(4 * set.getEntryCount() * (set.isStacked() ? set.getStackSize() : 1), barData.m(), set.isStacked());
        }
    }

    @Override
    public void b(Canvas c) {
        k_2 barData = this.dataProvider.getBarData();

        for(int i = 0; i < barData.m(); ++i) {
            IBarDataSet set = (IBarDataSet)barData.k(i);
            if (set.isVisible()) {
                this.drawDataSet(c, set, i);
            }
        }

    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        l_2 trans = this.dataProvider.getTransformer(dataSet.getAxisDependency());
        this.borderPaint.setColor(dataSet.getBarBorderColor());
        this.borderPaint.setStrokeWidth(n_2.f(dataSet.getBarBorderWidth()));
        boolean drawBorder = dataSet.getBarBorderWidth() > 0.0F;
        float phaseX = this.b.h();
        float phaseY = this.b.i();
        int j;
        float x;
        if (this.dataProvider.isDrawBarShadowEnabled()) {
            this.shadowPaint.setColor(dataSet.getBarShadowColor());
            float barWidth = this.dataProvider.getBarData().Q() / 2.0F;
            // Only bars already revealed by the x animation get a shadow. Ten entries at phaseX
            // 0.35 give ceil(3.5) = 4 shadows.
            int visibleBarCount = (int)Math.ceil((double)((float)dataSet.getEntryCount() * phaseX));
            int shadowCount = Math.min(visibleBarCount, dataSet.getEntryCount());

            for(j = 0; j < shadowCount; ++j) {
                x = dataSet.getEntryForIndex(j).i();
                this.shadowRect.left = x - barWidth;
                this.shadowRect.right = x + barWidth;
                trans.u(this.shadowRect);
                if (this.a_5.I(this.shadowRect.right)) {
                    // The first bar whose left edge fails J ends the loop, since later bars are
                    // taken to lie further right.
                    if (!this.a_5.J(this.shadowRect.left)) {
                        break;
                    }

                    this.shadowRect.top = this.a_5.j();
                    this.shadowRect.bottom = this.a_5.f();
                    c.drawRect(this.shadowRect, this.shadowPaint);
                }
            }
        }

        com.github.mikephil.charting.buffer.b_2 buffer = this.barBuffers[index];
        buffer.e(phaseX, phaseY);
        buffer.j(index);
        buffer.k(this.dataProvider.isInverted(dataSet.getAxisDependency()));
        buffer.i(this.dataProvider.getBarData().Q() * 3.0F / 4.0F);
        buffer.a(dataSet);
        // From here buffer.b holds canvas coordinates, which are drawn directly and compared with
        // centerBottom.
        trans.p(buffer.b);
        boolean singleColor = dataSet.getColors().size() == 1;
        if (singleColor) {
            this.c.setColor(dataSet.getColor());
        }

        // Each step covers one bar, so j / 4 is the entry index used for colours.
        for(j = 0; j < buffer.f(); j += 4) {
            if (!this.a_5.I(buffer.b[j + 2])) {
                continue;
            }

            if (!this.a_5.J(buffer.b[j])) {
                break;
            }

            if (!singleColor) {
                this.c.setColor(dataSet.getColor(j / 4));
            }

            if (dataSet.getGradientColor() != null) {
                t1.a_2 gradientColor = dataSet.getGradientColor();
                this.c.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 3], buffer.b[j], buffer.b[j + 1], gradientColor.b(), gradientColor.a(), Shader.TileMode.MIRROR));
            }

            // When both gradient sources are set, the per-entry gradient replaces the single one.
            if (dataSet.getGradientColors() != null) {
                this.c.setShader(new LinearGradient(buffer.b[j], buffer.b[j + 3], buffer.b[j], buffer.b[j + 1], dataSet.getGradientColor(j / 4).b(), dataSet.getGradientColor(j / 4).a(), Shader.TileMode.MIRROR));
            }

            float val0 = buffer.b[j];
            float val1 = buffer.b[j + 1] * 0.8F;
            float val2 = buffer.b[j + 2];
            float val3 = buffer.b[j + 3] * 0.8F;
            com.github.mikephil.charting.utils.h_2 centerBottom = trans.g(0.0F, 0.0F, 0.8F);
            if (val1 < centerBottom.d) {
                // bar above the baseline: rounded top corners, short bars are stretched
                if (((double)centerBottom.d - val1 != 0.0D) && ((double)centerBottom.d - val1 < 10)) {
                    buffer.b[j + 1] -= 10;
                    val1 = val1 - 10;
                }else if(((double)centerBottom.d - val1)  == 0){
                    val3 = 0;
                    val1 = 0;
                }
                barPath.reset();
                barPath.moveTo(val0, val1 + 10);
                barPath.quadTo(val0, val1, val0 + 10, val1);
                barPath.lineTo(val2 - 10, val1);
                barPath.quadTo(val2, val1, val2, val1 + 10);
                barPath.lineTo(val2, val3);
                barPath.lineTo(val0, val3);
                barPath.lineTo(val0, val1 + 10);
            } else {
                // bar below the baseline: rounded bottom corners, short bars are stretched
                if (((double)centerBottom.d - val3) == 0){
                    val3 = 0;
                    val1 = 0;
                }
                else if ((centerBottom.d - val3) > -10) {
                    buffer.b[j + 3] += 10;
                    val3 = val3 + 10;
                }
                barPath.reset();
                barPath.moveTo(val0, val1);
                barPath.lineTo(val2, val1);
                barPath.lineTo(val2, val3 - 10);
                barPath.quadTo(val2, val3, val2 - 10, val3);
                barPath.lineTo(val0 + 10, val3);
                barPath.quadTo(val0, val3, val0, val3 - 10);
                barPath.lineTo(val0, val1);
            }
            barPath.close();
            c.drawPath(barPath, this.c);
            if (drawBorder) {
                c.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], this.borderPaint);
            }
        }

    }

    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, l_2 trans) {
        this.barRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        // Scales the highlight rectangle by the current y phase so it tracks the animated bar.
        trans.s(this.barRect, this.b.i());
    }

    protected void setHighlightDrawPos(com.github.mikephil.charting.highlight.d_2 high, RectF bar) {
        high.n(bar.centerX(), bar.top);
    }

    @Override
    public void f(Canvas c) {
        if (this.k(this.dataProvider)) {
            List<IBarDataSet> dataSets = this.dataProvider.getBarData().q();
            float posOffset = n_2.f(1.0F);
            boolean drawValueAboveBar = this.dataProvider.isDrawValueAboveBarEnabled();

            for(int dataSetIndex = 0; dataSetIndex < this.dataProvider.getBarData().m(); ++dataSetIndex) {
                IBarDataSet dataSet = dataSets.get(dataSetIndex);
                if (this.m(dataSet)) {
                    this.a(dataSet);
                    boolean isInverted = this.dataProvider.isInverted(dataSet.getAxisDependency());
                    float yOffset = n_2.a(this.f, "8");
                    float posX;
                    float posY;
                    if (drawValueAboveBar) {
                        // posX is the vertical offset for text placed at a bar's top edge and posY
                        // for its bottom edge. Above the bar, text is lifted by one text height
                        // plus posOffset.
                        posX = -posOffset - yOffset;
                    } else {
                        posX = posOffset + yOffset;
                    }

                    if (drawValueAboveBar) {
                        posY = yOffset + posOffset;
                    } else {
                        posY = -posOffset;
                    }

                    if (isInverted) {
                        // Inverting flips the two offsets across the text height. With a 20 px
                        // text height and a 2 px offset, posX goes from -22 to 2 and posY from 22
                        // to -42.
                        posX = -posX - yOffset;
                        posY = -posY - yOffset;
                    }

                    com.github.mikephil.charting.buffer.a_2 buffer = this.barBuffers[dataSetIndex];
                    float phaseY = this.b.i();
                    h_2 formatter = dataSet.getValueFormatter();
                    i_2 iconsOffset = i_2.d(dataSet.getIconsOffset());
                    iconsOffset.c = n_2.f(iconsOffset.c);
                    iconsOffset.d = n_2.f(iconsOffset.d);
                    int bufferIndex;
                    float[] vals;
                    float y;
                    float x;
                    if (!dataSet.isStacked()) {
                        float maxBarValue = 0;
                        // The bound scales the float count by phaseX. With 24 floats at phaseX 0.5
                        // the loop covers bufferIndex 0, 4 and 8, i.e. three bars.
                        for (bufferIndex = 0; bufferIndex < buffer.b.length * this.b.h(); bufferIndex += 4) {
                            vals = buffer.b;
                            x = (float) (vals[bufferIndex] + vals[bufferIndex + 2]) / 2.0f;
                            if (!this.a_5.J(x))
                                break;
                            int j = bufferIndex / 4;
                            BarEntry barEntry = dataSet.getEntryForIndex(j);
                            float top = barEntry.c();
                            vals = buffer.b;
                            float valLeft = vals[bufferIndex];
                            // The same 0.8 scaling as in drawDataSet keeps labels on the bars as
                            // drawn.
                            float valTop = vals[bufferIndex + 1] * 0.8f;
                            float valRight = vals[bufferIndex + 2];
                            float valBot = vals[bufferIndex + 3] * 0.8f;
                            com.github.mikephil.charting.utils.h_2 centerBottom = dataProvider.getTransformer(dataSet.getAxisDependency())
                                    .g(0.0F, 0.0F, 0.8f);
                            if (dataSet.isDrawValuesEnabled()) {
                                // Size, typeface and colour must be set on f before each e call,
                                // because e draws with f as it stands. The typeface is kept from
                                // earlier calls when none is given.
                                f.setTextSize(highlightTextSize);
                                if (typeface != null)
                                    f.setTypeface(typeface);
                                f.setColor(com.solrito.skin.SkinManager.getInstance().getColor2(R.color.black));
                                // Stores the drawn bar's edges, widened by the text offsets, so
                                // getBarIndex can hit-test the bar together with its labels.
                                barPositions[bufferIndex] = valLeft;
                                barPositions[bufferIndex + 1] = valTop + posX;
                                barPositions[bufferIndex + 2] = valRight;
                                barPositions[bufferIndex + 3] = valBot + posY;
                                Math.max((double) maxBarValue, Math.abs((double) valBot - centerBottom.d));
                                maxBarValue = (float) Math.max((double) maxBarValue, Math.abs((double) valTop - centerBottom.d));
                                if (valBot <= centerBottom.d) {
                                    // xAxis must be set through setXAxis before values are drawn.
                                    // The axis label for bar j goes below the bottom of a bar at
                                    // or above the baseline, and above the top otherwise.
                                    e(c, xAxis.x(j), x, valBot + posY, com.solrito.skin.SkinManager.getInstance().getColor2(R.color.black));
                                } else {
                                    e(c, xAxis.x(j), x, valTop + posX, com.solrito.skin.SkinManager.getInstance().getColor2(R.color.black));
                                }
                                // Resets the text size after the larger label, so the value text
                                // uses valueTextSize.
                                f.setTextSize(valueTextSize);
                                f.setColor(dataSet.getValueTextColor(j));

                                String text = formatter.b(barEntry);
                                // A bar at or above the baseline gets its value over the top edge,
                                // and a bar below it gets its value under the bottom edge.
                                if (valBot < centerBottom.d) {
                                    e(c, text, x, valTop + posX, dataSet.getValueTextColor(j));
                                } else if (valBot == centerBottom.d) {
                                    e(c, text, x, valTop + posX, dataSet.getValueTextColor(j));
                                } else {
                                    e(c, text, x, valBot + posY, dataSet.getValueTextColor(j));
                                }
                            }
                            if (barEntry.b() != null && dataSet.isDrawIconsEnabled()) {
                                Drawable icon = barEntry.b();
                                // Icons use the unscaled buffer edges and the sign of the entry
                                // value, not the 0.8-scaled edges.
                                y = top >= 0
                                        ? buffer.b[bufferIndex + 1] + posX
                                        : buffer.b[bufferIndex + 3] + posY;
                                n_2.l(c, icon, (int) (x + iconsOffset.c), (int) (y + iconsOffset.d), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    } else {
                        bufferIndex = 0;

                        l_2 trans = this.dataProvider.getTransformer(dataSet.getAxisDependency());

                        for (int index = 0; index < dataSet.getEntryCount() * this.b.h(); ++index) {
                            BarEntry entry = (BarEntry)dataSet.getEntryForIndex(index);
                            float[] vals2 = entry.t();
                            x = (buffer.b[bufferIndex] + buffer.b[bufferIndex + 2]) / 2.0F;
                            int color = dataSet.getValueTextColor(index);
                            if (vals2 != null) {
                                int transformedLength = vals2.length * 2;
                                // Only the odd (y) slots are filled. The even slots stay 0 and are
                                // never read back, because x comes from the buffer.
                                float[] transformed = new float[transformedLength];

                                // running sums of the negative and the positive parts of the stack
                                float negY = -entry.p();
                                float posY2 = 0;

                                for (int k = 0; k < transformedLength; k += 2) {
                                    float value = vals2[k / 2];
                                    // A zero value sits at 0 while either running sum is still
                                    // empty, and no sum is advanced.
                                    if (value == 0.0F && (posY2 == 0.0F || negY == 0.0F)) {
                                        y = value;
                                    } else if (value >= 0.0F) {
                                        posY2 += value;
                                        y = posY2;
                                    } else {
                                        y = negY;
                                        negY -= value;
                                    }

                                    transformed[k + 1] = y * phaseY;
                                }

                                trans.p(transformed);

                                for (int k = 0; k < transformedLength; k += 2) {
                                    float val = vals2[k / 2];
                                    // Text goes below a negative part, or below a zero once the
                                    // negative sums are used up and a positive sum exists.
                                    boolean drawBelow = val == 0.0F && negY == 0.0F && posY2 > 0.0F || val < 0.0F;
                                    y = transformed[k + 1] + (drawBelow ? posY : posX);
                                    if (!this.a_5.J(x)) {
                                        break;
                                    }

                                    if (this.a_5.M(y) && this.a_5.I(x)) {
                                        if (dataSet.isDrawValuesEnabled()) {
                                            this.e(c, formatter.c(val, entry), x, y, color);
                                        }

                                        if (entry.b() != null && dataSet.isDrawIconsEnabled()) {
                                            Drawable icon = entry.b();
                                            n_2.l(c, icon, (int) (x + iconsOffset.c), (int) (y + iconsOffset.d), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                        }
                                    }
                                }
                            } else {
                                if (!this.a_5.J(x)) {
                                    break;
                                }

                                float val = buffer.b[bufferIndex + 1];
                                if (this.a_5.M(val) && this.a_5.I(x)) {
                                    if (dataSet.isDrawValuesEnabled()) {
                                        this.e(c, formatter.b(entry), x, val + (entry.c() >= 0.0F ? posX : posY), color);
                                    }

                                    if (entry.b() != null && dataSet.isDrawIconsEnabled()) {
                                        Drawable icon = entry.b();
                                        n_2.l(c, icon, (int) (x + iconsOffset.c), (int) (val + (entry.c() >= 0.0F ? posX : posY) + iconsOffset.d), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                    }
                                }
                            }

                            // Stacked entries take four floats per stack part, so bufferIndex has
                            // to skip all of them to reach the next entry.
                            if (vals2 == null) {
                                bufferIndex += 4;
                            } else {
                                bufferIndex += 4 * vals2.length;
                            }
                        }
                    }
                    // Pairs with the i_2.d call that produced iconsOffset.
                    i_2.h(iconsOffset);
                }
            }
        }
    }

    @Override
    public void e(Canvas c, String valueText, float x, float y, int color) {
        c.drawText(valueText, x, y, this.f);
    }

    @Override
    public void c(Canvas c) {
    }

    @Override
    public void d(Canvas c, com.github.mikephil.charting.highlight.d_2[] indices) {
    }

    public int getBarIndex(double posX, double posY) {
        // Narrows to float before testing.
        return getBarIndex((float)posX, (float)posY);
    }

    public int getBarIndex(float posX, float posY) {
        for (int i = 0; i < barPositions.length; i+=4) {
            float x1 = barPositions[i];
            float y1 = barPositions[i+1];
            float x2 = barPositions[i+2];
            float y2 = barPositions[i+3];
            // y is compared with min and max because the label offsets can leave the stored top
            // below the stored bottom. The first matching slot wins, and -1 means no slot contains
            // the point.
            if ((x1 <= posX && x2 >= posX) && (Math.max(y1, y2) >= posY && Math.min(y1, y2) <= posY)) {
                return i/4;
            }
        }
        return -1;
    }

    public void setChart(Chart chart) {
        this.chart = chart;
    }

    public void setHighlightTextSize(int highlightTextSize) {
        this.highlightTextSize = highlightTextSize;
    }

    public void setValueTextSize(int valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setXAxis(XAxis xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }
}
