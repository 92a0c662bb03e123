/*
 * Binds the comment_child_item_v4 layout, a LinearLayout root with sixteen named descendants:
 * author fields, avatar, comment text and its containers, an image FrameLayout, ip, like views and
 * count, pro, reply, time and unfold text. The inflate overloads create the tree and hand it to
 * bind, which is the only caller of the private constructor. bind walks the ids in alphabetical
 * order and throws a NullPointerException naming the first one it cannot find, so a returned
 * binding has all sixteen references set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class CommentChildItemV4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout authorLayout;

  @NonNull
  public final ImageView authorTag;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final LinearLayout commentContentLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView ip;

  /**
   * Here like is a LinearLayout, while CommentBarBinding binds the same R.id.like as an ImageView.
   * Each layout decides the class, and a mismatch surfaces as a ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout like;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final TextView numberOfLike;

  @NonNull
  public final ImageView pro;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView unfoldComment;

  /**
   * Takes the root and all sixteen views in field order; bind passes them already null-checked.
   */
  private CommentChildItemV4Binding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout authorLayout, @NonNull ImageView authorTag, @NonNull ImageView avatar,
      @NonNull TextView commentContent, @NonNull LinearLayout commentContentLayout,
      @NonNull LinearLayout commentLayout, @NonNull FrameLayout imageLayout, @NonNull TextView ip,
      @NonNull LinearLayout like, @NonNull ImageView likeImage, @NonNull TextView numberOfLike,
      @NonNull ImageView pro, @NonNull TextView reply, @NonNull TextView time,
      @NonNull TextView unfoldComment) {
    this.rootView = rootView;
    this.author = author;
    this.authorLayout = authorLayout;
    this.authorTag = authorTag;
    this.avatar = avatar;
    this.commentContent = commentContent;
    this.commentContentLayout = commentContentLayout;
    this.commentLayout = commentLayout;
    this.imageLayout = imageLayout;
    this.ip = ip;
    this.like = like;
    this.likeImage = likeImage;
    this.numberOfLike = numberOfLike;
    this.pro = pro;
    this.reply = reply;
    this.time = time;
    this.unfoldComment = unfoldComment;
  }

  /**
   * Returns the same root that was passed to bind, typed as LinearLayout, for adding to a
   * container or setting as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentChildItemV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentChildItemV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns this
    // layout's root and the conditional addView below attaches it. parent is still given so its
    // layout parameters apply, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_child_item_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentChildItemV4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // There are sixteen lookups, in the same order as the fields. If only reply were absent,
    // thirteen lookups would succeed, id would hold R.id.reply at the break, and time and
    // unfold_comment would go unchecked.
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

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_content_layout;
      LinearLayout commentContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentContentLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.ip;
      TextView ip = ViewBindings.findChildViewById(rootView, id);
      if (ip == null) {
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

      id = R.id.pro;
      ImageView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.unfold_comment;
      TextView unfoldComment = ViewBindings.findChildViewById(rootView, id);
      if (unfoldComment == null) {
        break missingId;
      }

      // Built only when every lookup found its view; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CommentChildItemV4Binding((LinearLayout) rootView, author, authorLayout,
          authorTag, avatar, commentContent, commentContentLayout, commentLayout, imageLayout, ip,
          like, likeImage, numberOfLike, pro, reply, time, unfoldComment);
    }
    // The failed id is mapped back to its resource name, so the message names the absent entry
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
