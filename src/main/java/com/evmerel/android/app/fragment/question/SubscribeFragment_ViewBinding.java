/*
 * Binds SubscribeFragment's logged-out layout, empty-state views, refresh layout and list to its
 * fields, and sends clicks on the login-now view to loginNow(). unbind nulls those fields and
 * detaches the click listener, and it can run only once per binding.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  private View loginNowView;

  public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, naming the field or method from
    // its description string.
    target.mUnLoginLayout = Utils.findRequiredViewAsType(source, R.id.id_unlogin_layout, "field 'mUnLoginLayout'", LinearLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The top line is kept as a plain View, so no type is checked for it.
    target.mRecyclerTopLine = Utils.findRequiredView(source, R.id.id_recycler_top_line, "field 'mRecyclerTopLine'");
    // This view has no field on the fragment; it is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.id_login_now, "method 'loginNow'");
    loginNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginNow();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeFragment target = this.target;
    // Throws on a repeated unbind, since target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnLoginLayout = null;
    target.mNoContentLinear = null;
    target.mAddContent = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mRecyclerTopLine = null;

    loginNowView.setOnClickListener(null);
    loginNowView = null;
  }
}
