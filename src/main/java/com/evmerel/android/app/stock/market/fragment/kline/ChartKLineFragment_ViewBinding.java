/*
 * Wires ChartKLineFragment's combinedchart field to the KLineChart found under R.id.combinedchart
 * in the root view passed in, and nulls it again in unbind.
 */
package com.evmerel.android.app.stock.market.fragment.kline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.github.mikephil.charting.stockChart.KLineChart;

public class ChartKLineFragment_ViewBinding implements Unbinder {
  private ChartKLineFragment target;

  @UiThread
  public ChartKLineFragment_ViewBinding(ChartKLineFragment target, View source) {
    this.target = target;

    // This lookup throws if the id is absent or its view is not a KLineChart, so layout errors
    // surface at bind time.
    target.combinedchart = Utils.findRequiredViewAsType(source, R.id.combinedchart, "field 'combinedchart'", KLineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartKLineFragment target = this.target;
    // Only one unbind is allowed: target is cleared afterwards, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.combinedchart = null;
  }
}
