/*
 * Connects IndicatorAdapter.ViewHolder to its layout: the constructor finds the image view by id
 * in source and stores it on the holder, and unbind later sets it back to null. unbind works only
 * once after binding.
 */
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstRecommendAdapter$IndicatorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FirstRecommendAdapter.IndicatorAdapter.ViewHolder target;

  @UiThread
  public FirstRecommendAdapter$IndicatorAdapter$ViewHolder_ViewBinding(
      FirstRecommendAdapter.IndicatorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter.IndicatorAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the field, so a second unbind call hits the exception above.
    this.target = null;

    target.image = null;
  }
}
