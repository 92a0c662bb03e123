/*
 * Binds the view_stock_share_top layout, a LinearLayout holding a badge image and text views for
 * exchange status, share time, time zone and stock name. It works as a standalone binding through
 * inflate. It is also the nested header of ViewStockShareNewBinding, which calls bind on the view
 * included under the ID top. bind requires all five children and a LinearLayout root, and throws
 * on the first missing ID.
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

public final class ViewStockShareTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView exchangeStatus;

  @NonNull
  public final TextView shareTime;

  @NonNull
  public final TextView shareTimeZone;

  @NonNull
  public final TextView stockName;

  private ViewStockShareTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView badge,
      @NonNull TextView exchangeStatus, @NonNull TextView shareTime,
      @NonNull TextView shareTimeZone, @NonNull TextView stockName) {
    this.rootView = rootView;
    this.badge = badge;
    this.exchangeStatus = exchangeStatus;
    this.shareTime = shareTime;
    this.shareTimeZone = shareTimeZone;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStockShareTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the header root is created with no container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStockShareTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the returned View is this layout's LinearLayout root.
    View root = inflater.inflate(R.layout.view_stock_share_top, parent, false);
    // A null parent here, with attachToParent true, fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStockShareTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Order matters only for error reporting: if badge and share_time are both absent, the
      // message names badge because it is checked first.
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.exchange_status;
      TextView exchangeStatus = ViewBindings.findChildViewById(rootView, id);
      if (exchangeStatus == null) {
        break missingId;
      }

      id = R.id.share_time;
      TextView shareTime = ViewBindings.findChildViewById(rootView, id);
      if (shareTime == null) {
        break missingId;
      }

      id = R.id.share_time_zone;
      TextView shareTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeZone == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      // When the call comes from ViewStockShareNewBinding, rootView is the included header view,
      // so that view must be a LinearLayout or this cast throws ClassCastException.
      return new ViewStockShareTopBinding((LinearLayout) rootView, badge, exchangeStatus, shareTime,
          shareTimeZone, stockName);
    }
    // id holds whichever of the five IDs was being looked up when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
