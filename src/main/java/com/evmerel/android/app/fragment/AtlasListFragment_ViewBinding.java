/*
 * Binds AtlasListFragment's title, swipe layout and RecyclerView fields to views in the inflated
 * layout and routes clicks on the back view to target.back(), and unbind undoes each of these
 * steps.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AtlasListFragment_ViewBinding implements Unbinder {
  private AtlasListFragment target;

  private View backView;

  @UiThread
  public AtlasListFragment_ViewBinding(final AtlasListFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AtlasListFragment target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mSwipe = null;
    target.mRecyclerView = null;

    // Removing the listener stops the back view from holding the fragment through the anonymous
    // click handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}
