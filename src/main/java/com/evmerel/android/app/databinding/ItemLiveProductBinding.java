/*
 * Wires the item_live_product layout to typed fields: a LinearLayout root, an avatar image, a
 * RoundConstraintLayout, text views for buy, id number, title and original price, and the
 * pro_price, pro_price_pre and pro_price_layout views. Both inflate methods route the inflated
 * root into bind. bind fetches each child by id, treats the root itself as rootLayout, and throws
 * naming the first id it cannot find.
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

public final class ItemLiveProductBinding implements ViewBinding {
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
   * Same object as rootView, exposed as a public field since rootView is private and reached only
   * through getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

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

  private ItemLiveProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RoundConstraintLayout avatarLayout, @NonNull TextView buy,
      @NonNull TextView idNumber, @NonNull LinearLayout rootLayout,
      @NonNull TextView originalPrice, @NonNull TextView proPrice,
      @NonNull LinearLayout proPriceLayout, @NonNull TextView proPricePre,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.buy = buy;
    this.idNumber = idNumber;
    this.rootLayout = rootLayout;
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
  public static ItemLiveProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is this layout's root, the view bind
    // expects.
    View root = inflater.inflate(R.layout.item_live_product, parent, false);
    if (attachToParent) {
      // parent must be non-null here; it is @Nullable only for the non-attaching case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveProductBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The lookups keep a fixed order, and id always names the current one, so a failure reports
    // the first absent child in that order.
    missingId: {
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

      // Not looked up, because findChildViewById searches only below rootView and would never find
      // the root's own id. The root is cast directly, and id is left unchanged since this step
      // cannot fail.
      LinearLayout rootLayout = (LinearLayout) rootView;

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

      // Both rootView and rootLayout receive the root, so the two fields always refer to one view.
      return new ItemLiveProductBinding((LinearLayout) rootView, avatar, avatarLayout, buy,
          idNumber, rootLayout, originalPrice, proPrice, proPriceLayout, proPricePre, title);
    }
    // getResourceName yields the package, type and entry of the stored id, so the message points
    // at the exact child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
