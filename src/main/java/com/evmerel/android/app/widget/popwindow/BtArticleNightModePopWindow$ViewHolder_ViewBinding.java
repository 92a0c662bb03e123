/*
 * Fills the checkBox field of a BtArticleNightModePopWindow.ViewHolder with the radio button whose
 * id is checkbox, found inside the given view, and clears that field again on unbind. The lookup
 * throws if that view is missing or is not an AppCompatRadioButton.
 */
package com.evmerel.android.app.widget.popwindow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtArticleNightModePopWindow$ViewHolder_ViewBinding implements Unbinder {
  private BtArticleNightModePopWindow.ViewHolder target;

  @UiThread
  public BtArticleNightModePopWindow$ViewHolder_ViewBinding(BtArticleNightModePopWindow.ViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtArticleNightModePopWindow.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
