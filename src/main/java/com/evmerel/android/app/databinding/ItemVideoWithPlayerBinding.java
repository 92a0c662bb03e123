/*
 * Holds typed references to the views of the item_video_with_player layout, so callers reach them
 * without repeated id lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind resolves every required child by id in a fixed order and then calls the private
 * constructor, or throws at the first child that is absent. The share_layout child is wrapped in
 * its own nested binding, so the views inside it must be present too. Every field is final and set
 * once.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TagLayout;
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer;
import com.github.like.LikeButton;
import com.talrovex.base.widget.ratio.RatioFrameLayout;
import com.talrovex.base.widget.ratio.RatioImageView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so no field is null once an instance exists.
 */
public final class ItemVideoWithPlayerBinding implements ViewBinding {
  /**
   * The root itself is private and exposed only through getRoot. bind casts whatever root it
   * receives to RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout authorLayout;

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
  public final VideoTopicVideoPlayer player;

  @NonNull
  public final ImageView share;

  /**
   * This is a nested binding built from the share_layout view rather than the raw view, which
   * gives access to that included layout's own children.
   */
  @NonNull
  public final LayoutPlayerPlayCompleteShareBinding shareLayout;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final RatioImageView userAvatar;

  @NonNull
  public final TextView username;

  @NonNull
  public final RatioFrameLayout videoCoverLayout;

  @NonNull
  public final TextView videoTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. The arguments are positional and
   * several share a type, for example the two LikeButtons collect then like, so swapping two of
   * them would still compile but wire the wrong views.
   */
  private ItemVideoWithPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout authorLayout, @NonNull FrameLayout avatarParent,
      @NonNull LikeButton collect, @NonNull LinearLayout collectLayout, @NonNull TextView duration,
      @NonNull ImageView focus, @NonNull LikeButton like, @NonNull LinearLayout likeLayout,
      @NonNull TextView numberOfCollect, @NonNull TextView numberOfLike,
      @NonNull VideoTopicVideoPlayer player, @NonNull ImageView share,
      @NonNull LayoutPlayerPlayCompleteShareBinding shareLayout, @NonNull TagLayout tagLayout,
      @NonNull RatioImageView userAvatar, @NonNull TextView username,
      @NonNull RatioFrameLayout videoCoverLayout, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.avatarParent = avatarParent;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.duration = duration;
    this.focus = focus;
    this.like = like;
    this.likeLayout = likeLayout;
    this.numberOfCollect = numberOfCollect;
    this.numberOfLike = numberOfLike;
    this.player = player;
    this.share = share;
    this.shareLayout = shareLayout;
    this.tagLayout = tagLayout;
    this.userAvatar = userAvatar;
    this.username = username;
    this.videoCoverLayout = videoCoverLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ItemVideoWithPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false, so it only supplies layout params. The root is
   * then added by hand when attachToParent is true, which requires a non-null parent because
   * addView is called on it.
   */
  @NonNull
  public static ItemVideoWithPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_with_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoWithPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Each step stores its id before searching, so on break id names exactly the missing view. For
    // example, with author_layout present and avatar_parent absent, id ends as R.id.avatar_parent.
    missingId: {
      id = R.id.author_layout;
      RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.avatar_parent;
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

      id = R.id.player;
      VideoTopicVideoPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // Looked up as a plain View because it is the root of an included layout; its children are
      // resolved by the nested bind below.
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      // The nested bind applies the same check to its own children and throws its own exception if
      // one is missing, and it does so before the lookups that follow here run.
      LayoutPlayerPlayCompleteShareBinding binding_shareLayout = LayoutPlayerPlayCompleteShareBinding.bind(shareLayout);

      id = R.id.tag_layout;
      TagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RatioImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.video_cover_layout;
      RatioFrameLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast assumes the layout's root is a
      // RelativeLayout.
      return new ItemVideoWithPlayerBinding((RelativeLayout) rootView, authorLayout, avatarParent,
          collect, collectLayout, duration, focus, like, likeLayout, numberOfCollect, numberOfLike,
          player, share, binding_shareLayout, tagLayout, userAvatar, username, videoCoverLayout,
          videoTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/avatar_parent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
