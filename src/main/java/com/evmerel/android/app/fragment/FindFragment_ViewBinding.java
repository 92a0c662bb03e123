/*
 * Binds FindFragment's refresh layout, list and search bar, and routes clicks on the search bar to
 * its junmSearch method. The binding also keeps the search bar view so that unbind can detach the
 * listener as well as null the fragment's fields.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept apart from target.mSearchBar because unbind still needs the view after clearing the
   * fragment's field.
   */
  private View searchBarView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar' and method 'junmSearch'");
    target.mSearchBar = Utils.castView(view, R.id.search_bar, "field 'mSearchBar'", LinearLayout.class);
    searchBarView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.junmSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchBar = null;

    // Removing the listener stops a later click from calling into a fragment whose fields are
    // already null.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
  }
}
