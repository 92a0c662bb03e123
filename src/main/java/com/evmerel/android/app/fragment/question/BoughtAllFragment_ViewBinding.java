/*
 * Binds BoughtAllFragment's nine view fields from the inflated layout and sends taps on the
 * login-now view to loginNow. Every lookup is required, so a layout lacking any of these ids fails
 * at bind time. unbind clears the fields and that one listener, and throws if called a second
 * time.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BoughtAllFragment_ViewBinding implements Unbinder {
  private BoughtAllFragment target;

  /**
   * The fragment has no field for the login-now view, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View viewLoginNow;

  @UiThread
  public BoughtAllFragment_ViewBinding(final BoughtAllFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view is not of the given
    // class, naming the field in the message.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mUnLoginLayout = Utils.findRequiredViewAsType(source, R.id.unLogin_layout, "field 'mUnLoginLayout'", LinearLayout.class);
    target.mUnLoginImg = Utils.findRequiredViewAsType(source, R.id.unLogin_img, "field 'mUnLoginImg'", ImageView.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.no_content_text, "field 'mNoContentText'", TextView.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.add_buy_text, "field 'mAddContent'", TextView.class);
    // The top divider is bound as a plain View, so no type check is made.
    target.mRecyclerTopLine = Utils.findRequiredView(source, R.id.recycler_top_line, "field 'mRecyclerTopLine'");
    // The description names only the method because no fragment field holds this view.
    view = Utils.findRequiredView(source, R.id.login_now, "method 'loginNow'");
    viewLoginNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginNow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoughtAllFragment target = this.target;
    // The null check makes a second unbind throw rather than silently repeat the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.mUnLoginLayout = null;
    target.mUnLoginImg = null;
    target.mNoContentLinear = null;
    target.mNoContentText = null;
    target.mNoContentImg = null;
    target.mAddContent = null;
    target.mRecyclerTopLine = null;

    // The listener captured target; removing it keeps a late tap from calling loginNow on an
    // unbound fragment.
    viewLoginNow.setOnClickListener(null);
    viewLoginNow = null;
  }
}
