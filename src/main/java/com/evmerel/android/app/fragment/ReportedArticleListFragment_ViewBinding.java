/*
 * Wires six views from an inflated layout into fields of the fragment and clears them again. The
 * constructor looks up each view by id inside the given source view and assigns it to the matching
 * target field. unbind drops the target and sets the same fields to null, and it may run only once
 * per binding.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ReportedArticleListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the binding as cleared.
   */
  private ReportedArticleListFragment target;

  @UiThread
  public ReportedArticleListFragment_ViewBinding(ReportedArticleListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the constructor fail
    // with the quoted field name in the message.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportedArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind call hits the guard above instead
    // of running again.
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.rightImage = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
    target.listview = null;
  }
}
