/*
 * Binds the two text fields of TMoneyTopViewHolder and sends taps on two further views to the
 * holder's lookLevelDetail and creditCharge methods. The tapped views are kept in fields so that
 * unbind can remove their listeners. Unbind runs once: it nulls target first and throws if called
 * again.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CreditsAdapter$TMoneyTopViewHolder_ViewBinding implements Unbinder {
  private CreditsAdapter.TMoneyTopViewHolder target;

  /**
   * Kept only so unbind can remove the click listener; it is not a holder field.
   */
  private View lookLevelDetailView;

  private View creditChargeView;

  @UiThread
  public CreditsAdapter$TMoneyTopViewHolder_ViewBinding(final CreditsAdapter.TMoneyTopViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.wealthNow = Utils.findRequiredViewAsType(source, R.id.wealth_now, "field 'wealthNow'", TextView.class);
    target.levelNow = Utils.findRequiredViewAsType(source, R.id.level_now, "field 'levelNow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.look_level_detail, "method 'lookLevelDetail'");
    lookLevelDetailView = view;
    // DebouncingOnClickListener lets repeated fast taps through as a single call, so
    // lookLevelDetail does not open its fragment twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lookLevelDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_charge, "method 'creditCharge'");
    creditChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.creditCharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditsAdapter.TMoneyTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wealthNow = null;
    target.levelNow = null;

    // Listeners are cleared before the views are dropped, so the anonymous listeners no longer
    // hold the holder through the captured target.
    lookLevelDetailView.setOnClickListener(null);
    lookLevelDetailView = null;
    creditChargeView.setOnClickListener(null);
    creditChargeView = null;
  }
}
