/*
 * Assigns the fragment's four view fields from the inflated layout and clears them again on
 * unbind. The constructor looks up each view by id, and Utils.findRequiredViewAsType requires that
 * the view is present and of the stated type. unbind nulls its own target before clearing the
 * fields, so a second call throws IllegalStateException instead of touching the fragment again.
 */
package com.evmerel.android.app.fragment.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HotInvestorFragment_ViewBinding implements Unbinder {
  private HotInvestorFragment target;

  @UiThread
  public HotInvestorFragment_ViewBinding(HotInvestorFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, 2131363230, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131363031, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotInvestorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
