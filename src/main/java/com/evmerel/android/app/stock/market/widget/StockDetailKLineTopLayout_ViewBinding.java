/*
 * Fills the layout's magicIndicator and viewPager fields from its inflated views when constructed,
 * and nulls both in unbind so the layout no longer holds them. The binding keeps the target only
 * until unbind runs, and unbind can run just once.
 */
package com.evmerel.android.app.stock.market.widget;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class StockDetailKLineTopLayout_ViewBinding implements Unbinder {
  private StockDetailKLineTopLayout target;

  @UiThread
  public StockDetailKLineTopLayout_ViewBinding(StockDetailKLineTopLayout target, View source) {
    this.target = target;

    // Each required lookup throws at once if the id is absent or the view has another type, so a
    // layout missing either view fails here.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StockDetailKLineTopLayout target = this.target;
    // Clearing target before the field resets makes any later unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
