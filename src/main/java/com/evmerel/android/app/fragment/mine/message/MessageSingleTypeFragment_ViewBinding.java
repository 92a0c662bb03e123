/*
 * Finds each required view of a message fragment inside the inflated root view, stores it in the
 * matching fragment field, and routes clicks on the back view to the fragment's back() method. The
 * constructor must run on the UI thread after the layout exists. unbind() then clears every field
 * and the click listener. It works only once, because it nulls the target first and throws on any
 * later call.
 */
package com.evmerel.android.app.fragment.mine.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public class MessageSingleTypeFragment_ViewBinding implements Unbinder {
  private MessageSingleTypeFragment fragment;

  /**
   * Holds the back view only so unbind() can remove its listener. The fragment's own mBack field
   * is cleared separately.
   */
  private View backView;

  @UiThread
  public MessageSingleTypeFragment_ViewBinding(final MessageSingleTypeFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    fragment.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // A single lookup serves both the mBack field and the back() click handler, so the description
    // text names both. A missing view fails with that text.
    View view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    fragment.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
            public void doClick(View p0) {
        fragment.back();
      }
    });
    fragment.mRight = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRight'", ImageView.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    fragment.noContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'noContentLinear'", NestedScrollView.class);
    fragment.mEmtpyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmtpyLayout'", EmptyOrNetErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageSingleTypeFragment target = fragment;
    // A second unbind() throws instead of silently doing nothing, because the target was set to
    // null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mTitle = null;
    target.mTitleBar = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.noContentLinear = null;
    target.mEmtpyLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
