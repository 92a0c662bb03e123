/*
 * Attaches the price tile holder's container, price text and tick view to views looked up by id in
 * the given row, and clears them on unbind.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.TickView;
import com.evmerel.android.app.R;

public class ChargeMoneyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChargeMoneyAdapter.ViewHolder target;

  /**
   * Each lookup throws if its id is absent from source or the found view is not the requested
   * class, such as TickView for mImg, and the error names the quoted field.
   */
  @UiThread
  public ChargeMoneyAdapter$ViewHolder_ViewBinding(ChargeMoneyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mText = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.text, "field 'mText'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", TickView.class);
  }

  /**
   * Target is cleared on the first call, so calling unbind again throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChargeMoneyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mText = null;
    target.mImg = null;
  }
}
