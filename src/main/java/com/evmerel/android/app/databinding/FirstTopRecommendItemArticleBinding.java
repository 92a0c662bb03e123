/*
 * Binds the first_top_recommend_item_article layout, whose RelativeLayout root holds two
 * RatioImageView views (banner and mask), an ImageView under play_icon and a TextView title.
 * inflate creates the tree and passes it to bind, which checks the four ids in order and builds
 * the binding only if all are present. The first missing id is reported in a NullPointerException.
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
import com.talrovex.base.widget.ratio.RatioImageView;

public final class FirstTopRecommendItemArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * banner and mask share the RatioImageView type, so swapping them in the constructor call would
   * still compile. The arguments there must follow the parameter order.
   */
  @NonNull
  public final RatioImageView banner;

  @NonNull
  public final RatioImageView mask;

  /**
   * Bound from id play_icon, typed as a plain ImageView.
   */
  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  private FirstTopRecommendItemArticleBinding(@NonNull RelativeLayout rootView,
      @NonNull RatioImageView banner, @NonNull RatioImageView mask, @NonNull ImageView playIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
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
  public static FirstTopRecommendItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstTopRecommendItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's RelativeLayout root. A true
    // attachToParent then calls parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.first_top_recommend_item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstTopRecommendItemArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      RatioImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // Example: with banner present and mask missing, id is R.id.mask when the break runs, so the
      // later play_icon and title lookups never happen and the exception names mask.
      id = R.id.mask;
      RatioImageView mask = ViewBindings.findChildViewById(rootView, id);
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

      // Arguments follow the constructor's parameter order: banner, mask, playIcon, title. The
      // root must be a RelativeLayout for the cast to succeed.
      return new FirstTopRecommendItemArticleBinding((RelativeLayout) rootView, banner, mask,
          playIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
