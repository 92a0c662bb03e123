/*
 * Connects FirstRecommendAdapter.ViewHolder to its layout by id: the constructor fills title,
 * recyclerView, seeMore and mRecommend from source, and unbind sets them back to null. The feed
 * binds types 3 and 49 through these fields by setting the title text, the see-more visibility and
 * the list's adapter, so each id must exist in recommend_item_set.
 */
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter.ViewHolder target;

  @UiThread
  public FirstRecommendAdapter$ViewHolder_ViewBinding(FirstRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.mRecommend_item_set, "field 'mRecommend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Target is cleared before the fields, so unbind works once and then throws.
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
    target.mRecommend = null;
  }
}
