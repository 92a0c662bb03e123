/*
 * Binds the fragment's annotated view fields by id, throwing when a required view is missing or
 * has the wrong type. It also wires debounced click listeners on the buy layout and back views to
 * buy() and back(). unbind nulls those fields and removes the listeners; calling it a second time
 * throws.
 */
package com.evmerel.android.app.pro.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProBuyFragment_ViewBinding implements Unbinder {
  private ProBuyFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View buyLayoutView;

  private View backView;

  @UiThread
  public ProBuyFragment_ViewBinding(final ProBuyFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.buyPro = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buyPro'", TextView.class);
    // A single lookup serves both the field and the click handler, so the listener sits on the
    // same view that is assigned to buyLayout.
    view = Utils.findRequiredView(source, R.id.buy_layout, "field 'buyLayout' and method 'buy'");
    target.buyLayout = Utils.castView(view, R.id.buy_layout, "field 'buyLayout'", RelativeLayout.class);
    buyLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate payment requests
    // from buy().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mShare'", ImageView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProBuyFragment target = this.target;
    // The target is cleared first, so any later call fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.buyPro = null;
    target.buyLayout = null;
    target.mPrice = null;
    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mLine = null;
    target.mTitleBar = null;

    buyLayoutView.setOnClickListener(null);
    buyLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
