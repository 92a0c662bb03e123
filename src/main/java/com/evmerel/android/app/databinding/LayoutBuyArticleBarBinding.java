/*
 * Binds an article purchase bar with two options: a single-article group with its own text,
 * current price and original price, and a paid special column group with its own text, price
 * group, current price and original price. inflate produces the LinearLayout and passes it to
 * bind. bind resolves nine ids in order and returns a holder that exposes each one as a final
 * field. The first absent id stops the lookups and is named in the thrown exception.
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

public final class LayoutBuyArticleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buyArticleLayout;

  @NonNull
  public final TextView buyArticleText;

  @NonNull
  public final TextView buyPaySpecialColumn;

  @NonNull
  public final LinearLayout buyPaySpecialColumnLayout;

  @NonNull
  public final LinearLayout buyPaySpecialColumnPriceLayout;

  /**
   * The unprefixed price fields come from current_price and origin_price. The column prices use
   * separate pay_special_column_ ids, so the two options' prices are set independently.
   */
  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView paySpecialColumnCurrentPrice;

  @NonNull
  public final TextView paySpecialColumnOriginPrice;

  private LayoutBuyArticleBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buyArticleLayout, @NonNull TextView buyArticleText,
      @NonNull TextView buyPaySpecialColumn, @NonNull LinearLayout buyPaySpecialColumnLayout,
      @NonNull LinearLayout buyPaySpecialColumnPriceLayout, @NonNull TextView currentPrice,
      @NonNull TextView originPrice, @NonNull TextView paySpecialColumnCurrentPrice,
      @NonNull TextView paySpecialColumnOriginPrice) {
    this.rootView = rootView;
    this.buyArticleLayout = buyArticleLayout;
    this.buyArticleText = buyArticleText;
    this.buyPaySpecialColumn = buyPaySpecialColumn;
    this.buyPaySpecialColumnLayout = buyPaySpecialColumnLayout;
    this.buyPaySpecialColumnPriceLayout = buyPaySpecialColumnPriceLayout;
    this.currentPrice = currentPrice;
    this.originPrice = originPrice;
    this.paySpecialColumnCurrentPrice = paySpecialColumnCurrentPrice;
    this.paySpecialColumnOriginPrice = paySpecialColumnOriginPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyArticleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyArticleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so bind always gets the inflated root. attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_buy_article_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyArticleBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      // Checks run in field order. When several ids are absent, only the first one, starting here,
      // is reported.
      id = R.id.buy_article_layout;
      LinearLayout buyArticleLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyArticleLayout == null) {
        break missingId;
      }

      id = R.id.buy_article_text;
      TextView buyArticleText = ViewBindings.findChildViewById(rootView, id);
      if (buyArticleText == null) {
        break missingId;
      }

      id = R.id.buy_pay_special_column;
      TextView buyPaySpecialColumn = ViewBindings.findChildViewById(rootView, id);
      if (buyPaySpecialColumn == null) {
        break missingId;
      }

      // buy_pay_special_column_layout and buy_pay_special_column_price_layout are two separate
      // LinearLayouts, and bind requires both.
      id = R.id.buy_pay_special_column_layout;
      LinearLayout buyPaySpecialColumnLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyPaySpecialColumnLayout == null) {
        break missingId;
      }

      id = R.id.buy_pay_special_column_price_layout;
      LinearLayout buyPaySpecialColumnPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (buyPaySpecialColumnPriceLayout == null) {
        break missingId;
      }

      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      // origin_price is also bound by the other purchase bars. The lookup searches only below this
      // root, so it matches this layout's view.
      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.pay_special_column_current_price;
      TextView paySpecialColumnCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnCurrentPrice == null) {
        break missingId;
      }

      id = R.id.pay_special_column_origin_price;
      TextView paySpecialColumnOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnOriginPrice == null) {
        break missingId;
      }

      // Cast to LinearLayout after all nine children are found; any other root type throws
      // ClassCastException.
      return new LayoutBuyArticleBarBinding((LinearLayout) rootView, buyArticleLayout,
          buyArticleText, buyPaySpecialColumn, buyPaySpecialColumnLayout,
          buyPaySpecialColumnPriceLayout, currentPrice, originPrice, paySpecialColumnCurrentPrice,
          paySpecialColumnOriginPrice);
    }
    // Example: with every child present except pay_special_column_origin_price, all eight earlier
    // checks pass and id holds that last id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
