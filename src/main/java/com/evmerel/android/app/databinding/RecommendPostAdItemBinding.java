/*
 * Binds the recommend_post_ad_item layout, exposing two images and a title under a LinearLayout
 * root. Inflate creates the tree and passes its root to bind, which checks the three ids in turn
 * and either builds the holder or throws naming the first missing one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class RecommendPostAdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView isAd;

  @NonNull
  public final TextView title;

  private RecommendPostAdItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView isAd, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.isAd = isAd;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendPostAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendPostAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the layout's root comes back; any parent only provides
    // layout parameters. Attachment is left to the check below.
    View root = inflater.inflate(R.layout.recommend_post_ad_item, parent, false);
    // A true flag with a null parent fails inside addView, so the parent must be supplied when
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendPostAdItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // The id is recorded before each search, so a break leaves it pointing at the view that was
      // not found.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.is_ad;
      ImageView isAd = ViewBindings.findChildViewById(rootView, id);
      if (isAd == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new RecommendPostAdItemBinding((LinearLayout) rootView, image, isAd, title);
    }
    // For example, if image and is_ad exist but title does not, id is R.id.title and the message
    // carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
