/*
 * Binds a purchase bar whose LinearLayout root holds buy, current price and original price texts,
 * a price group and an included coupon bar. bind resolves the ids in order. For coupon_bar it
 * finds the included view and binds it at once with LayoutCouponBarBinding, storing that nested
 * binding instead of the raw view. Any absent id among these makes bind throw an exception naming
 * that id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutBottomBuyNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  /**
   * A nested binding, so the coupon bar's own children are reached through this object and not
   * through fields of this class.
   */
  @NonNull
  public final LayoutCouponBarBinding couponBar;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  private LayoutBottomBuyNewBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull LayoutCouponBarBinding couponBar, @NonNull TextView originPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLayout) {
    this.rootView = rootView;
    this.buy = buy;
    this.couponBar = couponBar;
    this.originPrice = originPrice;
    this.price = price;
    this.priceLayout = priceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBuyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBuyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new view itself for bind. Attaching is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_buy_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBuyNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.coupon_bar;
      // Looked up as a plain View because only its presence is checked here; its children are left
      // to the nested bind.
      View couponBar = ViewBindings.findChildViewById(rootView, id);
      if (couponBar == null) {
        break missingId;
      }
      // Runs before origin_price, price and price_layout are checked, so anything it throws stops
      // bind before those lookups.
      LayoutCouponBarBinding binding_couponBar = LayoutCouponBarBinding.bind(couponBar);

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      // The coupon bar is passed as its binding, not as the View found above.
      return new LayoutBottomBuyNewBinding((LinearLayout) rootView, buy, binding_couponBar,
          originPrice, price, priceLayout);
    }
    // id is left at whichever of the five ids failed. An exception thrown inside the nested bind
    // does not reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
