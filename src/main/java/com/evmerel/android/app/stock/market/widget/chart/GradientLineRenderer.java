package com.evmerel.android.app.stock.market.widget.chart;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Line renderer of the mini wave charts: the area under a line with no fill drawable of its own
 * is painted with {@link #fillDrawable} (a gradient) when one is set.
 */
public class GradientLineRenderer extends LineChartRenderer {
    public Drawable fillDrawable;

    public GradientLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        if (fillDrawable != null) {
            drawFilledPath(c, filledPath, fillDrawable);
        } else {
            super.drawFilledPath(c, filledPath, fillColor, fillAlpha);
        }
    }
}
