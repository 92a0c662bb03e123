/*
 * Binds the view_stock_share layout, rooted in the app's NestedScrollView, to fields for a
 * background, main image, stock code, name, status, logo, QR code, market image and share time.
 * bind looks up ten children by ID in a fixed order. Eight of them go to the private constructor.
 * stock_market and stock_share_time are only checked for presence there, and the constructor looks
 * them up again itself. Both inflate overloads end in bind, and a missing child stops it with a
 * NullPointerException naming the first absent ID.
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
import com.evmerel.android.app.widget.NestedScrollView;

public final class ViewStockShareBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as a plain View, so only View methods are available on it, not image-specific ones.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView stockCode;

  @NonNull
  public final LinearLayout stockCodeLayout;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final ImageView stockShareLogo;

  @NonNull
  public final ImageView stockShareQrCode;

  @NonNull
  public final TextView stockStatus;

  /**
   * Set by the constructor's own lookup, not from an argument. bind confirms the ID is present
   * just before construction.
   */
  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final TextView stockShareTime;

  private ViewStockShareBinding(@NonNull NestedScrollView rootView, @NonNull View bottomBg,
      @NonNull ImageView imageContent, @NonNull TextView stockCode,
      @NonNull LinearLayout stockCodeLayout, @NonNull TextView stockName,
      @NonNull ImageView stockShareLogo, @NonNull ImageView stockShareQrCode,
      @NonNull TextView stockStatus) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.imageContent = imageContent;
    this.stockCode = stockCode;
    this.stockCodeLayout = stockCodeLayout;
    this.stockName = stockName;
    this.stockShareLogo = stockShareLogo;
    this.stockShareQrCode = stockShareQrCode;
    this.stockStatus = stockStatus;
    // These two lookups repeat ones bind has already made against the same root. bind discards its
    // results and uses them only to require presence, so these searches are what fill the fields.
    this.stockMarket = ViewBindings.findChildViewById(rootView, R.id.stock_market);
    this.stockShareTime = ViewBindings.findChildViewById(rootView, R.id.stock_share_time);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but does not attach, so it returns the
    // NestedScrollView root that bind expects.
    View root = inflater.inflate(R.layout.view_stock_share, parent, false);
    // Calling this with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.stock_code;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_code_layout;
      LinearLayout stockCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockCodeLayout == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_share_logo;
      ImageView stockShareLogo = ViewBindings.findChildViewById(rootView, id);
      if (stockShareLogo == null) {
        break missingId;
      }

      id = R.id.stock_share_qr_code;
      ImageView stockShareQrCode = ViewBindings.findChildViewById(rootView, id);
      if (stockShareQrCode == null) {
        break missingId;
      }

      id = R.id.stock_status;
      TextView stockStatus = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus == null) {
        break missingId;
      }

      id = R.id.stock_market;
      // The found view is not kept. A null result still counts as missing and reports
      // stock_market.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.stock_share_time;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Only the first eight lookups are passed on. The constructor fetches stock_market and
      // stock_share_time again from the cast root.
      return new ViewStockShareBinding((NestedScrollView) rootView, bottomBg, imageContent,
          stockCode, stockCodeLayout, stockName, stockShareLogo, stockShareQrCode, stockStatus);
    }
    // For example, a layout that has every other child but lacks stock_share_time reaches this
    // line with id still set to stock_share_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
