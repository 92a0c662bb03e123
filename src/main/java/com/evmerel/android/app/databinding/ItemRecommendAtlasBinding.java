/*
 * Binds the item_recommend_atlas layout. inflate builds the tree from that layout, and bind looks
 * up four descendant views by id under a LinearLayout root. The instance exists only when all four
 * are found, so its public final fields are never null.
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

public final class ItemRecommendAtlasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numbers;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  private ItemRecommendAtlasBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView numbers, @NonNull ImageView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.numbers = numbers;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendAtlasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendAtlasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters come from it. Attaching happens in
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_atlas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendAtlasBinding bind(@NonNull View rootView) {
    // Set before each search, so a failed lookup leaves it naming the view that was not found.
    int id;
    // Lookups run in the order image, numbers, tag, title. The first null breaks here to the
    // throw, and later views are not checked.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.numbers;
      TextView numbers = ViewBindings.findChildViewById(rootView, id);
      if (numbers == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRecommendAtlasBinding((LinearLayout) rootView, image, numbers, tag, title);
    }
    // For example, if numbers is missing, id holds R.id.numbers and the message ends with its
    // package:id/numbers name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
