/*
 * Connects SearchResultGridFragment to its inflated layout. The constructor looks up each view by
 * id and stores it in the fragment's fields. It also sends taps on the newest and relevancy tabs
 * to clickNewest and clickRelevancy. unbind reverses this by nulling those fields and removing
 * both listeners, and it may run only once per binding.
 */
package com.evmerel.android.app.search.fragment;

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

public class SearchResultGridFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private SearchResultGridFragment target;

  /**
   * Kept only so unbind can detach this tab's click listener.
   */
  private View newestView;

  private View relevancyView;

  @UiThread
  public SearchResultGridFragment_ViewBinding(final SearchResultGridFragment target, View source) {
    this.target = target;

    // Each required lookup fails at once, naming the quoted field, if the layout lacks the id or
    // holds a different view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.idNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_layout, "field 'idNoContentLinear'", NestedScrollView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyOrNetErrorView.class);
    View view;
    // The tabs use a separate lookup and cast, because each view serves as both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.newest, "field 'newest' and method 'clickNewest'");
    target.newest = Utils.castView(view, R.id.newest, "field 'newest'", TextView.class);
    newestView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, which limits repeated sort
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewest( );
      }
    });
    view = Utils.findRequiredView(source, R.id.relevancy, "field 'relevancy' and method 'clickRelevancy'");
    target.relevancy = Utils.castView(view, R.id.relevancy, "field 'relevancy'", TextView.class);
    relevancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRelevancy( );
      }
    });
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultGridFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.idNoContentLinear = null;
    target.emptyLayout = null;
    target.newest = null;
    target.relevancy = null;
    target.total = null;

    // Removing the listeners stops the tab views from holding the fragment through the anonymous
    // click classes.
    newestView.setOnClickListener(null);
    newestView = null;
    relevancyView.setOnClickListener(null);
    relevancyView = null;
  }
}
