/*
 * Holds typed references to the stock_detail_titlebar layout, a RelativeLayout root with seven
 * children: four ImageViews (back, badge, share, subscribe), two TextViews (exchangeStatus, title)
 * and a LinearLayout titleLayoutOther. Both inflate overloads inflate the layout and pass its root
 * to bind, which resolves every child by id; the holder is built only when all seven are found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class StockDetailTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView exchangeStatus;

  @NonNull
  public final ImageView share;

  @NonNull
  public final ImageView subscribe;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayoutOther;

  private StockDetailTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView badge, @NonNull TextView exchangeStatus, @NonNull ImageView share,
      @NonNull ImageView subscribe, @NonNull TextView title,
      @NonNull LinearLayout titleLayoutOther) {
    this.rootView = rootView;
    this.back = back;
    this.badge = badge;
    this.exchangeStatus = exchangeStatus;
    this.share = share;
    this.subscribe = subscribe;
    this.title = title;
    this.titleLayoutOther = titleLayoutOther;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockDetailTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockDetailTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // which bind needs; the parent still supplies layout params, and addView below attaches the
    // root only on request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.stock_detail_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockDetailTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in declaration order and stop at the first null: if both badge and title are
    // missing, id still holds R.id.badge when the break fires, so only badge is named.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout_other;
      LinearLayout titleLayoutOther = ViewBindings.findChildViewById(rootView, id);
      if (titleLayoutOther == null) {
        break missingId;
      }

      // rootView must be the RelativeLayout root of this layout; any other view type fails this
      // cast with a ClassCastException.
      return new StockDetailTitlebarBinding((RelativeLayout) rootView, back, badge, exchangeStatus,
          share, subscribe, title, titleLayoutOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
