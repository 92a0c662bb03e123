/*
 * Looks up the four views bound in ViewPagerListFragment under the given source view and assigns
 * them to its fields, then nulls them in unbind. Every lookup is required, so a missing or
 * mistyped id fails when binding.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ViewPagerListFragment_ViewBinding implements Unbinder {
  private ViewPagerListFragment target;

  @UiThread
  public ViewPagerListFragment_ViewBinding(ViewPagerListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or is not of the named type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerListFragment target = this.target;
    // Guards against a second unbind, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.titleBar = null;
    target.title = null;
  }
}
