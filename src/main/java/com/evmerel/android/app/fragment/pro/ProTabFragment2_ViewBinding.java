/*
 * Connects a ProTabFragment2 to the views of its inflated layout. The constructor looks up each
 * bound view by id, stores it in the fragment's field, and makes clicks on the back view call
 * target.back(). unbind clears all of these again.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProTabFragment2_ViewBinding implements Unbinder {
  private ProTabFragment2 target;

  private View backView;

  @UiThread
  public ProTabFragment2_ViewBinding(final ProTabFragment2 target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.titlebar, "field 'titlebar'", Toolbar.class);
    View view;
    // findRequiredView throws if the id is absent; the description names both the field and the
    // click method for the error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so back()
    // does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.divider, "field 'divider'", TextView.class);
  }

  /**
   * Can succeed only once. target is nulled first, so a second call throws IllegalStateException,
   * and the click listener is removed from the saved backView, so that view no longer calls back
   * into the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProTabFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.titlebar = null;
    target.back = null;
    target.title = null;
    target.divider = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
