/*
 * Binds the item_recommend_video_with_player layout to typed fields. The layout is a LinearLayout
 * row holding a VideoTopicVideoPlayer, a title, counters with like and collect buttons, a user
 * header and a nested share panel. inflate builds the views and passes the root to bind. bind
 * checks seventeen ids in a fixed order and wraps the share_layout view in its own
 * LayoutPlayerPlayCompleteShareBinding. It returns a binding only when every lookup succeeded.
 * Otherwise it throws a NullPointerException that names the first missing id.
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
import com.evmerel.android.app.widget.UserInfoView;
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer;
import com.github.like.LikeButton;

public final class ItemRecommendVideoWithPlayerBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and returned as-is by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LikeButton collect;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LikeButton like;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final TextView numberOfCollect;

  @NonNull
  public final TextView numberOfComments;

  @NonNull
  public final TextView numberOfLike;

  /**
   * The in-row video player view. It is held as the custom VideoTopicVideoPlayer type, so its own
   * methods are reachable without a cast.
   */
  @NonNull
  public final VideoTopicVideoPlayer player;

  @NonNull
  public final ImageView share;

  /**
   * A nested binding, not a view. The share panel's children are reached through its fields, and
   * it is built from the view found under R.id.share_layout.
   */
  @NonNull
  public final LayoutPlayerPlayCompleteShareBinding shareLayout;

  @NonNull
  public final TextView timeAndViewNumber;

  @NonNull
  public final UserInfoView userLayout;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so every instance comes from bind once all seventeen lookups have passed.
   */
  private ItemRecommendVideoWithPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull LikeButton collect, @NonNull LinearLayout collectLayout, @NonNull ImageView comment,
      @NonNull LinearLayout commentLayout, @NonNull TextView duration, @NonNull LikeButton like,
      @NonNull LinearLayout likeLayout, @NonNull TextView numberOfCollect,
      @NonNull TextView numberOfComments, @NonNull TextView numberOfLike,
      @NonNull VideoTopicVideoPlayer player, @NonNull ImageView share,
      @NonNull LayoutPlayerPlayCompleteShareBinding shareLayout,
      @NonNull TextView timeAndViewNumber, @NonNull UserInfoView userLayout,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.duration = duration;
    this.like = like;
    this.likeLayout = likeLayout;
    this.numberOfCollect = numberOfCollect;
    this.numberOfComments = numberOfComments;
    this.numberOfLike = numberOfLike;
    this.player = player;
    this.share = share;
    this.shareLayout = shareLayout;
    this.timeAndViewNumber = timeAndViewNumber;
    this.userLayout = userLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendVideoWithPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendVideoWithPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the view is added manually when attachToParent is
    // true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_video_with_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendVideoWithPlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it naming the view that was not
      // found.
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

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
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

      id = R.id.number_of_comments;
      TextView numberOfComments = ViewBindings.findChildViewById(rootView, id);
      if (numberOfComments == null) {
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
      // Kept only as a plain View, since the field stores the nested binding built from it.
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      // Nothing here catches what the nested bind throws, so a failure inside it ends this method
      // before time_and_view_number and later ids are checked.
      LayoutPlayerPlayCompleteShareBinding binding_shareLayout = LayoutPlayerPlayCompleteShareBinding.bind(shareLayout);

      id = R.id.time_and_view_number;
      TextView timeAndViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeAndViewNumber == null) {
        break missingId;
      }

      id = R.id.user_layout;
      UserInfoView userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException even though every child was found.
      return new ItemRecommendVideoWithPlayerBinding((LinearLayout) rootView, collect, collectLayout,
          comment, commentLayout, duration, like, likeLayout, numberOfCollect, numberOfComments,
          numberOfLike, player, share, binding_shareLayout, timeAndViewNumber, userLayout,
          videoTitle);
    }
    // Reached only by a break. If player and video_title are both absent, player is reported
    // because it comes first in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
