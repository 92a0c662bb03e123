/*
 * Connects the four header views of the top holder to its fields by resource id when constructed,
 * and nulls those fields again on unbind. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, so the layout must contain all four.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class WoZaoAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private WoZaoAdapter.TopViewHolder target;

  @UiThread
  public WoZaoAdapter$TopViewHolder_ViewBinding(WoZaoAdapter.TopViewHolder target, View source) {
    this.target = target;

    target.productFilterLayout = Utils.findRequiredViewAsType(source, R.id.product_filter, "field 'productFilterLayout'", LinearLayout.class);
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sortLayout'", LinearLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.spinnerSort = Utils.findRequiredViewAsType(source, R.id.spinner_sort, "field 'spinnerSort'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WoZaoAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind call fail at the null check above.
    this.target = null;

    target.productFilterLayout = null;
    target.sortLayout = null;
    target.spinner = null;
    target.spinnerSort = null;
  }
}
