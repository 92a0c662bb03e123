/*
 * Gives typed access to the item_single_continuous_limit_up layout, a LinearLayout root holding
 * one SingleContinuousLimitUpStock view. The inflate overloads inflate the layout and hand it to
 * bind. bind finds that child by ID and either wraps it with the root in a new binding or throws a
 * NullPointerException naming the ID it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.SingleContinuousLimitUpStock;

/**
 * Binds the views of item_single_continuous_limit_up.
 */
public final class ItemSingleContinuousLimitUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom SingleContinuousLimitUpStock, so the child under this ID must be of that
   * class or the generic lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final SingleContinuousLimitUpStock singleContinuousLimitUp;

  private ItemSingleContinuousLimitUpBinding(@NonNull LinearLayout rootView,
      @NonNull SingleContinuousLimitUpStock singleContinuousLimitUp) {
    this.rootView = rootView;
    this.singleContinuousLimitUp = singleContinuousLimitUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleContinuousLimitUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleContinuousLimitUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.item_single_continuous_limit_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleContinuousLimitUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.single_continuous_limit_up;
      SingleContinuousLimitUpStock singleContinuousLimitUp = ViewBindings.findChildViewById(rootView,
          id);
      if (singleContinuousLimitUp == null) {
        break missingId;
      }

      return new ItemSingleContinuousLimitUpBinding((LinearLayout) rootView,
          singleContinuousLimitUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
