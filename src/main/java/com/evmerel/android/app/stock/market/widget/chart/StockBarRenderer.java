/*
 * Draws a bar chart for MPAndroidChart: bars with rounded corners, shadows and borders, then a
 * text label and a value next to each bar, with hit testing against those labels. initBuffers
 * sizes one coordinate buffer per data set. drawData then fills and converts each buffer to pixels
 * while drawing. drawValues reads the same pixel buffers, so it depends on drawData having run
 * earlier in the frame. Both drawing passes scale every vertical pixel coordinate by 0.8.
 * drawValues records each bar's label box in barPositions, which getBarIndex scans to turn a touch
 * point into an entry index; setXAxis must be called before drawValues draws any value.
 */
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
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Arrays;
import java.util.List;

/**
 * Extends the library's DataRenderer, which supplies mAnimator, mViewPortHandler, mRenderPaint,
 * mValuePaint and mHighlightPaint. The fields below are shared between the drawing passes and the
 * setters.
 */
public class StockBarRenderer extends DataRenderer {
    /**
     * Source of the bar data, the per-axis transformers and the shadow, inversion and
     * value-placement settings.
     */
    protected final BarDataProvider dataProvider;
    /**
     * One buffer per data set, at that data set's index; each bar takes four floats: left, top,
     * right, bottom.
     */
    protected com.github.mikephil.charting.buffer.BarBuffer[] barBuffers;
    protected final RectF barRect = new RectF();
    // label bounds of each bar (left, top, right, bottom), used for hit testing
    float[] barPositions = new float[24];
    protected final Paint shadowPaint;
    protected final Paint borderPaint;
    protected final RectF shadowRect = new RectF();
    /**
     * Pixel size for the value text; drawValues applies it to the paint just before drawing each
     * value.
     */
    public int valueTextSize = 24;
    /**
     * Pixel size for the x-axis label drawn beside each unstacked bar.
     */
    public int highlightTextSize = 24;
    /**
     * Applied to the value paint only when non-null; otherwise the paint keeps its earlier
     * typeface.
     */
    public Typeface typeface = null;
    /**
     * Supplies the label text for each entry index in drawValues; it is dereferenced there without
     * a null check.
     */
    XAxis xAxis;
    YAxis yAxis;
    Chart chart;
    /**
     * Reused for every bar and reset before each one is built.
     */
    final Path barPath = new Path();
    final float barWidthFactor = 0.8F;

    public StockBarRenderer(BarDataProvider chart, com.github.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.dataProvider = chart;
        // Paint flag 1 is ANTI_ALIAS_FLAG, and the same flag is used for all three paints.
        this.mHighlightPaint = new Paint(1);
        this.mHighlightPaint.setStyle(Paint.Style.FILL);
        this.mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        this.mHighlightPaint.setAlpha(120);
        // The colour is set per data set in drawDataSet.
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        // Stroke colour and width are set per data set in drawDataSet.
        this.borderPaint = new Paint(1);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
        ChartData barData = this.dataProvider.getBarData();
        // Sized from the current data set count, so this must run again when that count changes,
        // or drawDataSet indexes past the array.
        this.barBuffers = new com.github.mikephil.charting.buffer.BarBuffer[barData.getDataSetCount()];

        for(int i = 0; i < this.barBuffers.length; ++i) {
            IBarDataSet set = (IBarDataSet)barData.getDataSetByIndex(i);
            // Four floats per bar, times the stack size for stacked sets; for example, 12 entries
            // give 48 floats, or 144 with stacks of three.
            this.barBuffers[i] = new com.github.mikephil.charting.buffer.BarBuffer(4 * set.getEntryCount() * (set.isStacked() ? set.getStackSize() : 1), barData.getDataSetCount(), set.isStacked());
        }
    }

