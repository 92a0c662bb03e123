/*
 * Binds the item_hot_atlas layout: a ConstraintLayout root with a cover ImageView and a title
 * TextView. inflate creates the view tree and delegates to bind, so both paths share the same
 * lookup and failure rules. The root must be a ConstraintLayout, or the cast in bind fails with a
 * ClassCastException.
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

public final class ItemHotAtlasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView title;

  private ItemHotAtlasBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotAtlasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotAtlasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hot_atlas, parent, false);
    // addView is called on parent only in this branch, so a true attachToParent needs a non-null
    // parent; the one-argument inflate passes false and null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotAtlasBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order atlas_cover_img then atlas_title, and the first one returning null
    // skips to the throw below with that id.
    missingId: {
      id = R.id.atlas_cover_img;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.atlas_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHotAtlasBinding((ConstraintLayout) rootView, coverImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
