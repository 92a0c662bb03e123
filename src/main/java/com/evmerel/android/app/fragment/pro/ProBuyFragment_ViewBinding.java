/*
 * Connects ProBuyFragment's fields to views found by id under a given root view. It also sends
 * taps on the back and buy views to the fragment's back() and buy() through debouncing click
 * listeners. Each required lookup fails when the id is absent or the view has another type. unbind
 * clears the fields and listeners.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
   * Kept so that unbind can detach the back listener; buyView exists for the same reason for the
   * buy listener.
   */
  private View backView;

  private View buyView;

  @UiThread public ProBuyFragment_ViewBinding(final ProBuyFragment target, View source) {
    this.target = target;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout,
          "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
          RecyclerView.class);
    target.buyPro = Utils.findRequiredViewAsType(source, R.id.buyPro, "field 'buyPro'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    View view;
    // One view serves both as the mBack field and as the back() click target, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", ImageView.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'",
          FrameLayout.class);
    // The buy view is not stored in any fragment field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.buy_layout, "method 'buy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.buy();
      }
    });
  }

  /**
   * Works only once. A second call throws because target was already set to null. The fields are
   * cleared so the fragment holds no views after its view is gone.
   */
  @Override @CallSuper public void unbind() {
    ProBuyFragment target = this.target;
    if (target == null)    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.buyPro = null;
    target.mPrice = null;
    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mLine = null;
    target.mTitleBar = null;

    backView.setOnClickListener(null);
    backView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
