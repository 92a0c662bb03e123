/*
 * Looks up the fragment's four views by id in the inflated layout and assigns them to its fields.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind nulls
 * those fields and the stored target so the views can be released.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.evmerel.android.app.base.LoadingView;

public class MyCollectNoteChildFragment_ViewBinding implements Unbinder {
  private MyCollectNoteChildFragment target;

  @UiThread
  public MyCollectNoteChildFragment_ViewBinding(MyCollectNoteChildFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadingView'", LoadingView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyOrNetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectNoteChildFragment target = this.target;
    // A second unbind call finds target already null and throws, so unbinding can happen only once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoadingView = null;
    target.emptyLayout = null;
  }
}
