/*
 * Wraps the comment_parent_item_v2 layout, whose root is a RelativeLayout, and exposes seven child
 * views as typed fields. inflate inflates the layout, attaches it only on request and then
 * delegates to bind. bind finds each child by id and builds the binding only if all seven are
 * present; otherwise it throws a NullPointerException naming the first missing resource.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class CommentParentItemV2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so a tree whose root is of another
   * type cannot be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final ImageView authorTag;

  @NonNull
  public final LinearLayout like;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView numberOfLike;

  @NonNull
  public final TextView parentCommentContentItem;

  private CommentParentItemV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout authorLayout, @NonNull ImageView authorTag, @NonNull LinearLayout like,
      @NonNull ImageView likeImage, @NonNull TextView numberOfLike,
      @NonNull TextView parentCommentContentItem) {
    this.rootView = rootView;
    this.author = author;
    this.authorLayout = authorLayout;
    this.authorTag = authorTag;
    this.like = like;
    this.likeImage = likeImage;
    this.numberOfLike = numberOfLike;
    this.parentCommentContentItem = parentCommentContentItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentParentItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so the inflater returns the layout root rather than
   * the parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static CommentParentItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_parent_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentParentItemV2Binding bind(@NonNull View rootView) {
    // Look up every required child; the first one missing is reported by its resource name.
    int id;
    // Breaking out of this block skips the constructor call and leaves id set to the child that
    // was not found.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_tag;
      ImageView authorTag = ViewBindings.findChildViewById(rootView, id);
      if (authorTag == null) {
        break missingId;
      }

      id = R.id.like;
      LinearLayout like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_image;
      ImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.number_of_like;
      TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (numberOfLike == null) {
        break missingId;
      }

      id = R.id.parent_comment_content_item;
      TextView parentCommentContentItem = ViewBindings.findChildViewById(rootView, id);
      if (parentCommentContentItem == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new CommentParentItemV2Binding((RelativeLayout) rootView, author, authorLayout,
          authorTag, like, likeImage, numberOfLike, parentCommentContentItem);
    }
    // For example, without an author_tag child, id still holds R.id.author_tag, and the message
    // ends in that resource's id/author_tag name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
