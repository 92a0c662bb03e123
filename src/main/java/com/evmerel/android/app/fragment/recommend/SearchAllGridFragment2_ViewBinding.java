/*
 * Finds a SearchAllGridFragment2's title, list and swipe-refresh views in the given root and
 * stores them in its fields, then routes clicks on the back view to the fragment's onClick. Each
 * lookup is required, so the layout must hold every id with a matching view type or the
 * constructor throws. unbind nulls those fields and detaches the click listener, and it may run
 * only once.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchAllGridFragment2_ViewBinding implements Unbinder {
  private SearchAllGridFragment2 target;

  /**
   * The fragment has no field for the back view, so it is kept here for unbind to remove its
   * listener.
   */
  private View backView;

  @UiThread
  public SearchAllGridFragment2_ViewBinding(final SearchAllGridFragment2 target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllGridFragment2 target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
