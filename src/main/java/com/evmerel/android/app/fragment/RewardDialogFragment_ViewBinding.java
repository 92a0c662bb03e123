/*
 * Connects the reward dialog fragment to its layout. The constructor assigns eight view fields and
 * attaches three listeners that forward one checked change and two clicks to fragment methods. The
 * three listener views are kept in private fields so unbind can detach their listeners after
 * nulling the fragment's fields. A second unbind call throws.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowTextView2;

public final class RewardDialogFragment_ViewBinding implements Unbinder {
  private RewardDialogFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View questionCoinView;

  private View payView;

  private View closeView;

  @UiThread
  public RewardDialogFragment_ViewBinding(final RewardDialogFragment target, View source) {
    this.target = target;

    View view;
    target.rewardAmount = Utils.findRequiredViewAsType(source, R.id.reward_amount, "field 'rewardAmount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.alipayRadio = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipayRadio'", AppCompatRadioButton.class);
    target.wechatPayRadio = Utils.findRequiredViewAsType(source, R.id.we_chat, "field 'wechatPayRadio'", AppCompatRadioButton.class);
    // Looked up as a plain View and then cast, because the same view both fills a field and
    // receives a listener.
    view = Utils.findRequiredView(source, R.id.question_coin, "field 'questionCoinPayRadio' and method 'questionCoinPayCheckedChange'");
    target.questionCoinPayRadio = Utils.castView(view, R.id.question_coin, "field 'questionCoinPayRadio'", AppCompatRadioButton.class);
    questionCoinView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Forwards only the new checked state. The button argument is not passed on.
        target.questionCoinPayCheckedChange(checked);
      }
    });
    target.isAnonymous = Utils.findRequiredViewAsType(source, R.id.is_anonymous, "field 'isAnonymous'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'clickCharge'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", ShadowTextView2.class);
    payView = view;
    // The debouncing listener drops clicks that arrive while an earlier one is still pending, so
    // taps landing together do not call clickCharge twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCharge();
      }
    });
    target.bottomInstructionTwo = Utils.findRequiredViewAsType(source, R.id.bottom_instruction_two, "field 'bottomInstructionTwo'", TextView.class);
    // The close button has no field in the fragment. It is found only to attach the clickClose
    // handler.
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    RewardDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated call fails at the guard above.
    this.target = null;

    target.rewardAmount = null;
    target.recyclerView = null;
    target.alipayRadio = null;
    target.wechatPayRadio = null;
    target.questionCoinPayRadio = null;
    target.isAnonymous = null;
    target.pay = null;
    target.bottomInstructionTwo = null;

    ((CompoundButton) questionCoinView).setOnCheckedChangeListener(null);
    questionCoinView = null;
    // Each listener is removed before its view reference is dropped. The anonymous listeners hold
    // the fragment and would otherwise keep calling into it after unbinding.
    payView.setOnClickListener(null);
    payView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
