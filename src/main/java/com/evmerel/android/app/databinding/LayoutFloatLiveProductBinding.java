/*
 * Caches the views of the layout_float_live_product layout. inflate creates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind resolves ten child views by ID in a fixed
 * order and builds the instance only when all of them are present. The resulting public fields are
 * final and non-null, so holders reach them without further lookups.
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
import com.evmerel.android.app.widget.RoundConstraintLayout;
import com.evmerel.android.app.widget.RoundLinearLayout;

public final class LayoutFloatLiveProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RoundConstraintLayout avatarLayout;

  @NonNull
  public final TextView buy;

  @NonNull
  public final TextView idNumber;

  /**
   * Bound from the ID mRecommend_item_set. The field name drops the leading m, so search the
   * layout by that ID rather than by the field name.
   */
  @NonNull
  public final RoundLinearLayout recommendItemSet;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final LinearLayout proPriceLayout;

  @NonNull
  public final TextView proPricePre;

  @NonNull
  public final TextView title;

  private LayoutFloatLiveProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RoundConstraintLayout avatarLayout, @NonNull TextView buy,
      @NonNull TextView idNumber, @NonNull RoundLinearLayout recommendItemSet,
      @NonNull TextView originalPrice, @NonNull TextView proPrice,
      @NonNull LinearLayout proPriceLayout, @NonNull TextView proPricePre,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.buy = buy;
    this.idNumber = idNumber;
    this.recommendItemSet = recommendItemSet;
    this.originalPrice = originalPrice;
    this.proPrice = proPrice;
    this.proPriceLayout = proPriceLayout;
    this.proPricePre = proPricePre;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatLiveProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatLiveProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose. With true, inflate would return the parent, and bind would
    // search that view and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.layout_float_live_product, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, yet this branch dereferences it, so a caller passing true must
      // also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatLiveProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      // Lookups run in this order, which decides which ID is reported. For example, if both buy
      // and title are missing, buy is checked first and is the one named in the exception.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RoundConstraintLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.id_number;
      TextView idNumber = ViewBindings.findChildViewById(rootView, id);
      if (idNumber == null) {
        break missingId;
      }

      id = R.id.mRecommend_item_set;
      RoundLinearLayout recommendItemSet = ViewBindings.findChildViewById(rootView, id);
      if (recommendItemSet == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.pro_price;
      TextView proPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.pro_price_layout;
      LinearLayout proPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (proPriceLayout == null) {
        break missingId;
      }

      id = R.id.pro_price_pre;
      TextView proPricePre = ViewBindings.findChildViewById(rootView, id);
      if (proPricePre == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new LayoutFloatLiveProductBinding((LinearLayout) rootView, avatar, avatarLayout, buy,
          idNumber, recommendItemSet, originalPrice, proPrice, proPriceLayout, proPricePre, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the first ID that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
