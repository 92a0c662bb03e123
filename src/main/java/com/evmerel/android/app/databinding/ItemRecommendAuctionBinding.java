/*
 * Binds the item_recommend_auction layout, whose root is a FrameLayout. inflate builds the tree,
 * and bind resolves five descendant views by id before creating the instance. The image slot is a
 * RatioImageView, and tag here is a TextView. A binding object is only ever created with all five
 * views present.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemRecommendAuctionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Typed as RatioImageView, so the view with id image must be that class or a subclass. A plain
   * ImageView there fails with ClassCastException in bind.
   */
  @NonNull
  public final RatioImageView image;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private ItemRecommendAuctionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView description, @NonNull RatioImageView image,
      @NonNull TextView numberOfReads, @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.numberOfReads = numberOfReads;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are dropped, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. When attachToParent is true,
    // addView attaches the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendAuctionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order description, image, number_of_reads, tag, title. The first null
    // exits here, with id naming that view.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ItemRecommendAuctionBinding((FrameLayout) rootView, description, image,
          numberOfReads, tag, title);
    }
    // The id is turned into its resource name so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
