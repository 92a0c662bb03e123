/*
 * Connects VerticalViewHolder to its layout: the constructor looks up the title, list and see-more
 * views by id in source and stores them in the holder's m-prefixed fields, and unbind clears them.
 * The holder sets up its list with the course adapter right after this lookup, so the recyclerview
 * id must resolve.
 */
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstRecommendAdapter$VerticalViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter.VerticalViewHolder target;

  @UiThread
  public FirstRecommendAdapter$VerticalViewHolder_ViewBinding(
      FirstRecommendAdapter.VerticalViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSeeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'mSeeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter.VerticalViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A second unbind throws, because target is already null by then.
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSeeMore = null;
  }
}
