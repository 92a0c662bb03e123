/*
 * Finds AuctionsListFragment's title, recycler view and swipe layout in the inflated view, assigns
 * them to its fields, and routes clicks on the back view to target.back(). unbind clears these
 * fields and removes the click listener.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuctionsListFragment_ViewBinding implements Unbinder {
  private AuctionsListFragment target;

  private View backView;

  @UiThread
  public AuctionsListFragment_ViewBinding(final AuctionsListFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The back view is kept only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession, so
    // back() is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionsListFragment target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerview = null;
    target.swipeRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
