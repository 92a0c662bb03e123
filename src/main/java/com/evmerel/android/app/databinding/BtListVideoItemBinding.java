/*
 * Binds the bt_list_video_item layout to typed references for its root ConstraintLayout and 26
 * child views. Both inflate overloads inflate the layout and pass its root to bind, and callers
 * can also call bind directly on a view inflated elsewhere. bind looks up each child by id in a
 * fixed order and builds the object only after all of them are found, so every public field of a
 * returned binding holds a view. The first id that is not found ends the lookup with an exception
 * naming that id. The root is kept private and is returned through getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListVideoItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, stored privately; getRoot returns it with the return type
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoNext;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView bannerMask;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final ImageView comment;

  @NonNull
  public final ImageView contentMask;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * A Guideline is a ConstraintLayout helper view, but bind treats it like any other child, so the
   * layout must still contain it under this id.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView idTime;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView main;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numberOfCollect;

  @NonNull
  public final TextView numberOfComment;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final TextView numberOfUpvote;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView timePublished;

  @NonNull
  public final ImageView upvote;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * only views it has already checked for null. The constructor runs no checks of its own and just
   * stores each argument.
   */
  private BtListVideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView autoNext,
      @NonNull ImageView avatar, @NonNull ImageView banner, @NonNull ImageView bannerMask,
      @NonNull ImageView collect, @NonNull ImageView comment, @NonNull ImageView contentMask,
      @NonNull View divider, @NonNull FrameLayout frameLayout, @NonNull Guideline guideline,
      @NonNull TextView idTime, @NonNull TextView link, @NonNull TextView main,
      @NonNull TextView name, @NonNull TextView numberOfCollect, @NonNull TextView numberOfComment,
      @NonNull TextView numberOfReads, @NonNull TextView numberOfUpvote, @NonNull ImageView play,
      @NonNull ImageView share, @NonNull TextView timePublished, @NonNull ImageView upvote,
      @NonNull View verticalDivider, @NonNull TextView videoTitle, @NonNull WebView webview,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.autoNext = autoNext;
    this.avatar = avatar;
    this.banner = banner;
    this.bannerMask = bannerMask;
    this.collect = collect;
    this.comment = comment;
    this.contentMask = contentMask;
    this.divider = divider;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.idTime = idTime;
    this.link = link;
    this.main = main;
    this.name = name;
    this.numberOfCollect = numberOfCollect;
    this.numberOfComment = numberOfComment;
    this.numberOfReads = numberOfReads;
    this.numberOfUpvote = numberOfUpvote;
    this.play = play;
    this.share = share;
    this.timePublished = timePublished;
    this.upvote = upvote;
    this.verticalDivider = verticalDivider;
    this.videoTitle = videoTitle;
    this.webview = webview;
    this.webviewContainer = webviewContainer;
  }

  /**
   * Returns the same view that inflate creates and, if asked, adds to the parent; this is the view
   * to hand to a container or to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and is attached to
   * nothing; the caller must add it somewhere itself.
   */
  @NonNull
  public static BtListVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent is
    // used only to build layout params, and the root is added by hand afterwards. This way bind
    // receives the layout's own root rather than the parent, which LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.bt_list_video_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view from either inflate overload, or on any view whose subtree holds every
   * required id. It either returns a fully populated binding or throws; it never returns a partly
   * filled one.
   */
  @NonNull
  public static BtListVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is set before each lookup, so after a break it still names the view that failed. Reaching
    // the return inside the block means all 26 lookups succeeded.
    missingId: {
      id = R.id.auto_next;
      // findChildViewById searches the descendants of rootView and skips rootView itself. The
      // result is cast to the declared type, so a view of another class under this id fails with
      // ClassCastException instead of being skipped.
      TextView autoNext = ViewBindings.findChildViewById(rootView, id);
      if (autoNext == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_mask;
      ImageView bannerMask = ViewBindings.findChildViewById(rootView, id);
      if (bannerMask == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      ImageView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content_mask;
      ImageView contentMask = ViewBindings.findChildViewById(rootView, id);
      if (contentMask == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView idTime = ViewBindings.findChildViewById(rootView, id);
      if (idTime == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.main;
      TextView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      id = R.id.number_of_upvote;
      TextView numberOfUpvote = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUpvote == null) {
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

      id = R.id.time_published;
      TextView timePublished = ViewBindings.findChildViewById(rootView, id);
      if (timePublished == null) {
        break missingId;
      }

      id = R.id.upvote;
      ImageView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a layout whose
      // root is another type fails here with ClassCastException.
      return new BtListVideoItemBinding((ConstraintLayout) rootView, autoNext, avatar, banner,
          bannerMask, collect, comment, contentMask, divider, frameLayout, guideline, idTime, link,
          main, name, numberOfCollect, numberOfComment, numberOfReads, numberOfUpvote, play, share,
          timePublished, upvote, verticalDivider, videoTitle, webview, webviewContainer);
    }
    // getResourceName returns the full package:type/entry form. For example, if auto_next and
    // avatar are found but banner is not, id still equals R.id.banner, and the message ends in the
    // package name followed by :id/banner.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even if later ones are missing too, because the
    // lookups stop at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
