/*
 * Binds the pay-order layout to typed references for its payment-method rows and their selection
 * icons, the goods name, amount, balance and charge texts, and the pay and close controls. The
 * inflate methods build the fragment_pay_order tree and pass its root to bind. bind resolves each
 * child by ID in a fixed order and throws as soon as one is absent. The resulting object only
 * holds the views it found, and its root must be a RelativeLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentPayOrderBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view that bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final ImageView alipaySelect;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView balanceSelect;

  @NonNull
  public final TextView charge;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView goodsName;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final TextView reminder;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final ImageView wechatSelect;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so the annotated
   * fields hold real views.
   */
  private FragmentPayOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout alipayLayout, @NonNull ImageView alipaySelect,
      @NonNull TextView balance, @NonNull ImageView balanceSelect, @NonNull TextView charge,
      @NonNull ImageView close, @NonNull LinearLayout containerLayout,
      @NonNull TextView goodsName, @NonNull TextView pageTitle, @NonNull TextView payNow,
      @NonNull TextView paymentAmount, @NonNull TextView reminder,
      @NonNull LinearLayout walletLayout, @NonNull LinearLayout wechatLayout,
      @NonNull ImageView wechatSelect) {
    this.rootView = rootView;
    this.alipayLayout = alipayLayout;
    this.alipaySelect = alipaySelect;
    this.balance = balance;
    this.balanceSelect = balanceSelect;
    this.charge = charge;
    this.close = close;
    this.containerLayout = containerLayout;
    this.goodsName = goodsName;
    this.pageTitle = pageTitle;
    this.payNow = payNow;
    this.paymentAmount = paymentAmount;
    this.reminder = reminder;
    this.walletLayout = walletLayout;
    this.wechatLayout = wechatLayout;
    this.wechatSelect = wechatSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is created without parent LayoutParams and is left for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root gets matching LayoutParams; attaching happens
    // separately below, and only on request.
    View root = inflater.inflate(R.layout.fragment_pay_order, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView, before
    // any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayOrderBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // The lookups run in field order. The first null jumps past the constructor call, so later IDs
    // are never checked. A found view of the wrong class throws ClassCastException at its cast.
    missingId: {
      id = R.id.alipay_layout;
      LinearLayout alipayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_select;
      ImageView alipaySelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_select;
      ImageView balanceSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (balanceSelect == null) {
        break missingId;
      }

      id = R.id.charge;
      TextView charge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      TextView paymentAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.reminder;
      TextView reminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminder == null) {
        break missingId;
      }

      id = R.id.wallet_layout;
      LinearLayout walletLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_select;
      ImageView wechatSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wechatSelect == null) {
        break missingId;
      }

      // Casting the root comes last, so a layout whose root is not a RelativeLayout fails only
      // after all fifteen children have been found.
      return new FragmentPayOrderBinding((RelativeLayout) rootView, alipayLayout, alipaySelect,
          balance, balanceSelect, charge, close, containerLayout, goodsName, pageTitle, payNow,
          paymentAmount, reminder, walletLayout, wechatLayout, wechatSelect);
    }
    // Example: with wechat_select absent, every earlier lookup succeeds, id equals
    // R.id.wechat_select, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
