/*
 * Binds and releases the three views of FindTagRecommendAdapter.ViewHolder under ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in the item view and fails at once
 * if a view is missing or has the wrong type. unbind sets the same fields to null and can run only
 * once.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

/**
 * desc   : Tag item View
 */

public class FindTagRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindTagRecommendAdapter.ViewHolder target;

  @UiThread
  public FindTagRecommendAdapter$ViewHolder_ViewBinding(FindTagRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception that names the quoted field when the id is missing or the view has
    // another type.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RoundConstraintLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTagRecommendAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.image = null;
    target.tag = null;
  }
}
