/*
 * Binds the live purchase bar layout to typed fields for its purchase button and info text. Either
 * inflate method builds the view tree from the layout resource and hands the root to bind. bind
 * looks up both children by id and keeps them with the root, so callers reach the views through
 * the fields and the root through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutLivePurchaseBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchase;

  @NonNull
  public final TextView tvPurchaseInfo;

  private LayoutLivePurchaseBarBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchase, @NonNull TextView tvPurchaseInfo) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.tvPurchaseInfo = tvPurchaseInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLivePurchaseBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivePurchaseBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so parent only supplies layout params and the attach happens by
    // addView below; a true attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.layout_live_purchase_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivePurchaseBarBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id of the view that was
      // not found.
      id = R.id.btn_purchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase_info;
      TextView tvPurchaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutLivePurchaseBarBinding((LinearLayout) rootView, btnPurchase, tvPurchaseInfo);
    }
    // If tv_purchase_info is absent, id still holds R.id.tv_purchase_info, so the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
