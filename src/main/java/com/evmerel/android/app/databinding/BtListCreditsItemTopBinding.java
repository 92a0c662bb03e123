/*
 * Binds the bt_list_credits_item_top layout, a LinearLayout root with four TextView children, to
 * final fields. inflate creates the tree and always ends in bind. bind finds each TextView by ID
 * and constructs the binding only when all four exist; otherwise it throws a NullPointerException
 * naming the first absent ID.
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

public final class BtListCreditsItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView creditCharge;

  @NonNull
  public final TextView levelNow;

  @NonNull
  public final TextView lookLevelDetail;

  @NonNull
  public final TextView wealthNow;

  /**
   * Reached only from bind, so every argument has already passed its null check.
   */
  private BtListCreditsItemTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView creditCharge, @NonNull TextView levelNow,
      @NonNull TextView lookLevelDetail, @NonNull TextView wealthNow) {
    this.rootView = rootView;
    this.creditCharge = creditCharge;
    this.levelNow = levelNow;
    this.lookLevelDetail = lookLevelDetail;
    this.wealthNow = wealthNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCreditsItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCreditsItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent's layout params for the root without attaching
    // it; attaching, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.bt_list_credits_item_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCreditsItemTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.credit_charge;
      TextView creditCharge = ViewBindings.findChildViewById(rootView, id);
      if (creditCharge == null) {
        break missingId;
      }

      id = R.id.level_now;
      TextView levelNow = ViewBindings.findChildViewById(rootView, id);
      if (levelNow == null) {
        break missingId;
      }

      id = R.id.look_level_detail;
      TextView lookLevelDetail = ViewBindings.findChildViewById(rootView, id);
      if (lookLevelDetail == null) {
        break missingId;
      }

      id = R.id.wealth_now;
      TextView wealthNow = ViewBindings.findChildViewById(rootView, id);
      // Example: with credit_charge, level_now and look_level_detail present but wealth_now
      // missing, the break happens here with id set to R.id.wealth_now.
      if (wealthNow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new BtListCreditsItemTopBinding((LinearLayout) rootView, creditCharge, levelNow,
          lookLevelDetail, wealthNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
