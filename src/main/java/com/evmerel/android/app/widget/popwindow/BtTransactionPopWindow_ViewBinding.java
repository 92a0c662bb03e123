/*
 * Finds the pay time view, the order number view and the cancel image of a BtTransactionPopWindow
 * inside the given view and stores them in its fields, throwing if any of them is missing or of
 * another type. unbind nulls these fields and throws if the bindings were already cleared.
 */
package com.evmerel.android.app.widget.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtTransactionPopWindow_ViewBinding implements Unbinder {
  private BtTransactionPopWindow target;

  @UiThread
  public BtTransactionPopWindow_ViewBinding(BtTransactionPopWindow target, View source) {
    this.target = target;

    target.mPayTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'mPayTime'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    // The view with id iv_cancel is bound as mCancel, the icon whose click dismisses the popup.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'mCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtTransactionPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayTime = null;
    target.mOrderNum = null;
    target.mCancel = null;
  }
}
