/*
 * Connects a BtSpeedPopupWindow.ViewHolder to its row view. The constructor finds the
 * R.id.audio_radio radio button in source and stores it in checkBox, and unbind clears it again.
 */
package com.evmerel.android.app.book.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtSpeedPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private BtSpeedPopupWindow.ViewHolder target;

  @UiThread
  public BtSpeedPopupWindow$ViewHolder_ViewBinding(BtSpeedPopupWindow.ViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.audio_radio, "field 'checkBox'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtSpeedPopupWindow.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
