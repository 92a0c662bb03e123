/*
 * Wraps one inflated first_top_recommend_item_article_two layout, whose root is a RelativeLayout,
 * and exposes its banner, duration, mask, playIcon and title views as final fields. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and builds the binding
 * only when all five are present; otherwise it throws, naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FirstTopRecommendItemArticleTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  private FirstTopRecommendItemArticleTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView banner, @NonNull TextView duration, @NonNull ImageView mask,
      @NonNull ImageView playIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.duration = duration;
    this.mask = mask;
    this.playIcon = playIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstTopRecommendItemArticleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached, so the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTopRecommendItemArticleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. Attaching happens
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.first_top_recommend_item_article_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTopRecommendItemArticleTwoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the error after the block names exactly the first missing view. For example, if banner is
    // found but duration is not, id equals R.id.duration.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // fails here with a ClassCastException.
      return new FirstTopRecommendItemArticleTwoBinding((RelativeLayout) rootView, banner,
          duration, mask, playIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
