/*
 * Gives typed access to the item_single_video_grid layout: a ConstraintLayout root with TextViews
 * author, duration, price and title and one ImageView, image. The inflate overloads inflate the
 * layout and delegate to bind. bind looks up the five children one after another and either
 * returns a binding holding all of them or throws a NullPointerException naming the first one
 * missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of item_single_video_grid.
 */
public final class ItemSingleVideoGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Only reachable from bind, which calls it once every lookup has returned a non-null view.
   */
  private ItemSingleVideoGridBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView duration, @NonNull ImageView image, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.duration = duration;
    this.image = image;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleVideoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleVideoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that bind always receives the inflated root itself, not
    // the parent; attaching then happens manually.
    View root = inflater.inflate(R.layout.item_single_video_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleVideoGridBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; the error path after the block reads it to know which view was
    // missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSingleVideoGridBinding((ConstraintLayout) rootView, author, duration, image,
          price, title);
    }
    // Example: with image absent, author and duration are found, the third lookup breaks out, and
    // the message ends with the resource name of R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
