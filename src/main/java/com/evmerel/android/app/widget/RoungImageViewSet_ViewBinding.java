/*
 * Fills and clears the five avatar fields of a RoungImageViewSet by looking up each id in a source
 * view. The constructor assigns all five fields, and unbind nulls them along with the stored
 * target, so each instance can be unbound once.
 */
package com.evmerel.android.app.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class RoungImageViewSet_ViewBinding implements Unbinder {
  private RoungImageViewSet target;

  @UiThread
  public RoungImageViewSet_ViewBinding(RoungImageViewSet target) {
    // Uses the target view itself as the place to search for the ids.
    this(target, target);
  }

  @UiThread
  public RoungImageViewSet_ViewBinding(RoungImageViewSet target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or when the view found is not a
    // RoundImageView.
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", RoundImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", RoundImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", RoundImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", RoundImageView.class);
    target.avatar5 = Utils.findRequiredViewAsType(source, R.id.avatar5, "field 'avatar5'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoungImageViewSet target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.avatar5 = null;
  }
}
