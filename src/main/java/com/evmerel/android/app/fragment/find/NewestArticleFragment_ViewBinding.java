/*
 * Connects NewestArticleFragment's view fields and its back() handler to the views of an inflated
 * layout, then removes those links in unbind. The constructor looks up each required id in source,
 * casts it to the field's type and puts a debouncing click listener on R.id.back that calls
 * target.back(). unbind nulls the fields, removes the listener and may run only once.
 */
package com.evmerel.android.app.fragment.find;

import android.view.View;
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

public class NewestArticleFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  private NewestArticleFragment target;

  /**
   * Kept so unbind can remove the click listener from this exact view.
   */
  private View backView;

  @UiThread
  public NewestArticleFragment_ViewBinding(final NewestArticleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mNoContentLinear'", NestedScrollView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyOrNetErrorView.class);
    // The back view has no field of its own, only a click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewestArticleFragment target = this.target;
    // A second call to unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mNoContentLinear = null;
    target.mEmptyLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
