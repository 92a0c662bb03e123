/*
 * Binds the fragment_card_charge_money layout, a LinearLayout root with nine required children,
 * including an EditText and a ShadowTextView2. bind looks each child up once, in a fixed order. It
 * then either builds the binding with all nine or throws naming the first id it could not find.
 * Both inflate overloads only inflate the layout and hand the root to bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowTextView2;

public final class FragmentCardChargeMoneyBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the very view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowTextView2 charge;

  @NonNull
  public final TextView chargeFinish;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView idBalance;

  @NonNull
  public final LinearLayout idChargeLayout;

  @NonNull
  public final LinearLayout idChargeSuccessLayout;

  @NonNull
  public final EditText idInputPassword;

  @NonNull
  public final TextView idKnowMore;

  @NonNull
  public final TextView rechargeAmount;

  /**
   * Invoked only from bind once all nine lookups have succeeded, so every public field is
   * non-null.
   */
  private FragmentCardChargeMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowTextView2 charge, @NonNull TextView chargeFinish, @NonNull ImageView close,
      @NonNull TextView idBalance, @NonNull LinearLayout idChargeLayout,
      @NonNull LinearLayout idChargeSuccessLayout, @NonNull EditText idInputPassword,
      @NonNull TextView idKnowMore, @NonNull TextView rechargeAmount) {
    this.rootView = rootView;
    this.charge = charge;
    this.chargeFinish = chargeFinish;
    this.close = close;
    this.idBalance = idBalance;
    this.idChargeLayout = idChargeLayout;
    this.idChargeSuccessLayout = idChargeSuccessLayout;
    this.idInputPassword = idInputPassword;
    this.idKnowMore = idKnowMore;
    this.rechargeAmount = rechargeAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardChargeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and its layout params are not
    // resolved for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardChargeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to inflate with attach false so its layout params apply, and addView attaches
    // only when asked. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_card_charge_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardChargeMoneyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.charge;
      // The local's declared type fixes the cast. If the view with this id exists but is not a
      // ShadowTextView2, the assignment throws ClassCastException instead of taking the missing-id
      // path.
      ShadowTextView2 charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.charge_finish;
      TextView chargeFinish = ViewBindings.findChildViewById(rootView, id);
      if (chargeFinish == null) {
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

      id = R.id.id_input_password;
      EditText idInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (idInputPassword == null) {
        break missingId;
      }

      id = R.id.id_know_more;
      TextView idKnowMore = ViewBindings.findChildViewById(rootView, id);
      if (idKnowMore == null) {
        break missingId;
      }

      id = R.id.recharge_amount;
      TextView rechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmount == null) {
        break missingId;
      }

      // A layout whose root is not a LinearLayout fails at this cast, even though every child was
      // found.
      return new FragmentCardChargeMoneyBinding((LinearLayout) rootView, charge, chargeFinish,
          close, idBalance, idChargeLayout, idChargeSuccessLayout, idInputPassword, idKnowMore,
          rechargeAmount);
    }
    // id holds the first missing id at this point. For example, with id_balance and
    // recharge_amount both absent, the message names id_balance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
