/*
 * Binds the view_stock_share_new layout, a NestedScrollView with a background, main image, logo
 * and QR code image. It also exposes an included header as a ViewStockShareTopBinding. bind finds
 * the four direct children, then finds the included top view and passes it to
 * ViewStockShareTopBinding.bind. A successful bind therefore gives a two-level binding whose
 * header fields are read through top. Both inflate overloads end in bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.NestedScrollView;

public final class ViewStockShareNewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final ImageView stockShareLogo;

  @NonNull
  public final ImageView stockShareQrCode;

  /**
   * Nested binding for the header. Its badge, exchange status, share time, time zone and stock
   * name are reached through this object, not as fields on this class.
   */
  @NonNull
  public final ViewStockShareTopBinding top;

  private ViewStockShareNewBinding(@NonNull NestedScrollView rootView, @NonNull View bottomBg,
      @NonNull ImageView imageContent, @NonNull ImageView stockShareLogo,
      @NonNull ImageView stockShareQrCode, @NonNull ViewStockShareTopBinding top) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.imageContent = imageContent;
    this.stockShareLogo = stockShareLogo;
    this.stockShareQrCode = stockShareQrCode;
    this.top = top;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockShareNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockShareNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so this returns the NestedScrollView root that bind casts to.
    View root = inflater.inflate(R.layout.view_stock_share_new, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockShareNewBinding bind(@NonNull View rootView) {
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

      id = R.id.top;
      // Fetched as a plain View. The typed header fields come from the nested bind below.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // If the included header lacks any of its five children, this throws its own
      // NullPointerException naming the header's missing ID. It also casts the included root to
      // LinearLayout.
      ViewStockShareTopBinding binding_top = ViewStockShareTopBinding.bind(top);

      return new ViewStockShareNewBinding((NestedScrollView) rootView, bottomBg, imageContent,
          stockShareLogo, stockShareQrCode, binding_top);
    }
    // Only the five lookups in this method can lead here. Failures inside the nested header bind
    // leave through that method's own throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
