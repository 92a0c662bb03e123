/*
 * Gives typed access to an image view and a text view inside the tag_recommend_item layout, whose
 * root is a RoundConstraintLayout. inflate produces the tree and passes it to bind. bind finds
 * both children by id and exposes the root twice, as rootView and as rootLayout. A returned
 * instance always has non-null fields.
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
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class TagRecommendItemBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * The same object as rootView, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final RoundConstraintLayout rootLayout;

  @NonNull
  public final TextView tag;

  private TagRecommendItemBinding(@NonNull RoundConstraintLayout rootView, @NonNull ImageView image,
      @NonNull RoundConstraintLayout rootLayout, @NonNull TextView tag) {
    this.rootView = rootView;
    this.image = image;
    this.rootLayout = rootLayout;
    this.tag = tag;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the attach step is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root, which bind needs;
    // attaching happens below.
    View root = inflater.inflate(R.layout.tag_recommend_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagRecommendItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The image is checked first, then the tag text. A break leaves id set to whichever of the two
    // was missing, and that id names the error.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // This cast sits between the two lookups but does not change id, so a missing tag still
      // reports R.id.tag. It throws ClassCastException if the root is some other type.
      RoundConstraintLayout rootLayout = (RoundConstraintLayout) rootView;

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      return new TagRecommendItemBinding((RoundConstraintLayout) rootView, image, rootLayout, tag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
