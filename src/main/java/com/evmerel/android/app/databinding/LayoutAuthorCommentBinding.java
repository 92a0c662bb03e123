/*
 * Holds typed references to the avatar and the comment prompt of a small LinearLayout row, built
 * either by inflate or by bind on an existing view. bind looks up both children below the root and
 * throws an exception naming the first id it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutAuthorCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView bottomAvatar;

  @NonNull
  public final TextView clickToComment;

  private LayoutAuthorCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView bottomAvatar, @NonNull TextView clickToComment) {
    this.rootView = rootView;
    this.bottomAvatar = bottomAvatar;
    this.clickToComment = clickToComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned root is always the inflated view that
    // bind expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_author_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorCommentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.bottom_avatar;
      RoundedImageView bottomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAvatar == null) {
        break missingId;
      }

      // The clickToComment field comes from click_to_comment2, not from click_to_comment, which is
      // the id the attitude bar binds. Renaming either id in the layout means changing this line.
      id = R.id.click_to_comment2;
      TextView clickToComment = ViewBindings.findChildViewById(rootView, id);
      if (clickToComment == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException, even
      // after both children were found.
      return new LayoutAuthorCommentBinding((LinearLayout) rootView, bottomAvatar, clickToComment);
    }
    // id still holds bottom_avatar or click_to_comment2, whichever lookup broke out, so the
    // message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
