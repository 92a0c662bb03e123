/*
 * Gives typed access to the views of the layout_buy_bar layout. Both inflate overloads create the
 * layout and pass its root to bind. bind looks up each required child by id, binds the included
 * coupon entrance through LayoutCouponBarBinding.bind, and throws a NullPointerException naming
 * the first id it cannot find. Every field of a returned instance is therefore non-null and final.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutBuyBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buyBook;

  @NonNull
  public final LinearLayout buyPro;

  /**
   * A nested binding, not a view; its getRoot() is the view found under coupon_entrance.
   */
  @NonNull
  public final LayoutCouponBarBinding couponEntrance;

  @NonNull
  public final TextView first;

  @NonNull
  public final TextView generalPrice;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView third;

  private LayoutBuyBarBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buyBook,
      @NonNull LinearLayout buyPro, @NonNull LayoutCouponBarBinding couponEntrance,
      @NonNull TextView first, @NonNull TextView generalPrice, @NonNull TextView proPrice,
      @NonNull TextView second, @NonNull TextView textView3, @NonNull TextView third) {
    this.rootView = rootView;
    this.buyBook = buyBook;
    this.buyPro = buyPro;
    this.couponEntrance = couponEntrance;
    this.first = first;
    this.generalPrice = generalPrice;
    this.proPrice = proPrice;
    this.second = second;
    this.textView3 = textView3;
    this.third = third;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root, which bind needs, while a
    // non-null parent still supplies layout params; the view is attached only below.
    View root = inflater.inflate(R.layout.layout_buy_bar, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyBarBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.buy_book;
      LinearLayout buyBook = ViewBindings.findChildViewById(rootView, id);
      if (buyBook == null) {
        break missingId;
      }

      id = R.id.buy_pro;
      LinearLayout buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      id = R.id.coupon_entrance;
      View couponEntrance = ViewBindings.findChildViewById(rootView, id);
      if (couponEntrance == null) {
        break missingId;
      }
      // Throws from the nested bind if one of the coupon bar's own children is missing, before the
      // ids below are checked.
      LayoutCouponBarBinding binding_couponEntrance = LayoutCouponBarBinding.bind(couponEntrance);

      id = R.id.first;
      TextView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.general_price;
      TextView generalPrice = ViewBindings.findChildViewById(rootView, id);
      if (generalPrice == null) {
        break missingId;
      }

      id = R.id.pro_price;
      TextView proPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.third;
      TextView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutBuyBarBinding((ConstraintLayout) rootView, buyBook, buyPro,
          binding_couponEntrance, first, generalPrice, proPrice, second, textView3, third);
    }
    // Reached only by break; if pro_price were absent, id would still equal R.id.pro_price and the
    // message would end with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
