/*
 * Binds the author_recommend_item layout, a RelativeLayout root holding an avatar, a focus image
 * and two text views. inflate creates the tree and hands it to bind. bind resolves the four ids in
 * order and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class AuthorRecommendItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView focus;

  /**
   * Resolved from R.id.name, so the field name and the layout id differ. Renaming that id in the
   * XML makes bind fail at this lookup.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView signatureText;

  private AuthorRecommendItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView focus, @NonNull TextView nameText,
      @NonNull TextView signatureText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.focus = focus;
    this.nameText = nameText;
    this.signatureText = signatureText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.author_recommend_item, parent, false);
    // Attachment is done here instead of by the inflater so the returned view is always the
    // inflated root. A true flag with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorRecommendItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. It is reached only
      // when all four lookups have succeeded.
      return new AuthorRecommendItemBinding((RelativeLayout) rootView, avatar, focus, nameText,
          signatureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