    @Override
    public void drawData(Canvas c) {
        ChartData barData = this.dataProvider.getBarData();

        // Invisible sets are skipped but still consume their index, so buffer i stays paired with
        // data set i.
        for(int i = 0; i < barData.getDataSetCount(); ++i) {
            IBarDataSet set = (IBarDataSet)barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                this.drawDataSet(c, set, i);
            }
        }

    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        // Maps this set's chart values to pixels for its own axis.
        Transformer trans = this.dataProvider.getTransformer(dataSet.getAxisDependency());
        this.borderPaint.setColor(dataSet.getBarBorderColor());
        this.borderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        // The border is drawn only for a positive width, which is converted from dp to pixels
        // above.
        boolean drawBorder = dataSet.getBarBorderWidth() > 0.0F;
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        int j;
        float x;
        if (this.dataProvider.isDrawBarShadowEnabled()) {
            this.shadowPaint.setColor(dataSet.getBarShadowColor());
            // Half of the configured bar width, so shadows span the full configured width, while
            // the bars themselves use three quarters of it.
            float barWidth = this.dataProvider.getBarData().getBarWidth() / 2.0F;
            // Limits shadows to the animated share of entries; for example, 10 entries at phaseX
            // 0.35 give ceil(3.5) = 4 shadows, and the min guards against phaseX above 1.
            int visibleBarCount = (int)Math.ceil((double)((float)dataSet.getEntryCount() * phaseX));
            int shadowCount = Math.min(visibleBarCount, dataSet.getEntryCount());

            for(j = 0; j < shadowCount; ++j) {
                x = dataSet.getEntryForIndex(j).getX();
                // Only the horizontal edges matter before the transform, because top and bottom
                // are replaced with the content area bounds afterwards.
                this.shadowRect.left = x - barWidth;
                this.shadowRect.right = x + barWidth;
                trans.rectValueToPixel(this.shadowRect);
                // Skips shadows whose right edge is left of the viewport, and stops at the first
                // one starting past the right edge, which assumes entries are ordered by x.
                if (mViewPortHandler.isInBoundsLeft(this.shadowRect.right)) {
                    if (!mViewPortHandler.isInBoundsRight(this.shadowRect.left)) {
                        break;
                    }

                    // Shadows fill the whole content height behind the bar.
                    this.shadowRect.top = mViewPortHandler.contentTop();
                    this.shadowRect.bottom = mViewPortHandler.contentBottom();
                    c.drawRect(this.shadowRect, this.shadowPaint);
                }
            }
        }

        // The buffer is configured and fed on every draw, so its coordinates always reflect the
        // current phases and inversion.
        com.github.mikephil.charting.buffer.BarBuffer buffer = this.barBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(this.dataProvider.isInverted(dataSet.getAxisDependency()));
        // Bars are drawn at three quarters of the configured width; for example, a width of 0.8
        // gives 0.6.
        buffer.setBarWidth(this.dataProvider.getBarData().getBarWidth() * 3.0F / 4.0F);
        buffer.feed(dataSet);
        // From here buffer.buffer holds canvas coordinates, which are drawn directly and compared with
        // centerBottom.
        trans.pointValuesToPixel(buffer.buffer);
        // A single colour is set once; otherwise each bar picks its colour by entry index j / 4.
        boolean singleColor = dataSet.getColors().size() == 1;
        if (singleColor) {
            this.mRenderPaint.setColor(dataSet.getColor());
        }

        // Bars lying wholly left of the viewport are skipped, and the loop ends at the first bar
        // whose left edge lies past the right edge.
        for(j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }

