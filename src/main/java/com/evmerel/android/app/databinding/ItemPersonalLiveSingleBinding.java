/*
 * Gives typed, non-null access to the views of the personal live single item layout, including a
 * video player and an included share layout. inflate builds the layout and hands its root to bind,
 * and bind can also be called on a root view built elsewhere. bind resolves twenty child lookups
 * in declaration order and fails on the first one that is absent. For the share layout, it wraps
 * the found view in that layout's own binding before continuing. The resulting object only stores
 * references and keeps no other state.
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
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPersonalLiveSingleBinding implements ViewBinding {
  /**
   * The outermost view of the item; bind casts the given root to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final FrameLayout avatarParent;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView iconV;

  @NonNull
  public final ImageView liveCoverImage;

  @NonNull
  public final ImageView liveCoverImageMask;

  @NonNull
  public final LinearLayout liveStatus;

  @NonNull
  public final ImageView liveStatusImg;

  @NonNull
  public final TextView liveStatusText;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final View numDivider;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView numOfScan;

  @NonNull
  public final TextView numOfUpvotes;

  @NonNull
  public final VideoTopicVideoPlayer player;

  /**
   * Holds the binding for the included share layout rather than the bare view, so its inner views
   * are reached through this object's own fields.
   */
  @NonNull
  public final LayoutPlayerPlayCompleteShareBinding shareLayout;

  @NonNull
  public final TextView subscribe;

  @NonNull
  public final TextView time;

  /**
   * Private so instances come only from bind, after every argument has passed its null check.
   */
  private ItemPersonalLiveSingleBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull LinearLayout avatarLayout, @NonNull FrameLayout avatarParent,
      @NonNull TextView headerTitle, @NonNull ImageView iconV, @NonNull ImageView liveCoverImage,
      @NonNull ImageView liveCoverImageMask, @NonNull LinearLayout liveStatus,
      @NonNull ImageView liveStatusImg, @NonNull TextView liveStatusText,
      @NonNull TextView liveTitle, @NonNull TextView name, @NonNull View numDivider,
      @NonNull LinearLayout numLayout, @NonNull TextView numOfScan, @NonNull TextView numOfUpvotes,
      @NonNull VideoTopicVideoPlayer player, @NonNull LayoutPlayerPlayCompleteShareBinding shareLayout,
      @NonNull TextView subscribe, @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.avatarParent = avatarParent;
    this.headerTitle = headerTitle;
    this.iconV = iconV;
    this.liveCoverImage = liveCoverImage;
    this.liveCoverImageMask = liveCoverImageMask;
    this.liveStatus = liveStatus;
    this.liveStatusImg = liveStatusImg;
    this.liveStatusText = liveStatusText;
    this.liveTitle = liveTitle;
    this.name = name;
    this.numDivider = numDivider;
    this.numLayout = numLayout;
    this.numOfScan = numOfScan;
    this.numOfUpvotes = numOfUpvotes;
    this.player = player;
    this.shareLayout = shareLayout;
    this.subscribe = subscribe;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root carries no parent-derived layout parameters until a
   * caller adds it to a container.
   */
  @NonNull
  public static ItemPersonalLiveSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalLiveSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the root take layout parameters suited to that parent, while
    // the inflater still returns the item root instead of the parent. bind needs that item root.
    View root = inflater.inflate(R.layout.item_personal_live_single, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalLiveSingleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step first stores the id it is about to search, so after a break id identifies the
    // missing view. If only avatar_parent is absent, avatar and avatar_layout are found, id
    // becomes R.id.avatar_parent, and the break skips the remaining seventeen lookups.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_parent;
      FrameLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
      if (avatarParent == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icon_v;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R.id.live_cover_image;
      ImageView liveCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverImage == null) {
        break missingId;
      }

      id = R.id.live_cover_image_mask;
      ImageView liveCoverImageMask = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverImageMask == null) {
        break missingId;
      }

      id = R.id.live_status;
      LinearLayout liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.live_status_img;
      ImageView liveStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusImg == null) {
        break missingId;
      }

      id = R.id.live_status_text;
      TextView liveStatusText = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusText == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num_divider;
      View numDivider = ViewBindings.findChildViewById(rootView, id);
      if (numDivider == null) {
        break missingId;
      }

      id = R.id.num_layout;
      LinearLayout numLayout = ViewBindings.findChildViewById(rootView, id);
      if (numLayout == null) {
        break missingId;
      }

      id = R.id.num_of_scan;
      TextView numOfScan = ViewBindings.findChildViewById(rootView, id);
      if (numOfScan == null) {
        break missingId;
      }

      id = R.id.num_of_upvotes;
      TextView numOfUpvotes = ViewBindings.findChildViewById(rootView, id);
      if (numOfUpvotes == null) {
        break missingId;
      }

      id = R.id.player;
      VideoTopicVideoPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // Looked up as a plain View because only the included layout's root is needed here; its
      // typed children come from the nested binding built next.
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      // Built before subscribe and time are checked, so anything thrown by the nested bind
      // propagates from here first. If it succeeds, its result is what the shareLayout field
      // stores.
      LayoutPlayerPlayCompleteShareBinding binding_shareLayout = LayoutPlayerPlayCompleteShareBinding.bind(shareLayout);

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all twenty lookups found a view. The root must be a LinearLayout;
      // another type fails on this cast with a ClassCastException, not with the missing-view
      // message.
      return new ItemPersonalLiveSingleBinding((LinearLayout) rootView, avatar, avatarLayout,
          avatarParent, headerTitle, iconV, liveCoverImage, liveCoverImageMask, liveStatus,
          liveStatusImg, liveStatusText, liveTitle, name, numDivider, numLayout, numOfScan,
          numOfUpvotes, player, binding_shareLayout, subscribe, time);
    }
    // The resource name is in package:id/entry form. A layout lacking the time view yields a
    // message ending in id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
