/*
 * Connects a RewardListFragment to the views of its inflated layout. The constructor finds the
 * count text, the list and the swipe-refresh container by id and stores them in the fragment's
 * fields, then makes the close view call the fragment's close method. unbind undoes all of this
 * and works only once.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class RewardListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RewardListFragment target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View closeView;

  @UiThread
  public RewardListFragment_ViewBinding(final RewardListFragment target, View source) {
    this.target = target;

    View view;
    target.mNumberOfRewards = Utils.findRequiredViewAsType(source, R.id.number_of_rewards, "field 'mNumberOfRewards'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // A required lookup throws if the id is missing from source, so the layout must contain every
    // id used here.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    // The debouncing listener filters out clicks that arrive in quick succession, so close is not
    // fired twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberOfRewards = null;
    target.mRecyclerview = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
