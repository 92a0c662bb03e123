/*
 * Connects HotInvestorFragment's annotated view fields to views in its inflated layout, and later
 * clears them. The constructor finds the swipe layout, list, back icon and title by id and type,
 * and throws if one is absent or of another type. unbind sets those fields to null and releases
 * the fragment reference.
 */
package com.evmerel.android.app.data.fragment;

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
  private HotInvestorFragment fragment;

  @UiThread
  public HotInvestorFragment_ViewBinding(HotInvestorFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotInvestorFragment fragment = this.fragment;
    // The reference is already null only after unbind has run, so a repeated call is rejected
    // here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mSwipeRefreshLayout = null;
    fragment.mRecyclerView = null;
    fragment.mBack = null;
    fragment.mTitle = null;
  }
}
