/*
 * Generated binder that looks up the five row views of a FirstTopRecommendAdapter.ViewHolder by id
 * and assigns them to its fields, then sets them back to null on unbind.
 */
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstTopRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstTopRecommendAdapter.ViewHolder target;

  @UiThread
  public FirstTopRecommendAdapter$ViewHolder_ViewBinding(FirstTopRecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstTopRecommendAdapter.ViewHolder target = this.target;
    // A second unbind on the same binder throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mask = null;
    target.title = null;
    target.playIcon = null;
    target.duration = null;
  }
}
