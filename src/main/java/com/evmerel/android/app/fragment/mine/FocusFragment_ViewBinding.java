/*
 * Connects FocusFragment's annotated view fields to views in the inflated layout and sends clicks
 * on the back view to target.back() through a debouncing listener. If a required view is missing
 * or has the wrong type, findRequiredView and castView throw, naming the field in the message.
 * unbind undoes all of this once: it clears each field and detaches the click listener.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FocusFragment_ViewBinding implements Unbinder {
  private FocusFragment target;

  private View backView;

  @UiThread
  public FocusFragment_ViewBinding(final FocusFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // One lookup serves both the mBack field and the back() click, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    // The reference is kept here because unbind clears target.mBack but still has to remove the
    // listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, R.id.no_content_img, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, R.id.no_content_text, "field 'mNoContentText'", TextView.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'mAddContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mRight = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoContentLinear = null;
    target.mNoContentImg = null;
    target.mNoContentText = null;
    target.mAddContent = null;

    // Removing the listener stops the view from holding the old fragment through the click
    // callback.
    backView.setOnClickListener(null);
    backView = null;
  }
}
