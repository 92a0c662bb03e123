/*
 * Binds a purchase bar with a ConstraintLayout root: buy and share texts, a LinearLayout buy
 * group, a divider image, and current and original price texts. inflate produces the view and
 * passes it to bind. bind resolves six ids in order and either returns an immutable holder or
 * throws naming the first id it lacks. Here share is a TextView, while the attitude bar binds an
 * ImageView under the same id. Each lookup searches only below its own root, so the two layouts do
 * not clash.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutBottomBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final LinearLayout buyLayout;

  /**
   * An ImageView rather than a plain View, so the view with id divider in this layout must be an
   * image view.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView share;

  private LayoutBottomBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buy,
      @NonNull LinearLayout buyLayout, @NonNull ImageView divider, @NonNull TextView originPrice,
      @NonNull TextView price, @NonNull TextView share) {
    this.rootView = rootView;
    this.buy = buy;
    this.buyLayout = buyLayout;
    this.divider = divider;
    this.originPrice = originPrice;
    this.price = price;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not parent, is what bind receives, because attaching is done separately.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBuyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buy_layout;
      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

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

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all six children were found. It throws
      // ClassCastException if the layout root has another type.
      return new LayoutBottomBuyBinding((ConstraintLayout) rootView, buy, buyLayout, divider,
          originPrice, price, share);
    }
    // Example: a root holding every child except price leaves id equal to R.id.price, so the
    // thrown message ends in id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
