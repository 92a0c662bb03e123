/*
 * Holds direct references to the views of the item_video layout so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind, and
 * callers may also call bind on a tree they inflated themselves. bind finds each required child by
 * ID in a fixed order and only then builds the holder through the private constructor. If any
 * child is missing, bind throws before a holder exists, so every returned instance has all its
 * fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TagLayout;
import com.github.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemVideoBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same object given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each public field is final, set once in the constructor, and points at a view inside root;
   * renaming an ID or changing a view's class in the layout must be matched here, or bind fails.
   */
  @NonNull
  public final FrameLayout avatarParent;

  @NonNull
  public final LikeButton collect;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final LikeButton like;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView numberOfCollect;

  @NonNull
  public final TextView numberOfLike;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final TextView username;

  @NonNull
  public final RatioImageView videoCover;

  @NonNull
  public final TextView videoTitle;

  private ItemVideoBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout avatarParent,
      @NonNull LikeButton collect, @NonNull LinearLayout collectLayout, @NonNull TextView duration,
      @NonNull ImageView focus, @NonNull LikeButton like, @NonNull LinearLayout likeLayout,
      @NonNull TextView numberOfCollect, @NonNull TextView numberOfLike,
      @NonNull ImageView playIcon, @NonNull ImageView share, @NonNull TagLayout tagLayout,
      @NonNull RoundedImageView userAvatar, @NonNull TextView username,
      @NonNull RatioImageView videoCover, @NonNull TextView videoTitle) {
    this.root = root;
    this.avatarParent = avatarParent;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.duration = duration;
    this.focus = focus;
    this.like = like;
    this.likeLayout = likeLayout;
    this.numberOfCollect = numberOfCollect;
    this.numberOfLike = numberOfLike;
    this.playIcon = playIcon;
    this.share = share;
    this.tagLayout = tagLayout;
    this.userAvatar = userAvatar;
    this.username = username;
    this.videoCover = videoCover;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the item's root are not applied until a parent later assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make matching layout params; attaching is left
    // to the explicit addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a failed lookup
    // breaks out it still holds the ID that was not found.
    int id;
    // Lookups stop at the first miss; if both collect and share were absent, only collect would be
    // reported, since it is searched first.
    missingId: {
      id = R.id.avatar_parent;
      // The result type is inferred from the assignment, so a view whose class differs from the
      // declared type throws ClassCastException here, not the missing-view error.
      FrameLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
      if (avatarParent == null) {
        break missingId;
      }

      id = R.id.collect;
      LikeButton collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.collect_layout;
      LinearLayout collectLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.like;
      LikeButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.number_of_collect;
      TextView numberOfCollect = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCollect == null) {
        break missingId;
      }

      id = R.id.number_of_like;
      TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (numberOfLike == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      TagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.video_cover;
      RatioImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the layout's top-level view
      // to be a ConstraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, avatarParent, collect, collectLayout,
          duration, focus, like, likeLayout, numberOfCollect, numberOfLike, playIcon, share,
          tagLayout, userAvatar, username, videoCover, videoTitle);
    }
    // Converts the numeric ID to its package:type/entry resource name so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
