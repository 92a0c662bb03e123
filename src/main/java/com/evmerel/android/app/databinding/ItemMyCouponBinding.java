/*
 * Wires the item_my_coupon layout to typed fields: a LinearLayout root, two RelativeLayout
 * sections, coupon text and tag views, a FrameLayout, a go_to_use text, a select icon, and
 * service_regulations text, arrow and content views. Inflation from either inflate method flows
 * into bind. bind resolves fourteen views by id and uses the root itself as the fifteenth field,
 * rootLayout. Any missing child makes bind throw with that child's resource name, so a returned
 * binding has every field non-null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemMyCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView couponAmount;

  @NonNull
  public final RelativeLayout couponBottom;

  @NonNull
  public final TextView couponLabel;

  @NonNull
  public final TextView couponName;

  @NonNull
  public final ImageView couponTag;

  @NonNull
  public final RelativeLayout couponTop;

  @NonNull
  public final TextView couponUnit;

  @NonNull
  public final TextView couponValid;

  @NonNull
  public final FrameLayout endLayout;

  @NonNull
  public final TextView goToUse;

  /**
   * Refers to the same view as rootView, but is public, while rootView is reached only through
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView serviceRegulations;

  @NonNull
  public final ImageView serviceRegulationsArrow;

  @NonNull
  public final TextView serviceRegulationsContent;

  private ItemMyCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView couponAmount,
      @NonNull RelativeLayout couponBottom, @NonNull TextView couponLabel,
      @NonNull TextView couponName, @NonNull ImageView couponTag,
      @NonNull RelativeLayout couponTop, @NonNull TextView couponUnit, @NonNull TextView couponValid,
      @NonNull FrameLayout endLayout, @NonNull TextView goToUse, @NonNull LinearLayout rootLayout,
      @NonNull ImageView selectIcon, @NonNull TextView serviceRegulations,
      @NonNull ImageView serviceRegulationsArrow, @NonNull TextView serviceRegulationsContent) {
    this.rootView = rootView;
    this.couponAmount = couponAmount;
    this.couponBottom = couponBottom;
    this.couponLabel = couponLabel;
    this.couponName = couponName;
    this.couponTag = couponTag;
    this.couponTop = couponTop;
    this.couponUnit = couponUnit;
    this.couponValid = couponValid;
    this.endLayout = endLayout;
    this.goToUse = goToUse;
    this.rootLayout = rootLayout;
    this.selectIcon = selectIcon;
    this.serviceRegulations = serviceRegulations;
    this.serviceRegulationsArrow = serviceRegulationsArrow;
    this.serviceRegulationsContent = serviceRegulationsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root not yet in any hierarchy; getRoot() must be added to a parent before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes become layout params. Attaching stays
    // with the check below, so the inflater returns this layout's root.
    View root = inflater.inflate(R.layout.item_my_coupon, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    // Binding after attaching means a missing child still throws once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemMyCouponBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup first stores its id, so a break leaves id on the failed one. For example, if
    // coupon_amount through end_layout are present but go_to_use is absent, the message names
    // go_to_use.
    missingId: {
      id = R.id.coupon_amount;
      TextView couponAmount = ViewBindings.findChildViewById(rootView, id);
      if (couponAmount == null) {
        break missingId;
      }

      id = R.id.coupon_bottom;
      RelativeLayout couponBottom = ViewBindings.findChildViewById(rootView, id);
      if (couponBottom == null) {
        break missingId;
      }

      id = R.id.coupon_label;
      TextView couponLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponLabel == null) {
        break missingId;
      }

      id = R.id.coupon_name;
      TextView couponName = ViewBindings.findChildViewById(rootView, id);
      if (couponName == null) {
        break missingId;
      }

      id = R.id.coupon_tag;
      ImageView couponTag = ViewBindings.findChildViewById(rootView, id);
      if (couponTag == null) {
        break missingId;
      }

      id = R.id.coupon_top;
      RelativeLayout couponTop = ViewBindings.findChildViewById(rootView, id);
      if (couponTop == null) {
        break missingId;
      }

      id = R.id.coupon_unit;
      TextView couponUnit = ViewBindings.findChildViewById(rootView, id);
      if (couponUnit == null) {
        break missingId;
      }

      id = R.id.coupon_valid;
      TextView couponValid = ViewBindings.findChildViewById(rootView, id);
      if (couponValid == null) {
        break missingId;
      }

      id = R.id.end_layout;
      FrameLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.go_to_use;
      TextView goToUse = ViewBindings.findChildViewById(rootView, id);
      if (goToUse == null) {
        break missingId;
      }

      // Cast rather than searched, because findChildViewById looks only among the root's
      // descendants. This step cannot break out, so id keeps go_to_use's value until select_icon
      // is set.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.service_regulations;
      TextView serviceRegulations = ViewBindings.findChildViewById(rootView, id);
      if (serviceRegulations == null) {
        break missingId;
      }

      id = R.id.service_regulations_arrow;
      ImageView serviceRegulationsArrow = ViewBindings.findChildViewById(rootView, id);
      if (serviceRegulationsArrow == null) {
        break missingId;
      }

      id = R.id.service_regulations_content;
      TextView serviceRegulationsContent = ViewBindings.findChildViewById(rootView, id);
      if (serviceRegulationsContent == null) {
        break missingId;
      }

      // All fourteen lookups succeeded here. rootView and rootLayout both receive the root, which
      // must be a LinearLayout for the cast.
      return new ItemMyCouponBinding((LinearLayout) rootView, couponAmount, couponBottom,
          couponLabel, couponName, couponTag, couponTop, couponUnit, couponValid, endLayout,
          goToUse, rootLayout, selectIcon, serviceRegulations, serviceRegulationsArrow,
          serviceRegulationsContent);
    }
    // getResourceName gives the readable name of whichever id was stored last, which is the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a layout and binding that disagree surface at run time on the first
    // bind rather than at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
