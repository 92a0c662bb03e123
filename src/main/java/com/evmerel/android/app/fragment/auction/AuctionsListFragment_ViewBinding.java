/*
 * Connects AuctionsListFragment's title, list and refresh-layout fields and its back() handler to
 * views found by id in the inflated layout, and undoes all of it in unbind.
 */
package com.evmerel.android.app.fragment.auction;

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

public class AuctionsListFragment_ViewBinding implements Unbinder {
  private AuctionsListFragment target;

  private View backView;

  @UiThread
  public AuctionsListFragment_ViewBinding(final AuctionsListFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // Debouncing listener, so quick repeated taps don't run back() more than once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AuctionsListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;
    target.title = null;
    target.recyclerview = null;
    target.swipeRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
