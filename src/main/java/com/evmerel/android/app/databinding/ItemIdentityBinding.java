/*
 * Binds the item_identity layout, whose root is an IdentityLinearLayout with an identity ImageView
 * and a title TextView inside. The root is exposed twice, privately through getRoot and publicly
 * as the layout field, so both refer to the same object. inflate creates the tree and calls bind,
 * which requires both children and throws naming the first one missing.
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
import com.evmerel.android.app.widget.IdentityLinearLayout;

public final class ItemIdentityBinding implements ViewBinding {
  @NonNull
  private final IdentityLinearLayout rootView;

  @NonNull
  public final ImageView identityImage;

  /**
   * Same object as rootView; it is set from the cast root in bind rather than from a lookup, so it
   * can never be the reason bind throws.
   */
  @NonNull
  public final IdentityLinearLayout layout;

  @NonNull
  public final TextView identityTitle;

  private ItemIdentityBinding(@NonNull IdentityLinearLayout rootView,
      @NonNull ImageView identityImage, @NonNull IdentityLinearLayout layout,
      @NonNull TextView identityTitle) {
    this.rootView = rootView;
    this.identityImage = identityImage;
    this.layout = layout;
    this.identityTitle = identityTitle;
  }

  @Override
  @NonNull
  public IdentityLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image lookup runs first; if it fails, the layout cast below is never reached and the
      // exception names identity_img.
      id = R.id.identity_img;
      ImageView identityImage = ViewBindings.findChildViewById(rootView, id);
      if (identityImage == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      IdentityLinearLayout layout = (IdentityLinearLayout) rootView;

      id = R.id.identity_title;
      TextView identityTitle = ViewBindings.findChildViewById(rootView, id);
      if (identityTitle == null) {
        break missingId;
      }

      // Both casts of rootView need an IdentityLinearLayout root; a root of another type fails
      // with ClassCastException at the earlier cast, before identity_title is looked up.
      return new ItemIdentityBinding((IdentityLinearLayout) rootView, identityImage, layout,
          identityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
