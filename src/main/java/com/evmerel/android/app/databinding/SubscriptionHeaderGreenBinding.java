/*
 * Gives typed access to the subscription_header_green layout, with the same set of views and ids
 * as the blue variant. A ShadowLayout root holds a BaseRecyclerView, two ImageViews and two
 * TextViews, and container refers to the root. inflate creates the tree and calls bind. bind looks
 * up each child and either returns the finished binding or throws a NullPointerException naming
 * the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.ShadowLayout;

public final class SubscriptionHeaderGreenBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final ShadowLayout container;

  @NonNull
  public final ImageView subscriptionRightIcon;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final ImageView subscriptionLeftIcon;

  @NonNull
  public final TextView subscriptionText;

  private SubscriptionHeaderGreenBinding(@NonNull ShadowLayout rootView,
      @NonNull BaseRecyclerView recyclerView, @NonNull ShadowLayout container,
      @NonNull ImageView subscriptionRightIcon, @NonNull TextView subscriptionTitle,
      @NonNull ImageView subscriptionLeftIcon, @NonNull TextView subscriptionText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.subscriptionRightIcon = subscriptionRightIcon;
    this.subscriptionTitle = subscriptionTitle;
    this.subscriptionLeftIcon = subscriptionLeftIcon;
    this.subscriptionText = subscriptionText;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionHeaderGreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionHeaderGreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the blue variant. As there, the parent shapes layout
    // params during inflation, and addView attaches the root, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.subscription_header_green, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionHeaderGreenBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // recyclerview is checked first. A layout lacking it fails here with that id in the message,
      // even if later children are also absent.
      id = R.id.recyclerview;
      // The generic lookup casts to the declared type at assignment, so a view with this id that
      // is not a BaseRecyclerView causes ClassCastException instead of the missing-view message.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not looked up. container therefore cannot be missing, and it is the same
      // object that getRoot() returns.
      ShadowLayout container = (ShadowLayout) rootView;

      // The four icon and text ids are bound to fields with different names, for example
      // subscriptionTitle from subscripiton_title. When a layout id changes, the R.id reference is
      // what needs updating.
      id = R.id.subscripiton_right_icon;
      ImageView subscriptionRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRightIcon == null) {
        break missingId;
      }

      id = R.id.subscripiton_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.subscripton_left_icon;
      ImageView subscriptionLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLeftIcon == null) {
        break missingId;
      }

      id = R.id.subscripton_text;
      TextView subscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Two ImageViews and two
      // TextViews share types, so swapping them would still compile and bind the wrong views.
      return new SubscriptionHeaderGreenBinding((ShadowLayout) rootView, recyclerView, container,
          subscriptionRightIcon, subscriptionTitle, subscriptionLeftIcon, subscriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
