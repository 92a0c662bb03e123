/*
 * Connects ProTopRecommendImageList's four card fields to views inside a given layout and clears
 * them again. The constructor looks each view up by id and type. unbind nulls the fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProTopRecommendImageList_ViewBinding implements Unbinder {
  private ProTopRecommendImageList target;

  @UiThread
  public ProTopRecommendImageList_ViewBinding(ProTopRecommendImageList target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view has a different type,
    // and the message names the field.
    target.mReportImage = Utils.findRequiredViewAsType(source, 2131362548, "field 'mReportImage'", ImageView.class);
    target.mReportTitle = Utils.findRequiredViewAsType(source, 2131362549, "field 'mReportTitle'", TextView.class);
    target.mGeneralPrice = Utils.findRequiredViewAsType(source, 2131362441, "field 'mGeneralPrice'", TextView.class);
    target.mProPrice = Utils.findRequiredViewAsType(source, 2131362536, "field 'mProPrice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProTopRecommendImageList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportImage = null;
    target.mReportTitle = null;
    target.mGeneralPrice = null;
    target.mProPrice = null;
  }
}