            if (!singleColor) {
                this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // The gradient runs vertically from the bar's bottom pixel to its top pixel; a
            // per-entry gradient list below replaces it when present.
            if (dataSet.getGradientColor() != null) {
                com.github.mikephil.charting.model.GradientColor gradientColor = dataSet.getGradientColor();
                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], gradientColor.getStartColor(), gradientColor.getEndColor(), Shader.TileMode.MIRROR));
            }

            if (dataSet.getGradientColors() != null) {
                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j], buffer.buffer[j + 3], buffer.buffer[j], buffer.buffer[j + 1], dataSet.getGradientColor(j / 4).getStartColor(), dataSet.getGradientColor(j / 4).getEndColor(), Shader.TileMode.MIRROR));
            }

            // Vertical edges are scaled by 0.8 toward pixel 0, the canvas top; for example, top
            // 200 and bottom 500 become 160 and 400, while horizontal edges are unchanged.
            float val0 = buffer.buffer[j];
            float val1 = buffer.buffer[j + 1] * 0.8F;
            float val2 = buffer.buffer[j + 2];
            float val3 = buffer.buffer[j + 3] * 0.8F;
            // Pixel point for x 0 and y 0, requested with the same 0.8 argument. Its y is the
            // baseline that decides whether a bar rises above it or hangs below it.
            com.github.mikephil.charting.utils.MPPointD centerBottom = trans.getPixelForValues(0.0F, 0.0F, 0.8F);
            if (val1 < centerBottom.y) {
                // bar above the baseline: rounded top corners, short bars are stretched
                if ((centerBottom.y - val1 != 0.0D) && (centerBottom.y - val1 < 10)) {
                    // Bars shorter than 10 px are raised by 10 px so the 10 px corner curves fit;
                    // for example, baseline 400 and top 395 give top 385. The buffer is changed
                    // too, so drawValues, which scales it by 0.8, sees the top 8 px higher.
                    buffer.buffer[j + 1] -= 10;
                    val1 = val1 - 10;
                }else if((centerBottom.y - val1)  == 0){
                    val3 = 0;
                    val1 = 0;
                }
                // Starts 10 px down the left edge, curves into the top-left and top-right corners
                // with radius 10, then runs square down to the bottom and back.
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
                if ((centerBottom.y - val3) == 0){
                    val3 = 0;
                    val1 = 0;
                }
                else if ((centerBottom.y - val3) > -10) {
                    buffer.buffer[j + 3] += 10;
                    val3 = val3 + 10;
                }
                // Square top with rounded bottom corners of radius 10, mirroring the path above.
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
            c.drawPath(barPath, this.mRenderPaint);
            if (drawBorder) {
                // The border is a plain rectangle on the scaled edges, so it does not follow the
                // rounded corners.
                c.drawRect(val0, val1, val2, val3, this.borderPaint);
            }
        }

    }

    /**
     * Builds a rectangle in chart values centred on x, then converts it to pixels with the Y
     * animation phase applied.
     */
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        this.barRect.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.rectToPixelPhase(this.barRect, mAnimator.getPhaseY());
    }

    /**
     * Places the highlight's draw point at the horizontal centre of the pixel rectangle's top
     * edge.
     */
    protected void setHighlightDrawPos(com.github.mikephil.charting.highlight.Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }

    @Override
    public void drawValues(Canvas c) {
        // Cleared on every pass; NaN fails every comparison in getBarIndex, so bars not labelled
        // in this frame are never hit.
        Arrays.fill(barPositions, Float.NaN);
        // When values are not allowed, only the cleared positions remain and nothing is drawn.
        if (isDrawingValuesAllowed(this.dataProvider)) {
            List<IBarDataSet> dataSets = this.dataProvider.getBarData().getDataSets();
            float posOffset = Utils.convertDpToPixel(1.0F);
            boolean drawValueAboveBar = this.dataProvider.isDrawValueAboveBarEnabled();

            for(int dataSetIndex = 0; dataSetIndex < this.dataProvider.getBarData().getDataSetCount(); ++dataSetIndex) {
                IBarDataSet dataSet = dataSets.get(dataSetIndex);
                if (shouldDrawValues(dataSet)) {
                    applyValueTextStyle(dataSet);
                    boolean isInverted = this.dataProvider.isInverted(dataSet.getAxisDependency());
                    // The height of a digit in the data set's value text style, as set by
                    // applyValueTextStyle, serves as the label offset.
                    float yOffset = Utils.calcTextHeight(this.mValuePaint, "8");
                    float posX;
                    float posY;
                    // posX is added to a bar's top edge and posY to its bottom edge. With text
                    // height 20 and 1 dp of 3 px, drawing above the bar gives posX -23 and posY
                    // 23, while drawing inside gives 23 and -3.
                    if (drawValueAboveBar) {
                        posX = -posOffset - yOffset;
                    } else {
                        posX = posOffset + yOffset;
                    }

                    if (drawValueAboveBar) {
                        posY = yOffset + posOffset;
                    } else {
                        posY = -posOffset;
                    }

                    // An inverted axis mirrors the offsets; for example, -23 becomes 23 - 20 = 3,
                    // and 23 becomes -23 - 20 = -43.
                    if (isInverted) {
                        posX = -posX - yOffset;
                        posY = -posY - yOffset;
                    }

                    // Holds the pixel coordinates written by drawDataSet in this frame, including
                    // any 10 px stretch.
                    com.github.mikephil.charting.buffer.AbstractBuffer buffer = this.barBuffers[dataSetIndex];
                    float phaseY = mAnimator.getPhaseY();
                    ValueFormatter formatter = dataSet.getValueFormatter();
                    // A pooled copy of the icon offset, converted from dp to pixels and returned
                    // to the pool after this data set.
                    MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                    iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                    iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);
                    int bufferIndex;
                    float[] vals;
                    float y;
                    float x;
                    if (!dataSet.isStacked()) {
                        float maxBarValue = 0;
                        // Grows the positions so each bar's four slots line up with its buffer
                        // slots. New arrays are NaN-filled so unused slots never match, and with
                        // several data sets, later sets overwrite the same slots.
                        if (barPositions.length < buffer.buffer.length) {
                            barPositions = new float[buffer.buffer.length];
                            Arrays.fill(barPositions, Float.NaN);
                        }
                        // Covers the animated share of the buffer; for example, 48 floats at
                        // phaseX 0.5 cover indices 0 to 20, which is six bars. Bars left of the
                        // viewport are not skipped here.
                        for (bufferIndex = 0; bufferIndex < buffer.buffer.length * mAnimator.getPhaseX(); bufferIndex += 4) {
                            vals = buffer.buffer;
                            x = (vals[bufferIndex] + vals[bufferIndex + 2]) / 2.0f;
                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;
                            int j = bufferIndex / 4;
                            BarEntry barEntry = dataSet.getEntryForIndex(j);
                            float top = barEntry.getY();
                            vals = buffer.buffer;
                            float valLeft = vals[bufferIndex];
                            // Scaled by 0.8 like the drawn bars, so the labels sit at the drawn
                            // edges.
                            float valTop = vals[bufferIndex + 1] * 0.8f;
                            float valRight = vals[bufferIndex + 2];
                            float valBot = vals[bufferIndex + 3] * 0.8f;
                            com.github.mikephil.charting.utils.MPPointD centerBottom = dataProvider.getTransformer(dataSet.getAxisDependency())
                                    .getPixelForValues(0.0F, 0.0F, 0.8f);
                            if (dataSet.isDrawValuesEnabled()) {
                                // Size and typeface must be set on f before each e call, because
                                // e draws with f as it stands and sets only the colour. The
                                // typeface is kept from earlier calls when none is given.
                                mValuePaint.setTextSize(highlightTextSize);
                                if (typeface != null)
                                    mValuePaint.setTypeface(typeface);
                                mValuePaint.setColor(com.solrito.skin.SkinManager.getInstance().getColor(R.color.black));
                                // The hit box spans the bar's drawn width and its height extended
                                // by the label offsets, so touching either label maps to entry j.
                                barPositions[bufferIndex] = valLeft;
                                barPositions[bufferIndex + 1] = valTop + posX;
                                barPositions[bufferIndex + 2] = valRight;
                                barPositions[bufferIndex + 3] = valBot + posY;
                                Math.max((double) maxBarValue, Math.abs((double) valBot - centerBottom.y));
                                maxBarValue = (float) Math.max((double) maxBarValue, Math.abs((double) valTop - centerBottom.y));
                                // The axis label goes on the baseline side. A bar above the
                                // baseline gets it under its bottom, and a bar below the baseline
                                // gets it above its top.
                                if (valBot <= centerBottom.y) {
                                    drawValue(c, xAxis.getFormattedLabel(j), x, valBot + posY, com.solrito.skin.SkinManager.getInstance().getColor(R.color.black));
                                } else {
                                    drawValue(c, xAxis.getFormattedLabel(j), x, valTop + posX, com.solrito.skin.SkinManager.getInstance().getColor(R.color.black));
                                }
                                // Switches the paint to value size and the entry's colour for the
                                // value text.
                                mValuePaint.setTextSize(valueTextSize);
                                mValuePaint.setColor(dataSet.getValueTextColor(j));

                                String text = formatter.getBarLabel(barEntry);
                                // The value goes on the far side from the axis label: above the
                                // top when the bottom is at or above the baseline, otherwise below
                                // the bottom.
                                if (valBot < centerBottom.y) {
                                    drawValue(c, text, x, valTop + posX, dataSet.getValueTextColor(j));
                                } else if (valBot == centerBottom.y) {
                                    drawValue(c, text, x, valTop + posX, dataSet.getValueTextColor(j));
                                } else {
                                    drawValue(c, text, x, valBot + posY, dataSet.getValueTextColor(j));
                                }
                            }
                            if (barEntry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                                Drawable icon = barEntry.getIcon();
                                // Icons use the 0.8-scaled edges, like the drawn bars, and the
                                // sign of the entry value.
                                y = top >= 0
                                        ? valTop + posX
                                        : valBot + posY;
                                Utils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (y + iconsOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    } else {
                        // bufferIndex walks the buffer separately from the entry index, because
                        // stacked entries take several bars' worth of slots.
                        bufferIndex = 0;

                        Transformer trans = this.dataProvider.getTransformer(dataSet.getAxisDependency());

                        // Each entry covers the animated share of entries; x is the centre of the
                        // entry's first buffer slot.
                        for (int index = 0; index < dataSet.getEntryCount() * mAnimator.getPhaseX(); ++index) {
                            BarEntry entry = dataSet.getEntryForIndex(index);
                            float[] vals2 = entry.getYVals();
                            x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2.0F;
                            int color = dataSet.getValueTextColor(index);
                            if (vals2 != null) {
                                // Holds (x, y) pairs; only the y slots are filled and used.
                                int transformedLength = vals2.length * 2;
                                float[] transformed = new float[transformedLength];

                                // running sums of the negative and the positive parts of the stack
                                float negY = -entry.getNegativeSum();
                                float posY2 = 0;

                                for (int k = 0; k < transformedLength; k += 2) {
                                    float value = vals2[k / 2];
                                    // A zero value at the start of either side stays at 0.
                                    // Otherwise positives stack upward, and each negative takes
                                    // the running negative end. Values 3, -2 and -1, with a
                                    // negative sum of 3, give y values 3, -3 and -1.
                                    if (value == 0.0F && (posY2 == 0.0F || negY == 0.0F)) {
                                        y = value;
                                    } else if (value >= 0.0F) {
                                        posY2 += value;
                                        y = posY2;
                                    } else {
                                        y = negY;
                                        negY -= value;
                                    }

                                    // Scaled by phaseY so the labels follow the growing animation.
                                    transformed[k + 1] = y * phaseY;
                                }

                                trans.pointValuesToPixel(transformed);

                                for (int k = 0; k < transformedLength; k += 2) {
                                    float val = vals2[k / 2];
                                    // Negative parts, and zero parts in a stack that has a
                                    // positive part, take the below offset posY; the others take
                                    // posX.
                                    boolean drawBelow = val == 0.0F && negY == 0.0F && posY2 > 0.0F || val < 0.0F;
                                    y = transformed[k + 1] + (drawBelow ? posY : posX);
                                    if (!mViewPortHandler.isInBoundsRight(x)) {
                                        break;
                                    }

                                    // A label is drawn only when its y is inside the content area
                                    // and x is not left of it.
                                    if (mViewPortHandler.isInBoundsY(y) && mViewPortHandler.isInBoundsLeft(x)) {
                                        if (dataSet.isDrawValuesEnabled()) {
                                            drawValue(c, formatter.getBarStackedLabel(val, entry), x, y, color);
                                        }

                                        if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                                            Drawable icon = entry.getIcon();
                                            Utils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (y + iconsOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                        }
                                    }
                                }
                            } else {
                                if (!mViewPortHandler.isInBoundsRight(x)) {
                                    break;
                                }

                                // A stacked set's entry without separate values is labelled like a
                                // single bar from its top pixel.
                                float val = buffer.buffer[bufferIndex + 1];
                                if (mViewPortHandler.isInBoundsY(val) && mViewPortHandler.isInBoundsLeft(x)) {
                                    if (dataSet.isDrawValuesEnabled()) {
                                        drawValue(c, formatter.getBarLabel(entry), x, val + (entry.getY() >= 0.0F ? posX : posY), color);
                                    }

                                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                                        Drawable icon = entry.getIcon();
                                        Utils.drawImage(c, icon, (int) (x + iconsOffset.x), (int) (val + (entry.getY() >= 0.0F ? posX : posY) + iconsOffset.y), icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                                    }
                                }
                            }

                            // An entry with n values used 4 * n buffer slots; for example, three
                            // values advance the index by 12.
                            if (vals2 == null) {
                                bufferIndex += 4;
                            } else {
                                bufferIndex += 4 * vals2.length;
                            }
                        }
                    }
                    // Pairs with the MPPointF.d call that produced iconsOffset.
                    MPPointF.recycleInstance(iconsOffset);
                }
            }
        }
    }

    @Override
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        this.mValuePaint.setColor(color);
        c.drawText(valueText, x, y, this.mValuePaint);
    }

    /**
     * Draws nothing.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    /**
     * Draws nothing, so highlighted bars look the same as the others.
     */
    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {
    }

    /**
     * Narrows to float and uses the same lookup.
     */
    public int getBarIndex(double posX, double posY) {
        return getBarIndex((float)posX, (float)posY);
    }

    /**
     * Returns the first entry index whose box contains the point, edges included, or -1. For
     * example, slots 8 to 11 holding 100, 50, 140, 300 match the point (120, 200) and return 2.
     */
    public int getBarIndex(float posX, float posY) {
        for (int i = 0; i < barPositions.length; i+=4) {
            float x1 = barPositions[i];
            float y1 = barPositions[i+1];
            float x2 = barPositions[i+2];
            float y2 = barPositions[i+3];
            // min and max accept boxes whose offset top lies below their offset bottom, as with
            // inverted axes.
            if ((x1 <= posX && x2 >= posX) && (Math.max(y1, y2) >= posY && Math.min(y1, y2) <= posY)) {
                return i/4;
            }
        }
        return -1;
    }

    /**
     * Only stored.
     */
    public void setChart(Chart chart) {
        this.chart = chart;
    }

    /**
     * Takes effect on the next drawValues pass.
     */
    public void setHighlightTextSize(int highlightTextSize) {
        this.highlightTextSize = highlightTextSize;
    }

    public void setValueTextSize(int valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    /**
     * Passing null leaves the paint's current typeface in place.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Required before drawValues draws values, since it supplies the label for each entry index.
     */
    public void setXAxis(XAxis xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }
}
