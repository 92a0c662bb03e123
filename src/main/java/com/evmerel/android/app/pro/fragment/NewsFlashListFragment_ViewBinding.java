/*
 * Looks up the fragment's six view fields by id and sends clicks on the back view to back();
 * unbind sets the fields to null and removes that click listener. The required lookups throw if an
 * id is missing or the view has the wrong type.
 */
package com.evmerel.android.app.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NewsFlashListFragment_ViewBinding implements Unbinder {
  private NewsFlashListFragment target;

  /**
   * Kept so that unbind can remove the click listener it sets on this view.
   */
  private View backView;

  @UiThread
  public NewsFlashListFragment_ViewBinding(final NewsFlashListFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    // The view is found once, then cast for the field, so the same view is used for both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so back() is not run several
    // times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFlashListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;

    // Removing the listener drops its reference to the fragment, which was captured when the
    // listener was created.
    backView.setOnClickListener(null);
    backView = null;
  }
}
