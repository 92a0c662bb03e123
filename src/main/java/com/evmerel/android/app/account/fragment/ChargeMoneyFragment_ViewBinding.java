/*
 * Binds only the charge_finish view in the given source, passing debounced clicks to the target's
 * finish method, and assigns no fields. unbind removes that listener and can run only once; it
 * throws if the target was already cleared.
 */
package com.evmerel.android.app.account.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class ChargeMoneyFragment_ViewBinding implements Unbinder {
  private ChargeMoneyFragment target;

  private View finishView;

  @UiThread
  public ChargeMoneyFragment_ViewBinding(final ChargeMoneyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.charge_finish, "method 'finish'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // No target fields were assigned, so only the listener and the kept view reference need
    // clearing.
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
