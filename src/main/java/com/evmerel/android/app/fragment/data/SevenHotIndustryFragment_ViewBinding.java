/*
 * Connects a SevenHotIndustryFragment to its inflated layout. The constructor finds the swipe
 * layout, list, back image and title by id and stores them in the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.evmerel.android.app.fragment.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SevenHotIndustryFragment_ViewBinding implements Unbinder {
  private SevenHotIndustryFragment target;

  /**
   * Lookups run in field order; the first missing id or wrong view type throws
   * IllegalStateException, with the quoted field name in its message.
   */
  public SevenHotIndustryFragment_ViewBinding(SevenHotIndustryFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SevenHotIndustryFragment target = this.target;
    // target is cleared before the fields, so a repeated call fails here instead of nulling them
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any later use of the fragment's view fields throws a
    // NullPointerException.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
