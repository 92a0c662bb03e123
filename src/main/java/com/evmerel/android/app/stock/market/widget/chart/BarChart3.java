package com.evmerel.android.app.stock.market.widget.chart;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.evmerel.android.app.util.DensityUtil;
import com.evmerel.android.app.util.Logger;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;

/**
 * 柱状图
 */
public class BarChart3 extends BarLineChartBase<BarData> implements
        BarDataProvider {

    protected boolean highlightFullBar = false;
    com.github.mikephil.charting.charts.barchart.BarYAxisRenderer barRenderer;
    /**
     *  表格图形样式
     */
    private boolean drawValueAboveBar = true;
    private boolean drawBarShadow = false;
    private boolean fitBars = false;

    public BarChart3(Context context) {
        super(context);
    }

    public BarChart3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the renderer r with a PositiveNegativeBarRenderer. Every cast of r in this class
     * depends on this assignment.
     */
    @Override
    protected void init() {
        super.init();
        barRenderer =
                new com.github.mikephil.charting.charts.barchart.BarYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        barRenderer.setLabelXOffset(20);
        setRendererLeftYAxis(barRenderer);
        // highlightFullBar already starts false. Keeping it false here means r() returns the
        // highlighter's result unchanged until setHighlightFullBarEnabled(true) is called.
        setHighlightFullBarEnabled(false);
        mRenderer = new PositiveNegativeBarRenderer(this, mAnimator, mViewPortHandler);
        ((PositiveNegativeBarRenderer)mRenderer).setXAxis(mXAxis);
        ((PositiveNegativeBarRenderer)mRenderer).setYAxis(mAxisLeft);
        ((PositiveNegativeBarRenderer)mRenderer).setChart(this);
        ((PositiveNegativeBarRenderer)mRenderer).setLabelTextSize(DensityUtil.dpToPxInt(8));
        // Typeface.createFromAsset throws if the asset is absent, so fonts/tmt_r.ttf must ship
        // with the app.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tmt_r.ttf");
        ((PositiveNegativeBarRenderer)mRenderer).setTypeface(typeface);
        ((PositiveNegativeBarRenderer)mRenderer).setValueTextSize(DensityUtil.dpToPxInt(8));
        // Only this value is fixed here. Unlike BarChart2, no c0 call follows.
        getXAxis().setAxisMinimum(0);
    }


    public RectF getBarBounds(BarEntry e) {
        RectF bounds = new RectF();
        calcBarBounds(e, bounds);
        return bounds;
    }

    /**
     * Calculates the bounding box of the corresponding BarEntry in the chart
     * and sets it as the given bounding box.
     *
     * @param entry
     * @param outputRect
     */
    public void calcBarBounds(BarEntry entry, RectF outputRect) {
        IBarDataSet set = mData.getDataSetForEntry(entry);
        float y = entry.getY();
        float x = entry.getX();
        float barWidthHalf = mData.getBarWidth() / 2f;
        float left = x - barWidthHalf;
        float right = x + barWidthHalf;
        // The rectangle always spans from 0 to the value. y = 3 gives top 3 and bottom 0, y = -2
        // gives top 0 and bottom -2, and y = 0 gives zero height.
        float top = y >= 0 ? y : 0;
        float bottom = y <= 0 ? y : 0;
        outputRect.set(left, top, right, bottom);
        getTransformer(set.getAxisDependency()).rectValueToPixel(outputRect);
    }

    public int getBarIndex(float x, float y) {
        getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x,y);
        // This cast requires r to still be the PositiveNegativeBarRenderer assigned in B().
        return ((PositiveNegativeBarRenderer)mRenderer).findBarIndex(x,y);
    }

    /**
     * Groups all `BarDataset` conforming to this BarData by the given factor.
     *
     * @param fromX      the starting point on the x-axis where the grouping should begin
     * @param groupSpace the space between groups of bars in values (not pixels) e.g. 0.8f for bar width 1f
     * @param barSpace   the space between individual bars in values (not pixels) e.g. 0.1f for bar width 1f
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Throws an unchecked exception when no data is set, so grouping must come after setting
        // data.
        if (getBarData() == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        } else {
            getBarData().groupBars(fromX, groupSpace, barSpace);
            notifyDataSetChanged();
        }
    }

    /**
     * Highlights the value at the given x of the given data set without notifying the listener.
     *
     * @param x
     * @param dataSetIndex
     * @param stackIndex   the index of the stack - only relevant for stacked entries
     */
    public void highlightValue(float x, int dataSetIndex, int stackIndex) {
        Highlight h
                = new Highlight(x, dataSetIndex, stackIndex);

        // The stack index is passed through as given; it matters only for stacked entries.
        highlightValue(h, false);
    }

    @Override
    public BarData getBarData() {
        return mData;
    }

    @Override
    public YAxisRenderer getRendererLeftYAxis() {
        return super
                .getRendererLeftYAxis();
    }

    @Override
    protected void calcMinMax() {

        // With fitBars, each side is widened by the full mData.getBarWidth(), twice BarChart2's margin. For
        // y() = 0, x() = 5 and Q() = 0.8 the range becomes -0.8 .. 5.8.
        if (fitBars) {
            // outset the x-axis range if we fit bars since the actual range will increase
            mXAxis.calculate(mData.getXMin() - mData.getBarWidth(), mData.getXMax() + mData.getBarWidth() );
        } else {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
        }

        // pad the left y-axis range by 80% of the largest absolute value on both sides
        final float range = Math.max(Math.abs(mData.getYMin(YAxis.AxisDependency.LEFT)),Math.abs(mData.getYMax(YAxis.AxisDependency.LEFT)))*0.8f;
        // Worked example: C = -2 and A = 10 give range 8, so the left axis gets -10 .. 18. When
        // both are 0, nothing is added.
        mAxisLeft.calculate(
                mData.getYMin(YAxis.AxisDependency.LEFT) - range,
                mData.getYMax(YAxis.AxisDependency.LEFT) + range);

        // The right axis gets the raw values with no padding.
        mAxisRight.calculate(
                mData.getYMin(YAxis.AxisDependency.RIGHT),
                mData.getYMax(YAxis.AxisDependency.RIGHT));

    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return drawValueAboveBar;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return highlightFullBar;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            Logger.logError("MPAndroidChart", "Can't select by touch. No data set.");
            return null;
        } else {
            Highlight h = getHighlighter().getHighlight(x, y);
            // h is returned untouched when it is null or when full-bar highlighting is off. Only
            // the rebuilt copy carries stack index -1.
            if (h == null || !isHighlightFullBarEnabled())
                return h;
            // For isHighlightFullBarEnabled, remove stackIndex
            return new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), -1, h.getAxis());
        }
    }

    /**
     * Set this to true to draw a shadow below each bar.
     *
     * @param enabled
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /**
     * Set this to true if you want the values-text to be drawn above the bar instead of below (default).
     *
     * @param enabled
     */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /**
     * When enabled, this bar chart will always expand the minimum and maximum visible x-range
     * relative to the available data.
     * <p>
     * By default false.
     *
     * @param enabled If set to true, fitBars is enabled
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /**
     * Set this to true to make the highlight operation full-bar oriented, false to
     * make it highlight single values (relevant only for stacked).
     * If enabled, highlighting operations will highlight the whole bar, even if only a
     * single stack entry was tapped.
     *
     * @param enabled
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        // r() reads this on every touch, and B() resets it to false.
        highlightFullBar = enabled;
    }


}
