/*
 * Binds the item_recommend_video layout to typed fields: a LinearLayout row with counters, like
 * and collect buttons, a user header and a nested comment bar. inflate builds the views and hands
 * the root to bind. bind walks seventeen ids in a fixed order and turns the included comment bar
 * into its own ViewRecommendCommentBarBinding. It constructs this binding only when every lookup
 * succeeded. The first missing id stops the walk and is reported by resource name in a
 * NullPointerException, so callers get either all fields set or no binding.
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
import com.github.like.LikeButton;

public final class ItemRecommendVideoBinding implements ViewBinding {
  /**
   * The same view bind received, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LikeButton collect;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final ImageView comment;

  /**
   * A nested binding rather than a view. Children of the included comment bar are reached through
   * its fields, and it is built from the view found under R.id.comment_bar.
   */
  @NonNull
  public final ViewRecommendCommentBarBinding commentBar;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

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

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView timeAndViewNumber;

  @NonNull
  public final TextView title;

  @NonNull
  public final UserInfoView userLayout;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ItemRecommendVideoBinding(@NonNull LinearLayout rootView, @NonNull LikeButton collect,
      @NonNull LinearLayout collectLayout, @NonNull ImageView comment,
      @NonNull ViewRecommendCommentBarBinding commentBar, @NonNull LinearLayout commentLayout,
      @NonNull TextView duration, @NonNull ImageView image, @NonNull LikeButton like,
      @NonNull LinearLayout likeLayout, @NonNull TextView numberOfCollect,
      @NonNull TextView numberOfComments, @NonNull TextView numberOfLike, @NonNull ImageView play,
      @NonNull ImageView share, @NonNull TextView timeAndViewNumber, @NonNull TextView title,
      @NonNull UserInfoView userLayout) {
    this.rootView = rootView;
    this.collect = collect;
    this.collectLayout = collectLayout;
    this.comment = comment;
    this.commentBar = commentBar;
    this.commentLayout = commentLayout;
    this.duration = duration;
    this.image = image;
    this.like = like;
    this.likeLayout = likeLayout;
    this.numberOfCollect = numberOfCollect;
    this.numberOfComments = numberOfComments;
    this.numberOfLike = numberOfLike;
    this.play = play;
    this.share = share;
    this.timeAndViewNumber = timeAndViewNumber;
    this.title = title;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have nothing to be resolved against until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to resolve layout params and adds the view itself when attachToParent is
    // true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id names exactly the view that was
      // absent, not the last one found.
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

      id = R.id.comment_bar;
      // Fetched as a plain View because only the nested binding, not the view, is kept.
      View commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }
      // Anything thrown by the nested bind is not caught here, so it leaves this method before
      // comment_layout and the later ids are checked.
      ViewRecommendCommentBarBinding binding_commentBar = ViewRecommendCommentBarBinding.bind(commentBar);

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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.time_and_view_number;
      TextView timeAndViewNumber = ViewBindings.findChildViewById(rootView, id);
      if (timeAndViewNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_layout;
      UserInfoView userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException after every lookup has already succeeded.
      return new ItemRecommendVideoBinding((LinearLayout) rootView, collect, collectLayout, comment,
          binding_commentBar, commentLayout, duration, image, like, likeLayout, numberOfCollect,
          numberOfComments, numberOfLike, play, share, timeAndViewNumber, title, userLayout);
    }
    // If like and share are both missing, like is named because it is looked up earlier.
    // getResourceName gives the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
