/*
 * Connects AuthorVideoFragment's view fields, including the title text view, to views in its
 * inflated layout and sends clicks on the back view to back. All lookups happen in the
 * constructor; unbind reverses them exactly once, after which the fragment's mSwipeRefresh null
 * checks see the view as gone.
 */
package com.evmerel.android.app.fragment.mine.author.old;

import android.view.View;
import android.widget.LinearLayout;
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

public class AuthorVideoFragment_ViewBinding implements Unbinder {
  private AuthorVideoFragment target;

  private View backView;

  @UiThread
  public AuthorVideoFragment_ViewBinding(final AuthorVideoFragment target, View source) {
    this.target = target;

    // Every id here must exist in the inflated layout with a compatible type, or construction
    // throws an error naming the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'mAddContent'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops clicks that follow too quickly, so one tap calls back once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorVideoFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNoContentLinear = null;
    target.mAddContent = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.titleBar = null;

    // Detaching the listener stops the old back view from calling into the fragment after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
