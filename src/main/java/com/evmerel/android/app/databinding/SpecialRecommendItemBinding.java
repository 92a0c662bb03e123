/*
 * Binds the special_recommend_item layout, whose LinearLayout root holds a single OutlineImageView
 * with id image. inflate builds the tree and hands it to bind, which resolves the image child and
 * wraps it with the root; callers reach the row through getRoot and the image through the public
 * field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.OutlineImageView;

public final class SpecialRecommendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutlineImageView image;

  private SpecialRecommendItemBinding(@NonNull LinearLayout rootView,
      @NonNull OutlineImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding to it is done by the next step when
    // attachToParent asks for it, and a null parent then throws.
    View root = inflater.inflate(R.layout.special_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialRecommendItemBinding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      // The lookup is typed by assignment, so a child with this id that is not an OutlineImageView
      // fails with ClassCastException rather than taking the missing-view path.
      OutlineImageView image = ViewBindings.findChildViewById(rootView, id = R.id.image);
      if (image == null) {
        break missingId;
      }

      return new SpecialRecommendItemBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
