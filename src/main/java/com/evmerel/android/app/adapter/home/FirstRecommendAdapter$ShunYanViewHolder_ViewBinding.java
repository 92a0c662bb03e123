/*
 * Connects ShunYanViewHolder to its layout: the constructor finds the content, time and see-more
 * text views in source by id and assigns them to the holder, and unbind drops all three. The
 * lookup fails at once if a view is missing or has another type, so the layout must contain each
 * id.
 */
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstRecommendAdapter$ShunYanViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter.ShunYanViewHolder target;

  @UiThread
  public FirstRecommendAdapter$ShunYanViewHolder_ViewBinding(
      FirstRecommendAdapter.ShunYanViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter.ShunYanViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields makes any repeated unbind throw.
    this.target = null;

    target.content = null;
    target.time = null;
    target.seeMore = null;
  }
}
