/*
 * Binds the fragment's chart field to the view with id chart inside the given root, failing at
 * once if that view is missing or of another type. unbind clears that field again, and a second
 * unbind throws IllegalStateException.
 */
package com.evmerel.android.app.stock.market.fragment.kline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.github.mikephil.charting.stockChart.FiveDayChart;

public class ChartFiveDayFragment_ViewBinding implements Unbinder {
  private ChartFiveDayFragment fragment;

  @UiThread
  public ChartFiveDayFragment_ViewBinding(ChartFiveDayFragment fragment, View source) {
    this.fragment = fragment;
    fragment.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", FiveDayChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartFiveDayFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so that the check above trips on any later unbind.
    this.fragment = null;

    fragment.chart = null;
  }
}
