/*
 * Binds the player_video_ad layout to typed fields. inflate creates the tree from that layout and
 * passes its root to bind, which looks up 13 children by ID and constructs the binding only when
 * every one is found. Callers then use fields such as exoMute, start, surfaceContainer and
 * bottomProgressbar directly. The class keeps nothing beyond these references.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Typed handles to the 13 views of R.layout.player_video_ad. Every field is non-null once bind
 * returns, because a missing view aborts construction.
 */
public final class PlayerVideoAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar bottomProgressbar;

  @NonNull
  public final ImageView exoMute;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView imageMask;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView start;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final RelativeLayout thumb;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoLookDetail;

  /**
   * Only bind calls this private constructor, and it does so after every reference has passed its
   * null check.
   */
  private PlayerVideoAdBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar bottomProgressbar, @NonNull ImageView exoMute,
      @NonNull ImageView fullscreen, @NonNull ImageView imageMask,
      @NonNull RelativeLayout layoutBottom, @NonNull RelativeLayout layoutTop,
      @NonNull ImageView start, @NonNull RelativeLayout surfaceContainer, @NonNull ImageView tag,
      @NonNull RelativeLayout thumb, @NonNull ImageView thumbImage, @NonNull TextView title,
      @NonNull ImageView videoLookDetail) {
    this.rootView = rootView;
    this.bottomProgressbar = bottomProgressbar;
    this.exoMute = exoMute;
    this.fullscreen = fullscreen;
    this.imageMask = imageMask;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.tag = tag;
    this.thumb = thumb;
    this.thumbImage = thumbImage;
    this.title = title;
    this.videoLookDetail = videoLookDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view handed to bind; with attachToParent true that is the inflated root, not the
    // parent.
    return rootView;
  }

  @NonNull
  public static PlayerVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_* attributes are ignored, so whoever adds the view later
    // supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching. The inflater then returns the layout
    // root with parent-typed LayoutParams, and the add happens explicitly below.
    View root = inflater.inflate(R.layout.player_video_ad, parent, false);
    // parent has to be non-null here: attachToParent true with a null parent throws
    // NullPointerException from addView, and a missing child is detected only after the root was
    // added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerVideoAdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Each step sets id before its lookup, so after any break id is the ID that came back null,
    // and the throw below names it.
    missingId: {
      // Checks run in alphabetical order of ID names, and only the first absent view in that order
      // appears in the error.
      id = R.id.bottom_progressbar;
      // findChildViewById returns null when rootView is not a ViewGroup, so a plain View root
      // fails on this first check and is reported as bottom_progressbar.
      ProgressBar bottomProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgressbar == null) {
        break missingId;
      }

      id = R.id.exo_mute;
      ImageView exoMute = ViewBindings.findChildViewById(rootView, id);
      if (exoMute == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.image_mask;
      ImageView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_look_detail;
      ImageView videoLookDetail = ViewBindings.findChildViewById(rootView, id);
      if (videoLookDetail == null) {
        break missingId;
      }

      // The root cast happens only after all 13 lookups succeed; a root that is not a
      // RelativeLayout fails here with ClassCastException instead of the missing-view error.
      return new PlayerVideoAdBinding((RelativeLayout) rootView, bottomProgressbar, exoMute,
          fullscreen, imageMask, layoutBottom, layoutTop, start, surfaceContainer, tag, thumb,
          thumbImage, title, videoLookDetail);
    }
    // For a missing thumb_image the message reads "Missing required view with ID:
    // <package>:id/thumb_image". An ID absent from rootView's resources would instead raise
    // Resources.NotFoundException from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
