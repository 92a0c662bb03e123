/*
 * A LineChart whose renderer is replaced by GradientLineRenderer with a green gradient fill
 * drawable, and whose x-axis starts half a unit before zero so a point at x = 0 is not drawn on
 * the edge.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.github.mikephil.charting.charts.LineChart;

public class MiniWaveChart extends LineChart {

    public MiniWaveChart(Context context) {
        super(context);
    }

    public MiniWaveChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniWaveChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initRenderer(){
        mRenderer = new GradientLineRenderer(this, mAnimator, mViewPortHandler);
        ((GradientLineRenderer) mRenderer).fillDrawable = ContextCompat.getDrawable(getContext(), R.drawable.stock_green_gradient_bg);
        getXAxis().setAxisMinimum(-0.5f);
    }

    /**
     * Sets the x-axis maximum, not a y-axis bound.
     */
    public void setAxisMaximum(float max){
        getXAxis().setAxisMaximum(max);
    }
}
