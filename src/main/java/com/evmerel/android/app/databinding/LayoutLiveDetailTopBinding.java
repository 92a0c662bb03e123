/*
 * Gives typed access to the five child views of the layout_live_detail_top layout. inflate creates
 * the view tree and passes its root to bind. bind looks up each child by ID in order and
 * constructs the instance only once all five are found; otherwise it throws a NullPointerException
 * naming the missing ID.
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

public final class LayoutLiveDetailTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private LayoutLiveDetailTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView originalPrice, @NonNull LinearLayout priceLayout,
      @NonNull TextView proPrice, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.originalPrice = originalPrice;
    this.priceLayout = priceLayout;
    this.proPrice = proPrice;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. With attachToRoot true, inflate would return the parent,
    // and bind would receive the wrong root.
    View root = inflater.inflate(R.layout.layout_live_detail_top, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveDetailTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      // For example, if price_layout is absent, original_price has already passed, id now holds
      // R.id.price_layout, and that name is what the exception reports.
      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.pro_price;
      TextView proPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Built only after all five lookups pass. The cast fails with ClassCastException if the root
      // is not a LinearLayout.
      return new LayoutLiveDetailTopBinding((LinearLayout) rootView, originalPrice, priceLayout,
          proPrice, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full package:id/entry name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
