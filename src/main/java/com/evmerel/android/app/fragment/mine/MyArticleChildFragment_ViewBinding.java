/*
 * Fills the six view fields of a MyArticleChildFragment from an inflated view and clears them
 * again in unbind(). No click handlers are wired, so unbinding only nulls fields.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class MyArticleChildFragment_ViewBinding implements Unbinder {
  private MyArticleChildFragment target;

  @UiThread
  public MyArticleChildFragment_ViewBinding(MyArticleChildFragment target, View source) {
    this.target = target;

    // Each lookup is required, and a missing id or a view of another class throws at bind time
    // with the field named in the message. The layout must hold the list, the refresh layout and
    // every empty-state view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
    target.mAddText = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyArticleChildFragment target = this.target;
    // The first call nulls target, so any later call throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that touches them after
    // unbind throws NullPointerException.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoContentLinear = null;
    target.mNoContentImg = null;
    target.mNoContentText = null;
    target.mAddText = null;
  }
}
