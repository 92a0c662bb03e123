/*
 * Binds the layout_trial_viewing_end_portrait view tree to typed fields, so callers reach the
 * purchase button, replay text, content container and purchase texts directly. Either inflate
 * overload builds the tree and hands its root to bind. bind finds each required child by id, in a
 * fixed order, and fails on the first one absent. It differs from the landscape holder only in
 * binding trial_content_layout where that one binds a back-button image.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutTrialViewingEndPortraitBinding implements ViewBinding {
  /**
   * Root of the bound tree; trialViewingMaskInner refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnPurchase;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final LinearLayout trialContentLayout;

  /**
   * Filled from the root itself, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout trialViewingMaskInner;

  @NonNull
  public final TextView tvPurchaseGeneral;

  @NonNull
  public final TextView tvPurchaseLabel;

  @NonNull
  public final TextView tvPurchasePreferential;

  private LayoutTrialViewingEndPortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnPurchase, @NonNull TextView btnReplay,
      @NonNull LinearLayout trialContentLayout, @NonNull RelativeLayout trialViewingMaskInner,
      @NonNull TextView tvPurchaseGeneral, @NonNull TextView tvPurchaseLabel,
      @NonNull TextView tvPurchasePreferential) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.btnReplay = btnReplay;
    this.trialContentLayout = trialContentLayout;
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
   * No parent is given, so no container layout params apply and the root is left unattached.
   */
  @NonNull
  public static LayoutTrialViewingEndPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrialViewingEndPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root itself; attaching, if
    // asked for, is a separate addView call.
    View root = inflater.inflate(R.layout.layout_trial_viewing_end_portrait, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrialViewingEndPortraitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides the reported id: if trial_content_layout and tv_purchase_general are both
      // missing, the message names trial_content_layout.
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

      id = R.id.trial_content_layout;
      LinearLayout trialContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (trialContentLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, ahead of the text-view
      // lookups.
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

      // Every required lookup has succeeded by this point.
      return new LayoutTrialViewingEndPortraitBinding((RelativeLayout) rootView, btnPurchase,
          btnReplay, trialContentLayout, trialViewingMaskInner, tvPurchaseGeneral, tvPurchaseLabel,
          tvPurchasePreferential);
    }
    // id is left at the failed lookup, so the message carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
