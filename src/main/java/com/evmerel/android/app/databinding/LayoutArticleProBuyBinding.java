/*
 * Binds the pro purchase layout: a LinearLayout root holding a buy text view and its layout, a
 * left layout, a lock image, and text views for the price and two wording lines. inflate builds
 * the tree from R.layout.layout_article_pro_buy and passes the root to bind. bind resolves seven
 * children by ID and stops at the first one absent; when all are found, it fills the private
 * constructor. The root is exposed twice, through getRoot and through the container field.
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

public final class LayoutArticleProBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final LinearLayout buyLayout;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ImageView lock;

  /**
   * Holds the root itself, not a looked-up child, so container and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final TextView proWords;

  @NonNull
  public final TextView proWords2;

  /**
   * Private; bind is its only caller and passes rootView for both the root and container.
   */
  private LayoutArticleProBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView buy,
      @NonNull LinearLayout buyLayout, @NonNull LinearLayout leftLayout, @NonNull ImageView lock,
      @NonNull LinearLayout container, @NonNull TextView proPrice, @NonNull TextView proWords,
      @NonNull TextView proWords2) {
    this.rootView = rootView;
    this.buy = buy;
    this.buyLayout = buyLayout;
    this.leftLayout = leftLayout;
    this.lock = lock;
    this.container = container;
    this.proPrice = proPrice;
    this.proWords = proWords;
    this.proWords2 = proWords2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleProBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleProBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; parent only shapes
    // the LayoutParams.
    View root = inflater.inflate(R.layout.layout_article_pro_buy, parent, false);
    if (attachToParent) {
      // parent may be null only while attachToParent is false; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleProBuyBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Check order decides which ID is reported: with both lock and pro_price absent, the message
    // names lock.
    missingId: {
      TextView buy = ViewBindings.findChildViewById(rootView, R.id.buy);
      if (buy == null) {
        id = R.id.buy;
        break missingId;
      }

      LinearLayout buyLayout = ViewBindings.findChildViewById(rootView, R.id.buy_layout);
      if (buyLayout == null) {
        id = R.id.buy_layout;
        break missingId;
      }

      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, R.id.left_layout);
      if (leftLayout == null) {
        id = R.id.left_layout;
        break missingId;
      }

      ImageView lock = ViewBindings.findChildViewById(rootView, R.id.lock);
      if (lock == null) {
        id = R.id.lock;
        break missingId;
      }

      // This cast comes after four lookups. If the root is not a LinearLayout, a missing buy,
      // buy_layout, left_layout or lock is reported first; the cast throws ClassCastException only
      // when those four are found.
      LinearLayout container = (LinearLayout) rootView;

      TextView proPrice = ViewBindings.findChildViewById(rootView, R.id.pro_price);
      if (proPrice == null) {
        id = R.id.pro_price;
        break missingId;
      }

      TextView proWords = ViewBindings.findChildViewById(rootView, R.id.pro_words);
      if (proWords == null) {
        id = R.id.pro_words;
        break missingId;
      }

      TextView proWords2 = ViewBindings.findChildViewById(rootView, R.id.pro_words2);
      if (proWords2 == null) {
        id = R.id.pro_words2;
        break missingId;
      }

      // Reached only when all seven lookups have returned views.
      return new LayoutArticleProBuyBinding((LinearLayout) rootView, buy, buyLayout, leftLayout,
          lock, container, proPrice, proWords, proWords2);
    }
    // id is always set here, since only a break leaves the block.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
