/*
 * Binds the viewflipper layout, rooted at a LinearLayout, to an ImageView and a ViewFlipper found
 * by id. The root is also exposed as layout. inflate builds the tree and delegates to bind, which
 * either constructs the binding or throws naming the first required id not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewflipperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dynamicLogo;

  /**
   * Same object as rootView, set from the root cast rather than an id lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ViewflipperBinding(@NonNull LinearLayout rootView, @NonNull ImageView dynamicLogo,
      @NonNull LinearLayout layout, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.dynamicLogo = dynamicLogo;
    this.layout = layout;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewflipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewflipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent is used only for layout params, and addView
    // attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.viewflipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewflipperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dynamic_logo;
      ImageView dynamicLogo = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLogo == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. A non-LinearLayout root throws here before
      // id_viewflipper is checked.
      LinearLayout layout = (LinearLayout) rootView;

      // The ViewFlipper is found under id_viewflipper, so the field name and id differ.
      id = R.id.id_viewflipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new ViewflipperBinding((LinearLayout) rootView, dynamicLogo, layout, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
