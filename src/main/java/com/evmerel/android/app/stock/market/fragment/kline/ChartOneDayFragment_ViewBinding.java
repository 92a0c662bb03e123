/*
 * Binds the fragment's chart field to the OneDayChart with id chart in the source view, and
 * releases it again in unbind, which may run only once per binding.
 */
package com.evmerel.android.app.stock.market.fragment.kline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.github.mikephil.charting.stockChart.OneDayChart;

public class ChartOneDayFragment_ViewBinding implements Unbinder {
  private ChartOneDayFragment target;

  @UiThread
  public ChartOneDayFragment_ViewBinding(ChartOneDayFragment target, View source) {
    this.target = target;

    // This lookup throws if the id is missing or the view is not a OneDayChart; the quoted field
    // name appears in that error.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", OneDayChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartOneDayFragment target = this.target;
    // A second unbind fails here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
  }
}
