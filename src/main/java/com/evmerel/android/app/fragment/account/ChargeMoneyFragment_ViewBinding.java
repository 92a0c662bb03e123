/*
 * Binds ChargeMoneyFragment's nine view fields from a source hierarchy and wires the finish and
 * back clicks, then releases them in unbind. Every view is required and type-checked, so a layout
 * without one of them makes construction throw. unbind can run only once.
 */
package com.evmerel.android.app.fragment.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

/**
 * Only the two views with click handlers are kept as fields, for listener removal.
 */
public class ChargeMoneyFragment_ViewBinding implements Unbinder {
  private ChargeMoneyFragment target;

  private View finishView;

  private View closeView;

  @UiThread
  public ChargeMoneyFragment_ViewBinding(final ChargeMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mChargeMoney = Utils.findRequiredViewAsType(source, R.id.fragment_acount_charge_money, "field 'mChargeMoney'", TextView.class);
    // mCharge gets no listener here; the fragment attaches its own in onChildCreateView.
    target.mCharge = Utils.findRequiredViewAsType(source, R.id.fragment_account_btn_charge, "field 'mCharge'", TextView.class);
    target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_money_layout, "field 'mChargeLayout'", LinearLayout.class);
    target.mChargeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_money_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_balance, "field 'mBalance'", TextView.class);
    target.mRechargeAmount = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_recharge_amount, "field 'mRechargeAmount'", TextView.class);
    // The finish view is looked up once, both as the mChargeFinish field and as the finish click
    // target.
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_finish, "field 'mChargeFinish' and method 'finish'");
    target.mChargeFinish = Utils.castView(view, R.id.fragment_account_btn_finish, "field 'mChargeFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.charge_money_text_tip, "field 'mTextTip'", TextView.class);
    // The back view calls close and has no field of its own.
    view = Utils.findRequiredView(source, R.id.back, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeMoneyFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ChargeMoneyFragment's null check on mChargeMoney makes late network replies
    // return early.
    target.mRecyclerView = null;
    target.mChargeMoney = null;
    target.mCharge = null;
    target.mChargeLayout = null;
    target.mChargeSuccessLayout = null;
    target.mBalance = null;
    target.mRechargeAmount = null;
    target.mChargeFinish = null;
    target.mTextTip = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    finishView.setOnClickListener(null);
    finishView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
