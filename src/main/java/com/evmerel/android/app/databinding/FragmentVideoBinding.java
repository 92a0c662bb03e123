/*
 * Binds the views of the fragment_video layout to typed fields, so callers get each needed child
 * of the root RelativeLayout without their own findViewById calls. Callers either use an inflate
 * overload, which builds the view tree and passes it to bind, or call bind directly on a tree they
 * inflated elsewhere. bind looks up each required ID in a fixed order. At the first one not found,
 * it stops and throws with that ID's resource name, so a returned binding has every field filled.
 * The binding keeps no state beyond these final references and does no work after construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.video.widget.LikeLayout;
import com.evmerel.android.app.widget.VideoDetailTitleView;
import com.github.like.LikeButton;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Immutable holder: every field is final and is set once by the private constructor, and bind is
 * the only code that calls that constructor.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. The public rootRelativeLayout field refers to
   * this same view object.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final LikeButton collect;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final TextView commentBar;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final BaseRecyclerView commentList;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final RelativeLayout floatingLayout;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final LikeButton like;

  @NonNull
  public final LikeLayout likeLayout;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView numberOfCollect;

  @NonNull
  public final TextView numberOfComment;

  @NonNull
  public final TextView numberOfLike;

  @NonNull
  public final TextView numberOfShare;

  @NonNull
  public final ProgressBar outsideProgressbar;

  @NonNull
  public final TextView relateArticle;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Not looked up by ID. bind fills it by casting rootView itself, so it is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView show;

  @NonNull
  public final TextView speedToast;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout startFullScreenLayout;

  @NonNull
  public final TextView timeIp;

  @NonNull
  public final FrameLayout videoPlayerContainer;

  @NonNull
  public final VideoDetailTitleView videoTitle;

  /**
   * Does no checks of its own, because bind has already broken out on any null lookup before it
   * calls here.
   */
  private FragmentVideoBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView author,
      @NonNull RoundedImageView avatarImage, @NonNull RelativeLayout avatarLayout,
      @NonNull LikeButton collect, @NonNull ImageView comment, @NonNull TextView commentBar,
      @NonNull LinearLayout commentLayout, @NonNull BaseRecyclerView commentList,
      @NonNull ExpandableTextView description, @NonNull RelativeLayout floatingLayout,
      @NonNull ImageView focus, @NonNull ImageView fullScreen, @NonNull LikeButton like,
      @NonNull LikeLayout likeLayout, @NonNull ImageView more, @NonNull TextView numberOfCollect,
      @NonNull TextView numberOfComment, @NonNull TextView numberOfLike,
      @NonNull TextView numberOfShare, @NonNull ProgressBar outsideProgressbar,
      @NonNull TextView relateArticle, @NonNull LinearLayout rightLayout,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull ImageView share,
      @NonNull LinearLayout shareLayout, @NonNull ImageView show, @NonNull TextView speedToast,
      @NonNull ImageView start, @NonNull FrameLayout startFullScreenLayout, @NonNull TextView timeIp,
      @NonNull FrameLayout videoPlayerContainer, @NonNull VideoDetailTitleView videoTitle) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.avatarImage = avatarImage;
    this.avatarLayout = avatarLayout;
    this.collect = collect;
    this.comment = comment;
    this.commentBar = commentBar;
    this.commentLayout = commentLayout;
    this.commentList = commentList;
    this.description = description;
    this.floatingLayout = floatingLayout;
    this.focus = focus;
    this.fullScreen = fullScreen;
    this.like = like;
    this.likeLayout = likeLayout;
    this.more = more;
    this.numberOfCollect = numberOfCollect;
    this.numberOfComment = numberOfComment;
    this.numberOfLike = numberOfLike;
    this.numberOfShare = numberOfShare;
    this.outsideProgressbar = outsideProgressbar;
    this.relateArticle = relateArticle;
    this.rightLayout = rightLayout;
    this.rootRelativeLayout = rootRelativeLayout;
    this.share = share;
    this.shareLayout = shareLayout;
    this.show = show;
    this.speedToast = speedToast;
    this.start = start;
    this.startFullScreenLayout = startFullScreenLayout;
    this.timeIp = timeIp;
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout rather than View because bind casts the layout root to that type
    // before construction.
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root stays unattached and the inflater has no parent from
   * which to build its layout params. The caller attaches getRoot itself.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the root gets layout params
   * generated by parent, then attaches it with addView only when asked. A true attachToParent with
   * a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. rootView must be a RelativeLayout
   * because it is cast to one. Every ID looked up below must be present, or this method throws
   * instead of returning.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is assigned before each lookup, so after a break it names
    // the view that was missing.
    int id;
    // Labeled block used as a forward jump: any failed lookup breaks out to the error path after
    // the block, and only a full set of views reaches the return inside it. For example, if
    // avatar_image is absent, author has been found, id is left at R.id.avatar_image, and no later
    // IDs are looked up.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.collect;
      LikeButton collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_bar;
      TextView commentBar = ViewBindings.findChildViewById(rootView, id);
      if (commentBar == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_list;
      BaseRecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.floating_layout;
      RelativeLayout floatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayout == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.like;
      LikeButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      // The IDs likeLayout, videoPlayerContainer and start_fullScreen_layout use a different case
      // style from the rest, so the R.id names here must match the layout exactly rather than
      // follow the snake_case pattern.
      id = R.id.likeLayout;
      LikeLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.number_of_collect;
      TextView numberOfCollect = ViewBindings.findChildViewById(rootView, id);
      if (numberOfCollect == null) {
        break missingId;
      }

      id = R.id.number_of_comment;
      TextView numberOfComment = ViewBindings.findChildViewById(rootView, id);
      if (numberOfComment == null) {
        break missingId;
      }

      id = R.id.number_of_like;
      TextView numberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (numberOfLike == null) {
        break missingId;
      }

      id = R.id.number_of_share;
      TextView numberOfShare = ViewBindings.findChildViewById(rootView, id);
      if (numberOfShare == null) {
        break missingId;
      }

      id = R.id.outside_progressbar;
      ProgressBar outsideProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (outsideProgressbar == null) {
        break missingId;
      }

      id = R.id.relate_article;
      TextView relateArticle = ViewBindings.findChildViewById(rootView, id);
      if (relateArticle == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The cast happens here, between lookups, so a root of the wrong type throws
      // ClassCastException only after author through right_layout have all been found.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.show;
      ImageView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.speed_toast;
      TextView speedToast = ViewBindings.findChildViewById(rootView, id);
      if (speedToast == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_fullScreen_layout;
      FrameLayout startFullScreenLayout = ViewBindings.findChildViewById(rootView, id);
      if (startFullScreenLayout == null) {
        break missingId;
      }

      id = R.id.time_ip;
      TextView timeIp = ViewBindings.findChildViewById(rootView, id);
      if (timeIp == null) {
        break missingId;
      }

      id = R.id.videoPlayerContainer;
      FrameLayout videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      id = R.id.video_title;
      VideoDetailTitleView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Every local is non-null at this point, because each null check above breaks out of the
      // block.
      return new FragmentVideoBinding((RelativeLayout) rootView, author, avatarImage, avatarLayout,
          collect, comment, commentBar, commentLayout, commentList, description, floatingLayout,
          focus, fullScreen, like, likeLayout, more, numberOfCollect, numberOfComment, numberOfLike,
          numberOfShare, outsideProgressbar, relateArticle, rightLayout, rootRelativeLayout, share,
          shareLayout, show, speedToast, start, startFullScreenLayout, timeIp, videoPlayerContainer,
          videoTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers get either a full binding
    // or an exception naming the first absent ID in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
