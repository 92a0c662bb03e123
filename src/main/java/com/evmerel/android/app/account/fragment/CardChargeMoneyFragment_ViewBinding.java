/*
 * Binds CardChargeMoneyFragment's layout. The constructor finds each required view, assigns the
 * eight annotated fields, and attaches debouncing click listeners that call charge, knowMore,
 * finish and close. The four clickable views are kept in fields so unbind can clear their
 * listeners. unbind nulls the target and every bound field, and it throws if called a second time.
 */
package com.evmerel.android.app.account.fragment;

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

public class CardChargeMoneyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding has been released.
     */
    private CardChargeMoneyFragment target;

    private View chargeView;

    private View knowMoreView;

    private View chargeFinishView;

    private View closeView;

    @UiThread
    public CardChargeMoneyFragment_ViewBinding(final CardChargeMoneyFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step for fields that have no click
        // handler. It throws with the description text if the view is missing or of the wrong
        // type.
        target.mChargeLayout = Utils.findRequiredViewAsType(source, R.id.id_charge_layout, "field 'mChargeLayout'", LinearLayout.class);
        target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.id_input_password, "field 'mInputPassword'", EditText.class);
        // A view that has both a field and a click method is looked up once, then cast for the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.charge, "field 'mCharge' and method 'charge'");
        target.mCharge = Utils.castView(view, R.id.charge, "field 'mCharge'", TextView.class);
        chargeView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // does not call charge and send the card password twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.charge();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_know_more, "field 'mKnowMore' and method 'knowMore'");
        target.mKnowMore = Utils.castView(view, R.id.id_know_more, "field 'mKnowMore'", TextView.class);
        knowMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.knowMore();
            }
        });
        target.mChargeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.id_charge_success_layout, "field 'mChargeSuccessLayout'", LinearLayout.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.id_balance, "field 'mBalance'", TextView.class);
        target.mRechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.charge_finish, "field 'mChargeFinish' and method 'finish'");
        target.mChargeFinish = Utils.castView(view, R.id.charge_finish, "field 'mChargeFinish'", TextView.class);
        chargeFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        // close has no field, so only the view reference needed for unbinding is kept.
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets go of the views, so the fragment no longer holds the old layout
        // once its view is gone.
        target.mChargeLayout = null;
        target.mInputPassword = null;
        target.mCharge = null;
        target.mKnowMore = null;
        target.mChargeSuccessLayout = null;
        target.mBalance = null;
        target.mRechargeAmount = null;
        target.mChargeFinish = null;

        // Each listener is removed because it holds the target reference captured in the
        // constructor.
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
