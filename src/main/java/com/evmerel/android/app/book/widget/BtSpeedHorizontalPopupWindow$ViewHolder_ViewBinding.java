/*
 * Connects a BtSpeedHorizontalPopupWindow.ViewHolder to its row view. The constructor looks up the
 * R.id.speed TextView in source and stores it in speedText, and unbind clears it again.
 */
package com.evmerel.android.app.book.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtSpeedHorizontalPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private BtSpeedHorizontalPopupWindow.ViewHolder target;

  @UiThread
  public BtSpeedHorizontalPopupWindow$ViewHolder_ViewBinding(
      BtSpeedHorizontalPopupWindow.ViewHolder target, View source) {
    this.target = target;

    target.speedText = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtSpeedHorizontalPopupWindow.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedText = null;
  }
}
