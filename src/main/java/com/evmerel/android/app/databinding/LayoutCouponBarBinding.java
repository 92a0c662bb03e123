/*
 * Gives typed access to the layout_coupon_bar layout, whose LinearLayout root is itself exposed as
 * couponBar. bind finds the two text children by id and throws a NullPointerException naming the
 * first missing one. LayoutBuyBarBinding also calls bind on a view found in its own layout, so
 * that view must have this same shape.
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

public final class LayoutCouponBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView afterCouponPrice;

  /**
   * Same object as getRoot(), not a separate child.
   */
  @NonNull
  public final LinearLayout couponBar;

  @NonNull
  public final TextView couponName;

  private LayoutCouponBarBinding(@NonNull LinearLayout rootView, @NonNull TextView afterCouponPrice,
      @NonNull LinearLayout couponBar, @NonNull TextView couponName) {
    this.rootView = rootView;
    this.afterCouponPrice = afterCouponPrice;
    this.couponBar = couponBar;
    this.couponName = couponName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCouponBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCouponBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_coupon_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCouponBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.after_coupon_price;
      TextView afterCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (afterCouponPrice == null) {
        break missingId;
      }

      // The bar is the root, so it is taken by cast with no lookup or null check;
      // findChildViewById searches only below the root.
      LinearLayout couponBar = (LinearLayout) rootView;

      id = R.id.coupon_name;
      TextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      // The root is cast twice to the same type; both fields refer to one view.
      return new LayoutCouponBarBinding((LinearLayout) rootView, afterCouponPrice, couponBar,
          couponName);
    }
    // id is R.id.after_coupon_price or R.id.coupon_name, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
