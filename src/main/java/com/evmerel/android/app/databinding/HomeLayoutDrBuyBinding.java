/*
 * Binds home_layout_dr_buy, a RelativeLayout root with four TextViews (active_price,
 * bottom_copyWriting, buy_pro, original_price) and a nested coupon bar, into typed final fields.
 * inflate builds the tree and defers to bind, which looks up each child in a fixed order and
 * throws naming the first absent id. The coupon bar is not kept as a plain view. Its found view is
 * handed to LayoutCouponBarBinding.bind, and the resulting holder is stored instead.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class HomeLayoutDrBuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView activePrice;

  @NonNull
  public final TextView bottomCopyWriting;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView buyPro;

  @NonNull
  public final LayoutCouponBarBinding couponBar;

  @NonNull
  public final TextView originalPrice;

  private HomeLayoutDrBuyBinding(@NonNull RelativeLayout root, @NonNull TextView activePrice,
      @NonNull TextView bottomCopyWriting, @NonNull RelativeLayout layout,
      @NonNull TextView buyPro, @NonNull LayoutCouponBarBinding couponBar,
      @NonNull TextView originalPrice) {
    this.root = root;
    this.activePrice = activePrice;
    this.bottomCopyWriting = bottomCopyWriting;
    this.layout = layout;
    this.buyPro = buyPro;
    this.couponBar = couponBar;
    this.originalPrice = originalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeLayoutDrBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutDrBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to derive the root's layout params. The conditional addView does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_layout_dr_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutDrBuyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run as active_price, bottom_copyWriting, buy_pro, coupon_bar, original_price. For
    // example, if only original_price is missing, the four before it are found and the message
    // names original_price.
    missingId: {
      id = R.id.active_price;
      TextView activePrice = ViewBindings.findChildViewById(rootView, id);
      if (activePrice == null) {
        break missingId;
      }

      id = R.id.bottom_copyWriting;
      TextView bottomCopyWriting = ViewBindings.findChildViewById(rootView, id);
      if (bottomCopyWriting == null) {
        break missingId;
      }

      // The layout field is the root itself under a second name, so layout and getRoot() return
      // the same object. This cast happens before buy_pro is checked, so a non-RelativeLayout root
      // throws ClassCastException even when later ids are missing.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.buy_pro;
      TextView buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      id = R.id.coupon_bar;
      // The coupon bar is fetched as a plain View and handed to LayoutCouponBarBinding.bind.
      // Anything that call throws leaves this method directly rather than through the missing-id
      // message below.
      View couponBar = ViewBindings.findChildViewById(rootView, id);
      if (couponBar == null) {
        break missingId;
      }
      LayoutCouponBarBinding binding_couponBar = LayoutCouponBarBinding.bind(couponBar);

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      return new HomeLayoutDrBuyBinding((RelativeLayout) rootView, activePrice,
          bottomCopyWriting, layout, buyPro, binding_couponBar, originalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
