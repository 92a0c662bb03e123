/*
 * Binds the fragment_charge_money layout, a LinearLayout root with fourteen required children:
 * layouts, image views, text views and a BaseRecyclerView. bind resolves them once, in
 * alphabetical order of their ids, and passes them to the private constructor in that same order.
 * If any is absent it throws a NullPointerException naming the first missing id. Both inflate
 * overloads inflate the layout and hand its root to bind, so every path to an instance goes
 * through bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentChargeMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView alipaySelect;

  @NonNull
  public final TextView charge;

  @NonNull
  public final TextView chargeFinish;

  @NonNull
  public final TextView chargeMoney;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView idBalance;

  @NonNull
  public final LinearLayout idChargeLayout;

  @NonNull
  public final LinearLayout idChargeSuccessLayout;

  @NonNull
  public final TextView idTextTip;

  @NonNull
  public final TextView rechargeAmount;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final ImageView wechatSelect;

  /**
   * Parameters follow the same alphabetical id order as the lookups in bind. Several share a type,
   * such as the TextViews charge, chargeFinish, chargeMoney and idBalance. Reordering them would
   * still compile but would silently swap fields.
   */
  private FragmentChargeMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alipayLayout, @NonNull ImageView alipaySelect, @NonNull TextView charge,
      @NonNull TextView chargeFinish, @NonNull TextView chargeMoney, @NonNull ImageView close,
      @NonNull TextView idBalance, @NonNull LinearLayout idChargeLayout,
      @NonNull LinearLayout idChargeSuccessLayout, @NonNull TextView idTextTip,
      @NonNull TextView rechargeAmount, @NonNull BaseRecyclerView recyclerview,
      @NonNull LinearLayout wechatLayout, @NonNull ImageView wechatSelect) {
    // Each field is stored exactly as found; the object holds references only and has no other
    // state.
    this.rootView = rootView;
    this.alipayLayout = alipayLayout;
    this.alipaySelect = alipaySelect;
    this.charge = charge;
    this.chargeFinish = chargeFinish;
    this.chargeMoney = chargeMoney;
    this.close = close;
    this.idBalance = idBalance;
    this.idChargeLayout = idChargeLayout;
    this.idChargeSuccessLayout = idChargeSuccessLayout;
    this.idTextTip = idTextTip;
    this.rechargeAmount = rechargeAmount;
    this.recyclerview = recyclerview;
    this.wechatLayout = wechatLayout;
    this.wechatSelect = wechatSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with layout params not resolved for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches; addView does it below when asked. attachToParent true with a null
    // parent therefore throws there.
    View root = inflater.inflate(R.layout.fragment_charge_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeMoneyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.alipay_layout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_select;
      ImageView alipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.charge;
      // charge is cast to TextView here, while the card charge binding casts its charge to
      // ShadowTextView2. Each binding casts to its own layout's view type.
      TextView charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.charge_finish;
      TextView chargeFinish = ViewBindings.findChildViewById(rootView, id);
      if (chargeFinish == null) {
        break missingId;
      }

      id = R.id.charge_money;
      TextView chargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (chargeMoney == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.id_balance;
      TextView idBalance = ViewBindings.findChildViewById(rootView, id);
      if (idBalance == null) {
        break missingId;
      }

      id = R.id.id_charge_layout;
      LinearLayout idChargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (idChargeLayout == null) {
        break missingId;
      }

      id = R.id.id_charge_success_layout;
      LinearLayout idChargeSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (idChargeSuccessLayout == null) {
        break missingId;
      }

      id = R.id.id_text_tip;
      TextView idTextTip = ViewBindings.findChildViewById(rootView, id);
      if (idTextTip == null) {
        break missingId;
      }

      id = R.id.recharge_amount;
      TextView rechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmount == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // If the view with this id is not a BaseRecyclerView, the assignment throws
      // ClassCastException rather than taking the missing-id path.
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_select;
      ImageView wechatSelect = ViewBindings.findChildViewById(rootView, id);
      if (wechatSelect == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentChargeMoneyBinding((LinearLayout) rootView, alipayLayout, alipaySelect,
          charge, chargeFinish, chargeMoney, close, idBalance, idChargeLayout,
          idChargeSuccessLayout, idTextTip, rechargeAmount, recyclerview, wechatLayout,
          wechatSelect);
    }
    // For example, with wechat_select the only absent child, thirteen lookups succeed before the
    // break and the message names wechat_select.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
