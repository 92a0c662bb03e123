/*
 * Connects a TagFragment's fields and click handlers to views in an inflated layout. The
 * constructor looks up each required view, casts it to the field's type and stores it in the
 * fragment. It also routes clicks on the back and right-image views to back() and share(). unbind
 * later clears all of these so the fragment no longer holds the views.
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

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TagFragment_ViewBinding implements Unbinder {
  private TagFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View backView;

  private View rightView;

  @UiThread
  public TagFragment_ViewBinding(final TagFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of the wrong type; the quoted text
    // names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // so fast repeated taps call back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mRight' and method 'share'");
    target.mRight = Utils.castView(view, R.id.right_image, "field 'mRight'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", LinearLayout.class);
    target.mNoContentImg = Utils.findRequiredViewAsType(source, 2131362509, "field 'mNoContentImg'", ImageView.class);
    target.mNoContentText = Utils.findRequiredViewAsType(source, 2131362511, "field 'mNoContentText'", TextView.class);
    target.mAddContent = Utils.findRequiredViewAsType(source, 2131362369, "field 'mAddContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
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

    // Removing the listeners drops the anonymous classes' references to the fragment along with
    // the views.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
