/*
 * Draws bars above and below the zero line with rounded outer corners. Each plain bar shows its
 * x-axis label at the zero-line end and its formatted value at the outer end. initBuffers creates
 * one BarBuffer per data set. drawDataSet fills that buffer with pixel coordinates, lengthens very
 * short bars and paints them. drawValues then reads the same buffer to place the texts and records
 * each bar's text box in barBoxes, which findBarIndex searches to map a point to a bar index. Bars
 * are narrowed to three quarters of the data bar width, and pixel tops and bottoms are scaled by
 * 0.8 both when bars are drawn and when texts are placed.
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
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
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
import com.solrito.skin.SkinManager;

import java.util.Arrays;
import java.util.List;

public class PositiveNegativeBarRenderer extends DataRenderer {

    /**
     * Holds one buffer per data set, indexed like the sets. It is created in initBuffers, filled
     * each frame in drawDataSet and read afterwards by drawValues.
     */
    protected BarBuffer[] barBuffers;

    /**
     * Fills the full-height shadow rectangles drawn behind the bars when shadows are enabled.
     */
    protected final Paint shadowPaint;
    protected final Paint borderPaint;

    /**
     * Both sizes are applied to the value paint in pixels on the next drawValues. The label text
     * uses labelTextSize and the value text uses valueTextSize.
     */
    public int valueTextSize = 24;
    public int labelTextSize = 24;
    /**
     * When set, this typeface is applied before the label text and so is also used for the value
     * text that follows on the same paint.
     */
    public Typeface typeface = null;
    Chart chart;
    XAxis xAxis;
    YAxis yAxis;

    protected final BarDataProvider dataProvider;
    /**
     * A reused rectangle that prepareBarRect overwrites on each call.
     */
    protected final RectF tmpBounds = new RectF();
    // 每根bar的值文字位置：left, top, right, bottom
    float[] barBoxes = new float[36];
    /**
     * A reused rectangle for the shadow drawn behind each bar.
     */
    protected final RectF tmpBarRect = new RectF();
    // 用于绘制带圆角的bar
    final Path barPath = new Path();
    final float heightScale;

    public PositiveNegativeBarRenderer(BarDataProvider chart, ChartAnimator animator,
                                       ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.heightScale = 0.8f;
        this.dataProvider = chart;

        // The highlight paint is black at alpha 120 out of 255, so it is semi-transparent.
        this.mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mHighlightPaint.setStyle(Paint.Style.FILL);
        this.mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        this.mHighlightPaint.setAlpha(120);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Each visible set is drawn with its own index, so it uses the buffer at the same position in
     * barBuffers.
     */
    @Override
    public void drawData(Canvas c) {
        ChartData barData = dataProvider.getBarData();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = (IBarDataSet) barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    /**
     * Neither extras nor highlights draw anything.
     */
    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, com.github.mikephil.charting.highlight.Highlight[] indices) {
    }

    @Override
    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        // The color argument is applied to the paint before the text is drawn.
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    @Override
    public void drawValues(Canvas c) {
        // Clearing the boxes first means findBarIndex only finds bars whose texts were placed in
        // this frame.
        Arrays.fill(barBoxes, 0f);
        if (isDrawingValuesAllowed(dataProvider)) {
            List<IBarDataSet> dataSets = dataProvider.getBarData().getDataSets();

            // A 1 dp gap separates the text from the bar edge.
            float lineHeight = Utils.convertDpToPixel(1f);
            boolean drawValueAboveBar = dataProvider.isDrawValueAboveBarEnabled();

            for (int i = 0; i < dataProvider.getBarData().getDataSetCount(); i++) {

                IBarDataSet dataSet = dataSets.get(i);

                if (!shouldDrawValues(dataSet))
                    continue;

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet);

                boolean isInverted = dataProvider.isInverted(dataSet.getAxisDependency());

                // calculate the correct offset depending on the draw position of
                // the value
                float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
                // For example, with text height 20 and gap 2, values above bars give posOffset -22
                // and negOffset 22. Otherwise posOffset is 22 and negOffset is -2.
                float posOffset = (drawValueAboveBar ? -(valueTextHeight + lineHeight) : valueTextHeight + lineHeight);
                float negOffset = (drawValueAboveBar ? valueTextHeight + lineHeight : -lineHeight);

                // On an inverted axis the offsets are mirrored and shifted by one text height, so
                // the above-bar case -22 becomes 2 and 22 becomes -42.
                if (isInverted) {
                    posOffset = -posOffset - valueTextHeight;
                    negOffset = -negOffset - valueTextHeight;
                }

                // get the buffer
                BarBuffer buffer = barBuffers[i];

                // This is used only by the stacked branch, to scale the stack heights during
                // animation.
                final float phaseY = mAnimator.getPhaseY();

                ValueFormatter formatter = dataSet.getValueFormatter();

                // The icon offset is taken from a pool, converted from dp to pixels, and returned
                // to the pool once the set is done.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);

                // if only single values are drawn (sum)
                if (!dataSet.isStacked()) {
                    // Growth is needed because each bar uses four slots. For example, 10 bars need
                    // 40 floats, more than the initial 36.
                    if (barBoxes.length < buffer.buffer.length)
                        barBoxes = Arrays.copyOf(barBoxes, buffer.buffer.length);
                    float minHeight = 0;
                    // The buffer holds left, top, right and bottom for each bar, so stepping by 4
                    // visits one bar at a time. phaseX limits how far the loop goes while the
                    // chart animates in.
                    for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {

                        // The text is centered horizontally between the bar's left and right
                        // edges.
                        float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;

                        // 在这里判断view范围
                        if (!mViewPortHandler.isInBoundsRight(x))
                            break;

                        int barIndex = j / 4;
                        BarEntry entry = dataSet.getEntryForIndex(barIndex);
                        final float val = entry.getY();

                        float left = buffer.buffer[j];
                        // The 0.8 scaling matches the shape drawn in drawDataSet, so the texts
                        // line up with the drawn bar ends.
                        float top = buffer.buffer[j + 1] * 0.8f;
                        float right = buffer.buffer[j + 2];
                        float bottom = buffer.buffer[j + 3] * 0.8f;

                        // zeroPosition.y is the pixel height of value 0 on this set's axis. Since
                        // screen y grows downward, a smaller y lies above the zero line.
                        com.github.mikephil.charting.utils.MPPointD zeroPosition = dataProvider
                                .getTransformer(dataSet.getAxisDependency())
                                .getPixelForValues(0f, 0f, 0.8f);


                        if (dataSet.isDrawValuesEnabled()) {

                            // Label and value share paint f, so its size must be set again
                            // before each of the two texts is drawn; drawValue sets the color.
                            this.mValuePaint.setTextSize(labelTextSize);
                            if (this.typeface != null)
                                this.mValuePaint.setTypeface(this.typeface);

                            this.mValuePaint.setColor(SkinManager.getInstance().getColor(R.color.black));

                            // The box runs from the value text position at the top end to the text
                            // position at the bottom end. findBarIndex uses it as the bar's hit
                            // area, with top and bottom in either order.
                            barBoxes[j] = left;
                            barBoxes[j + 1] = top + posOffset;
                            barBoxes[j + 2] = right;
                            barBoxes[j + 3] = bottom + negOffset;

                            minHeight = (float) Math.max(minHeight, Math.abs(top - zeroPosition.y));

                            // When the bottom is at or above the zero line, the label goes at the
                            // bottom end. Otherwise it goes at the top end. The label therefore
                            // sits at the zero-line end and the value at the other end.
                            if (bottom <= zeroPosition.y) {
                                drawValue(c, xAxis.getFormattedLabel(barIndex), x, barBoxes[j + 3], SkinManager.getInstance().getColor(R.color.black));
                            } else {
                                drawValue(c, xAxis.getFormattedLabel(barIndex), x, barBoxes[j + 1], SkinManager.getInstance().getColor(R.color.black));
                            }
                            // The size and color are switched from the label style to the value
                            // style before the value is drawn.
                            this.mValuePaint.setTextSize(valueTextSize);
                            this.mValuePaint.setColor(dataSet.getValueTextColor(barIndex));

                            String formattedValue = formatter.getBarLabel(entry);

                            // Bars whose bottom is at or above the zero line show the value at
                            // their top end. Bars below the zero line show it at their bottom end.
                            if (bottom < zeroPosition.y)
                                drawValue(c, formattedValue, x, barBoxes[j + 1], dataSet.getValueTextColor(barIndex));
                            else if (bottom == zeroPosition.y)
                                drawValue(c, formattedValue, x, barBoxes[j + 1], dataSet.getValueTextColor(barIndex));
                            else
                                drawValue(c, formattedValue, x,
                                        barBoxes[j + 3], dataSet.getValueTextColor(barIndex));

                        }

                        // An icon is placed at the top end for non-negative values and at the
                        // bottom end for negative ones, using the same offsets as the texts.
                        if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                            Drawable icon = entry.getIcon();

                            float px = x;
                            // The icon position uses the 0.8-scaled top and bottom, like the
                            // drawn bars.
                            float py = (val >= 0)
                                    ? top + posOffset
                                    : bottom + negOffset;

                            Utils.drawImage(c, icon,
                                    (int) (px + iconsOffset.x),
                                    (int) (py + iconsOffset.y),
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    }
                }
                // if we have stacks
                else {

                    // In this branch the buffer holds four floats per stack segment rather than
                    // one group of four per entry. bufferIndex and index therefore advance
                    // separately.
                    Transformer trans = dataProvider.getTransformer(dataSet.getAxisDependency());

                    int bufferIndex = 0;
                    int index = 0;

                    while (index < dataSet.getEntryCount() * mAnimator.getPhaseX()) {

                        BarEntry entry = dataSet.getEntryForIndex(index);

                        float[] vals = entry.getYVals();

                        float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2F;

                        int color = dataSet.getValueTextColor(index);

                        // we still draw stacked bars, but there is one
                        // non-stacked
                        // in between
                        if (vals == null) {
                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;

                            if (mViewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1])
                                    && mViewPortHandler.isInBoundsLeft(x)) {

                                if (dataSet.isDrawValuesEnabled()) {
                                    String formattedValue = formatter.getBarLabel(entry);
                                    drawValue(c, formattedValue, x,
                                            buffer.buffer[bufferIndex + 1]
                                                    + (entry.getY() >= 0 ? posOffset
                                                    : negOffset),
                                            color);
                                }

                                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                    Drawable icon = entry.getIcon();

                                    float px = x;
                                    float py = buffer.buffer[bufferIndex + 1]
                                            + (entry.getY() >= 0 ? posOffset : negOffset);

                                    Utils.drawImage(c, icon,
                                            (int) (px + iconsOffset.x),
                                            (int) (py + iconsOffset.y),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());
                                }
                            }
                        } else {

                            // The array holds x,y pairs, but only the y slots are filled. The x
                            // position comes from the buffer instead.
                            float[] transformed = new float[vals.length * 2];

                            // Positive segments stack upward from 0, and negative ones start at
                            // minus the negative sum and move back toward 0. For example, with
                            // values 3, -2, 4 and a negative sum of 2, the y values are 3, -2 and
                            // 7.
                            float posY = 0f;
                            float negY = -entry.getNegativeSum();

                            for (int k = 0, idx = 0; k < transformed.length; k += 2, idx++) {

                                float value = vals[idx];
                                float y;

                                // A zero value is kept at 0 while either side of the stack is
                                // still empty, so it does not take on a neighbouring segment's
                                // height.
                                if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
                                    // Take care of the situation of a 0.0
                                    // value, which overlaps a non-zero bar
                                    y = value;
                                } else if (value >= 0.0f) {
                                    posY += value;
                                    y = posY;
                                } else {
                                    y = negY;
                                    negY -= value;
                                }

                                // Scaling by phaseY makes the stacked labels grow with the
                                // animated bars.
                                transformed[k + 1] = y * phaseY;
                            }

                            trans.pointValuesToPixel(transformed);

                            for (int k = 0; k < transformed.length; k += 2) {

                                float value = vals[k / 2];

                                // This reads as (zero value with no negative part and a positive
                                // total) or (negative value). Such segments take the below-bar
                                // offset.
                                boolean isNeg = value == 0.0f && negY == 0.0f
                                        && posY > 0.0f || value < 0.0f;
                                float y = transformed[k + 1]
                                        + (isNeg ? negOffset : posOffset);

                                if (!mViewPortHandler.isInBoundsRight(x))
                                    break;

                                // Labels outside the viewport are skipped, and later segments of
                                // the same bar are still tried.
                                if (!mViewPortHandler.isInBoundsY(y)
                                        || !mViewPortHandler.isInBoundsLeft(x)) {
                                    continue;
                                }

                                if (dataSet.isDrawValuesEnabled()) {
                                    String formattedValue = formatter.getBarStackedLabel(value, entry);
                                    drawValue(c, formattedValue, x, y, color);
                                }

                                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                                    Drawable icon = entry.getIcon();

                                    Utils.drawImage(c, icon,
                                            (int) (x + iconsOffset.x),
                                            (int) (y + iconsOffset.y),
                                            icon.getIntrinsicWidth(),
                                            icon.getIntrinsicHeight());

                                }
                            }
                        }

                        // Plain entries use four floats and stacked ones use four floats per
                        // segment. This keeps bufferIndex on the next entry's first float.
                        if (vals == null) {
                            bufferIndex += 4;
                        } else {
                            bufferIndex += 4 * vals.length;
                        }

                        index += 1;
                    }
                }

                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }

    @Override
    public void initBuffers() {

        // This must run after the data changes and before drawing, since drawDataSet and
        // drawValues read barBuffers by set index.
        ChartData barData = dataProvider.getBarData();

        // One buffer per data set, sized entries × 4 × stack size. For example, 9 plain entries
        // need 36 floats (the initial size of barBoxes), and 5 entries stacked 3 need 60.
        barBuffers = new BarBuffer[barData.getDataSetCount()];

        for (int i = 0; i < barBuffers.length; i++) {
            IBarDataSet set = (IBarDataSet) barData.getDataSetByIndex(i);
            barBuffers[i] = new BarBuffer(
                    set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }

    /**
     * The bar outlines come from the buffer in pixel coordinates. Bars shorter than the corner
     * radius are lengthened both in the drawn path and in the buffer, so drawValues positions the
     * texts from the adjusted ends.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = dataProvider.getTransformer(dataSet.getAxisDependency());

        borderPaint.setColor(dataSet.getBarBorderColor());
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));

        // The border is drawn only when the set's border width is positive.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;

        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // draw the bar shadow before the values
        if (dataProvider.isDrawBarShadowEnabled()) {
            shadowPaint.setColor(dataSet.getBarShadowColor());

            float barWith = dataProvider.getBarData().getBarWidth();

            float x = 0;
            float barWidthHALF = barWith / 2.0f;

            // For example, 10 entries at phaseX 0.55 give ceil(5.5) = 6 shadows. The min keeps the
            // count at or below the entry count.
            int entryCount = (int) Math.ceil(dataSet.getEntryCount() * phaseX);

            entryCount = Math.min(entryCount, dataSet.getEntryCount());

            for (int i0 = 0; i0 < entryCount; i0++) {

                BarEntry e = dataSet.getEntryForIndex(i0);

                x = e.getX();

                tmpBarRect.left = x - barWidthHALF;
                tmpBarRect.right = x + barWidthHALF;

                trans.rectValueToPixel(tmpBarRect);
                // Shadows left of the viewport are skipped, and the loop stops at the first one
                // past the right edge.
                if (!mViewPortHandler.isInBoundsLeft(tmpBarRect.right))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(tmpBarRect.left))
                    break;

                tmpBarRect.top = mViewPortHandler.contentTop();
                tmpBarRect.bottom = mViewPortHandler.contentBottom();

                c.drawRect(tmpBarRect, shadowPaint);

            }
        }

        // initialize the buffer
        BarBuffer buffer = barBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(dataProvider.isInverted(dataSet
                .getAxisDependency()));
        // The drawn bar is three quarters of the data bar width, so a width of 0.8 becomes 0.6.
        buffer.setBarWidth(dataProvider.getBarData().getBarWidth() * 3/4 );
        // feed writes value-space coordinates into the buffer. pointValuesToPixel then converts
        // them in place, so drawValues later reads pixel positions.
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        final boolean isSingleColor = dataSet.getColors().size() == 1;

        if (isSingleColor) {
            this.mRenderPaint.setColor(dataSet.getColor());
        }

        for (int j = 0; j < buffer.size(); j += 4) {


            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;

            if (!isSingleColor) {
                // Set the color for the currently drawn value. If the index
                // is
                // out of bounds, reuse colors.
                this.mRenderPaint.setColor(dataSet.getColor(j / 4));
            }

            // The gradient runs vertically from the bar's bottom color to its top color. When a
            // per-bar gradient list is present it is applied after the single gradient and
            // replaces it.
            if (dataSet.getGradientColor() != null) {
                com.github.mikephil.charting.model.GradientColor gradientColor = dataSet.getGradientColor();
                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j],
                        buffer.buffer[j + 3], buffer.buffer[j],
                        buffer.buffer[j + 1], gradientColor.getStartColor(),
                        gradientColor.getEndColor(), Shader.TileMode.MIRROR));
            }

            if (dataSet.getGradientColors() != null) {
                this.mRenderPaint.setShader(new LinearGradient(buffer.buffer[j],
                        buffer.buffer[j + 3], buffer.buffer[j],
                        buffer.buffer[j + 1],
                        dataSet.getGradientColor(j / 4).getStartColor(),
                        dataSet.getGradientColor(j / 4).getEndColor(), Shader.TileMode.MIRROR));
            }


            float x = buffer.buffer[j];
            // The bar's top and bottom are scaled by 0.8, and drawValues uses the same scaling for
            // the text positions.
            float top = buffer.buffer[j + 1] * 0.8f;
            float right = buffer.buffer[j + 2];
            float bottom = buffer.buffer[j + 3] * 0.8f;

            // This is the pixel height of value 0, used to decide whether the bar lies above or
            // below the zero line.
            com.github.mikephil.charting.utils.MPPointD zeroPosition = trans.getPixelForValues(0f, 0f, 0.8f);


            // The corner radius is 10 pixels.
            final float radius = 10f;
            // A bar above the zero line gets rounded top corners and a square bottom.
            if (top < zeroPosition.y) {
                // A bar shorter than the radius is raised by the radius so the curve fits, e.g.
                // zero 400 and top 395 give top 385. Shifting buffer.buffer[j + 1] only affects the value
                // text, which drawValues places from the buffer, since top was already read.
                if (zeroPosition.y - top != 0 && zeroPosition.y - top < radius) {
                    buffer.buffer[j + 1] -= radius;
                    top -= radius;
                } else if (zeroPosition.y - top == 0) {
                    bottom = 0;
                    top = 0;
                }
                barPath.reset();

                // Each corner is a quadratic curve whose control point is the sharp corner,
                // starting 10 px below the top on the left edge.
                barPath.moveTo(x, top + radius);
                barPath.quadTo(x, top, x + radius, top);//左上角
                barPath.lineTo(right - radius, top);//顶边
                barPath.quadTo(right, top, right, top + radius);//右上角
                barPath.lineTo(right, bottom);
                barPath.lineTo(x, bottom);//底边
                barPath.lineTo(x, top + radius);//左边

            } else {
                // A bar at or below the zero line gets rounded bottom corners and a square top.
                if (zeroPosition.y - bottom == 0) {
                    bottom = 0;
                    top = 0;
                }
                else if (zeroPosition.y - bottom > -radius) {
                    buffer.buffer[j + 3] += radius;
                    bottom += radius;
                }
                barPath.reset();

                barPath.moveTo(x, top);//左上角
                barPath.lineTo(right, top);//顶边
                barPath.lineTo(right, bottom - radius);//右边
                barPath.quadTo(right, bottom, right - radius, bottom);//右下角
                barPath.lineTo(x + radius, bottom);
                barPath.quadTo(x, bottom, x, bottom - radius);//左下角
                barPath.lineTo(x, top);
            }
            barPath.close();

            // This fills the rounded outline with the paint color, or with the gradient shader
            // when one was set.
            c.drawPath(barPath, this.mRenderPaint);



            // The border uses the 0.8-scaled rectangle of the bar, including any radius shifts
            // made above, not the path.
            if (drawBorder) {
                c.drawRect(x, top, right, bottom, borderPaint);
            }
        }
    }




    /**
     * The double coordinates are narrowed to float before the search.
     */
    public int getBarIndexAt(double endX, double endY) {
        return findBarIndex((float) endX, (float) endY);
    }

    /**
     * It scans the boxes recorded by the last drawValues in bar order and returns the first bar
     * index whose box contains the point. It returns -1 when no box matches.
     */
    public int findBarIndex(float x, float y) {
        for (int i = 0; i < barBoxes.length; i += 4) {

            float left = barBoxes[i];
            float top = barBoxes[i + 1];
            float right = barBoxes[i + 2];
            float bottom = barBoxes[i + 3];


            // 当值为负时，目前的值为bottom
            if (left <= x && right >= x) {
                if (Math.max(top, bottom) >= y && Math.min(top, bottom) <= y) {
                    return i / 4;
                }
            }
        }
        return -1;
    }

    /**
     * tmpBounds is set to a bar of the given half width around x, in value space. It is then
     * converted to pixels with the current phaseY, so the height follows the animation.
     */
    protected void prepareBarRect(float x, float top, float bottom, float barWidthHALF, Transformer trans) {
        tmpBounds.set(x - barWidthHALF, top, x + barWidthHALF, bottom);
        trans.rectToPixelPhase(tmpBounds, mAnimator.getPhaseY());
    }


    public void setChart(Chart BarChart) {
        chart = BarChart;
    }


    /**
     * The highlight is anchored at the horizontal center of the bar's top edge.
     */
    protected void applyHighlightAnchor(com.github.mikephil.charting.highlight.Highlight highlight, RectF bufferBounds) {
        highlight.setDraw(bufferBounds.centerX(), bufferBounds.top);
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setValueTextSize(int valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * f() calls xAxis.getFormattedLabel(barIndex) whenever values are drawn, so this must be set before then.
     */
    public void setXAxis(XAxis xAxis) {
        this.xAxis = xAxis;
    }

    public void setYAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }
}
