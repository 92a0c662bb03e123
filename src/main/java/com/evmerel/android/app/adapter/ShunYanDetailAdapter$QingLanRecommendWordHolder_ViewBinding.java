/*
 * Connects a recommend-word row holder to the views inside its row layout and later detaches them.
 * The constructor fills all four view fields of the target from the source view, and unbind nulls
 * them again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShunYanDetailAdapter$QingLanRecommendWordHolder_ViewBinding implements Unbinder {
  private ShunYanDetailAdapter.QingLanRecommendWordHolder target;

  @UiThread
  public ShunYanDetailAdapter$QingLanRecommendWordHolder_ViewBinding(ShunYanDetailAdapter.QingLanRecommendWordHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has the wrong type, so a
    // layout lacking any of these views fails at construction.
    target.headerGroup = Utils.findRequiredViewAsType(source, 2131362326, "field 'headerGroup'", Group.class);
    target.headerLine = Utils.findRequiredView(source, 2131362328, "field 'headerLine'");
    target.wordTitle = Utils.findRequiredViewAsType(source, 2131363443, "field 'wordTitle'", TextView.class);
    target.wordTime = Utils.findRequiredViewAsType(source, 2131363442, "field 'wordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShunYanDetailAdapter.QingLanRecommendWordHolder target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerGroup = null;
    target.headerLine = null;
    target.wordTitle = null;
    target.wordTime = null;
  }
}
