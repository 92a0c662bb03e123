/*
 * Binds CardChargeMoneyFragment's eight view fields and four click handlers (charge, know-more,
 * finish, back) from a source hierarchy, and releases them in unbind. Each required view must
 * exist with the expected type, or construction throws. unbind clears the fields and listeners and
 * can run only once.
 */
package com.evmerel.android.app.fragment.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

/**
 * It keeps the four clickable views so unbind can detach their listeners after the fragment's
 * fields are nulled.
 */
public class CardChargeMoneyFragment_ViewBinding implements Unbinder {
  private CardChargeMoneyFragment target;

  private View chargeView;

  private View knowMoreView;

  private View chargeFinishView;

  private View closeView;

  @UiThread
  public CardChargeMoneyFragment_ViewBinding(final CardChargeMoneyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not a LinearLayout, naming
    // the field in the error.
    target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_money_layout, "field 'mChargeLayout'", LinearLayout.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.fragment_card_charge_input_password, "field 'mInputPassword'", EditText.class);
    // Views that are both fields and click targets are looked up once; castView then checks the
    // type for the field.
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_charge, "field 'mCharge' and method 'charge'");
    target.mCharge = Utils.castView(view, R.id.fragment_account_btn_charge, "field 'mCharge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.charge();
      }
    });
    // The know-more view's click calls knowMore, which opens the info page.
    view = Utils.findRequiredView(source, R.id.fragment_card_charge_know_more, "field 'mKnowMore' and method 'knowMore'");
    target.mKnowMore = Utils.castView(view, R.id.fragment_card_charge_know_more, "field 'mKnowMore'", TextView.class);
    knowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.knowMore();
      }
    });
    target.mChargeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_money_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_balance, "field 'mBalance'", TextView.class);
    target.mRechargeAmount = Utils.findRequiredViewAsType(source, R.id.fragment_account_charge_recharge_amount, "field 'mRechargeAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_account_btn_finish, "field 'mChargeFinish' and method 'finish'");
    target.mChargeFinish = Utils.castView(view, R.id.fragment_account_btn_finish, "field 'mChargeFinish'", TextView.class);
    chargeFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    // The back view has no field; it is kept only so its close listener can be removed later.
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
    CardChargeMoneyFragment target = this.target;
    // Repeated unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets later code detect that the views are gone.
    target.mChargeLayout = null;
    target.mInputPassword = null;
    target.mCharge = null;
    target.mKnowMore = null;
    target.mChargeSuccessLayout = null;
    target.mBalance = null;
    target.mRechargeAmount = null;
    target.mChargeFinish = null;

    // Listeners are removed so the views no longer hold references to the fragment through the
    // anonymous classes.
    chargeView.setOnClickListener(null);
    chargeView = null;
    knowMoreView.setOnClickListener(null);
    knowMoreView = null;
    chargeFinishView.setOnClickListener(null);
    chargeFinishView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
