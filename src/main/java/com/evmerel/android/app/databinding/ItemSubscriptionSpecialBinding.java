/*
 * Binds the item_subscription_special layout to a banner image, two count TextViews and a title,
 * all under a FrameLayout root. inflate creates the view tree and may add it to a parent, then
 * calls bind. bind looks up each child by ID and builds the binding only if every lookup succeeds;
 * otherwise it throws an exception that names the first ID not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemSubscriptionSpecialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView numberOfFocus;

  @NonNull
  public final TextView numberOfPosts;

  @NonNull
  public final TextView title;

  private ItemSubscriptionSpecialBinding(@NonNull FrameLayout rootView, @NonNull ImageView banner,
      @NonNull TextView numberOfFocus, @NonNull TextView numberOfPosts, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.numberOfFocus = numberOfFocus;
    this.numberOfPosts = numberOfPosts;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionSpecialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order banner, number_of_focus, number_of_posts, title. If several views
      // are missing, only the first missing one is reported.
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.number_of_focus;
      TextView numberOfFocus = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFocus == null) {
        break missingId;
      }

      id = R.id.number_of_posts;
      TextView numberOfPosts = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPosts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException, but only
      // after all four children were found.
      return new ItemSubscriptionSpecialBinding((FrameLayout) rootView, banner, numberOfFocus,
          numberOfPosts, title);
    }
    // getResourceName returns the full resource name in the form package:type/entry. For a missing
    // banner the message ends with the package, then ":id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
