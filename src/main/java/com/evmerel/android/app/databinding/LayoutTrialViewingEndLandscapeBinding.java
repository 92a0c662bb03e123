/*
 * Binds the layout_trial_viewing_end_landscape view tree to typed fields, so callers reach the
 * purchase, replay, back and purchase-text views without their own lookups. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up each required child by id and builds the
 * holder, and getRoot then returns that same root.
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

public final class LayoutTrialViewingEndLandscapeBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind stores this same object in trialViewingMaskInner.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnPurchase;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final ImageView maskBackBtn;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout trialViewingMaskInner;

  @NonNull
  public final TextView tvPurchaseGeneral;

  @NonNull
  public final TextView tvPurchaseLabel;

  @NonNull
  public final TextView tvPurchasePreferential;

  private LayoutTrialViewingEndLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnPurchase, @NonNull TextView btnReplay,
      @NonNull ImageView maskBackBtn, @NonNull RelativeLayout trialViewingMaskInner,
      @NonNull TextView tvPurchaseGeneral, @NonNull TextView tvPurchaseLabel,
      @NonNull TextView tvPurchasePreferential) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.btnReplay = btnReplay;
    this.maskBackBtn = maskBackBtn;
    this.trialViewingMaskInner = trialViewingMaskInner;
    this.tvPurchaseGeneral = tvPurchaseGeneral;
    this.tvPurchaseLabel = tvPurchaseLabel;
    this.tvPurchasePreferential = tvPurchasePreferential;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached.
   */
  @NonNull
  public static LayoutTrialViewingEndLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrialViewingEndLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params; attaching happens below, which keeps
    // the returned view the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_trial_viewing_end_landscape, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrialViewingEndLandscapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so only the earliest gap is reported; with btn_replay and
      // tv_purchase_label both absent, the exception names btn_replay.
      id = R.id.btn_purchase;
      LinearLayout btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.mask_back_btn;
      ImageView maskBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (maskBackBtn == null) {
        break missingId;
      }

      // Cast rather than searched: a root that is not a RelativeLayout throws ClassCastException
      // here, before the remaining lookups run.
      RelativeLayout trialViewingMaskInner = (RelativeLayout) rootView;

      id = R.id.tv_purchase_general;
      TextView tvPurchaseGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseGeneral == null) {
        break missingId;
      }

      id = R.id.tv_purchase_label;
      TextView tvPurchaseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseLabel == null) {
        break missingId;
      }

      id = R.id.tv_purchase_preferential;
      TextView tvPurchasePreferential = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasePreferential == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded.
      return new LayoutTrialViewingEndLandscapeBinding((RelativeLayout) rootView, btnPurchase,
          btnReplay, maskBackBtn, trialViewingMaskInner, tvPurchaseGeneral, tvPurchaseLabel,
          tvPurchasePreferential);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
