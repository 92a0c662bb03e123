/*
 * Binds the layout_article_author layout, a LinearLayout with an avatar, author name, description
 * and two status icons, to typed fields. Both inflate overloads inflate the layout and delegate to
 * bind, which checks the five children in field order and throws with the first missing one's name
 * instead of returning a partial holder.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutArticleAuthorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final ImageView isPro;

  @NonNull
  public final TextView topAuthor;

  @NonNull
  public final RoundedImageView topAvatar;

  @NonNull
  public final TextView topDescription;

  /**
   * Only bind calls this, and it does so after all five lookups returned non-null views.
   */
  private LayoutArticleAuthorBinding(@NonNull LinearLayout rootView, @NonNull ImageView focus,
      @NonNull ImageView isPro, @NonNull TextView topAuthor, @NonNull RoundedImageView topAvatar,
      @NonNull TextView topDescription) {
    this.rootView = rootView;
    this.focus = focus;
    this.isPro = isPro;
    this.topAuthor = topAuthor;
    this.topAvatar = topAvatar;
    this.topDescription = topDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, and attaching is done by addView. That call requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_article_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleAuthorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.is_pro;
      ImageView isPro = ViewBindings.findChildViewById(rootView, id);
      if (isPro == null) {
        break missingId;
      }

      id = R.id.top_author;
      TextView topAuthor = ViewBindings.findChildViewById(rootView, id);
      if (topAuthor == null) {
        break missingId;
      }

      id = R.id.top_avatar;
      RoundedImageView topAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topAvatar == null) {
        break missingId;
      }

      id = R.id.top_description;
      TextView topDescription = ViewBindings.findChildViewById(rootView, id);
      if (topDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and any other type throws ClassCastException at this
      // cast.
      return new LayoutArticleAuthorBinding((LinearLayout) rootView, focus, isPro, topAuthor,
          topAvatar, topDescription);
    }
    // focus is checked first, so if it and top_avatar were both missing the message would name
    // focus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
