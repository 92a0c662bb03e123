/*
 * Gives typed access to the subscription_header_blue layout. Its ShadowLayout root holds a
 * BaseRecyclerView, two ImageView icons and two TextViews. The container field is the root itself.
 * inflate creates the tree and hands the root to bind. bind resolves the five children by id and
 * builds the binding through the private constructor, or throws a NullPointerException naming the
 * first child not found. SubscriptionHeaderGreenBinding binds the same ids into the same fields
 * and differs only in the layout it inflates.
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

public final class SubscriptionHeaderBlueBinding implements ViewBinding {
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

  private SubscriptionHeaderBlueBinding(@NonNull ShadowLayout rootView,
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
  public static SubscriptionHeaderBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionHeaderBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. addView attaches the root only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.subscription_header_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionHeaderBlueBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The field names do not follow the ids. recyclerView comes from recyclerview, and the icons
      // and texts come from subscripiton_right_icon, subscripiton_title, subscripton_left_icon and
      // subscripton_text. Renaming an id in the layout means changing the matching R.id reference
      // here, not the field.
      id = R.id.recyclerview;
      // findChildViewById returns its result as the assigned type. If the view with this id is not
      // a BaseRecyclerView, the assignment throws ClassCastException rather than returning null.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // container needs no lookup and is the root cast to ShadowLayout. Because the recyclerview
      // lookup runs first, a missing recycler is reported before a wrong root type would be.
      ShadowLayout container = (ShadowLayout) rootView;

      // The remaining lookups run right icon, title, left icon, text. Only the first absent one is
      // reported, because id is overwritten just before each check.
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

      // The root appears twice in the arguments, as rootView and as container, so both fields
      // refer to one view.
      return new SubscriptionHeaderBlueBinding((ShadowLayout) rootView, recyclerView, container,
          subscriptionRightIcon, subscriptionTitle, subscriptionLeftIcon, subscriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
