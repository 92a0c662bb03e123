/*
 * Fills the activity's recyclerView and swipeRefreshLayout fields from a view tree and clears them
 * again on unbind; the one-argument constructor searches the activity window's decor view.
 * Utils.findRequiredViewAsType fails when an id is missing or has the wrong view type, and the
 * quoted field description goes into its error message.
 */
package com.evmerel.android.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class RecyclerViewActivity_ViewBinding implements Unbinder {
  private RecyclerViewActivity target;

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclerViewActivity_ViewBinding(RecyclerViewActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType( source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType( source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewActivity target = this.target;
    // Nulling target here makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
