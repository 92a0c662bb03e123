/*
 * Binds the view_attitude_live layout, whose root must be a LinearLayout, to a holder of its cover
 * images, status row, time, counters, play icon, subscribe and title widgets. Callers get an
 * instance through inflate or bind, and both finish in bind. bind resolves thirteen ids beneath
 * the root in a fixed sequence, exits at the first missing one and throws naming it.
 * ViewAttitudeBinding.bind also calls this bind on the root of its included live sub-layout, so
 * that include's root must pass the same cast and lookups.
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

public final class ViewAttitudeLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This refers to the same object as the private root view and is exposed as a public field for
   * callers.
   */
  @NonNull
  public final LinearLayout content;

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
  public final TextView liveTime;

  /**
   * This is declared as a plain View; the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View numDivider;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView numOfScan;

  @NonNull
  public final TextView numOfUpvotes;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView subscribe;

  @NonNull
  public final TextView videoTitle;

  private ViewAttitudeLiveBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView liveCoverImage, @NonNull ImageView liveCoverImageMask,
      @NonNull LinearLayout liveStatus, @NonNull ImageView liveStatusImg,
      @NonNull TextView liveStatusText, @NonNull TextView liveTime, @NonNull View numDivider,
      @NonNull LinearLayout numLayout, @NonNull TextView numOfScan, @NonNull TextView numOfUpvotes,
      @NonNull ImageView playIcon, @NonNull TextView subscribe, @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.content = content;
    this.liveCoverImage = liveCoverImage;
    this.liveCoverImageMask = liveCoverImageMask;
    this.liveStatus = liveStatus;
    this.liveStatusImg = liveStatusImg;
    this.liveStatusText = liveStatusText;
    this.liveTime = liveTime;
    this.numDivider = numDivider;
    this.numLayout = numLayout;
    this.numOfScan = numOfScan;
    this.numOfUpvotes = numOfUpvotes;
    this.playIcon = playIcon;
    this.subscribe = subscribe;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttitudeLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttitudeLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still gives the root parent-derived layout
    // params. Attaching happens afterwards only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_attitude_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttitudeLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and resumes at the throw below, with id
    // naming the view that was just found missing.
    missingId: {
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

      id = R.id.live_time;
      TextView liveTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTime == null) {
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

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // content is the root itself, so it needs no lookup even though it sits between the
      // subscribe and video_title lookups. A root that is not a LinearLayout fails this cast with
      // ClassCastException, not the missing-view message.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so content and rootView end up
      // as the same object.
      return new ViewAttitudeLiveBinding((LinearLayout) rootView, content, liveCoverImage,
          liveCoverImageMask, liveStatus, liveStatusImg, liveStatusText, liveTime, numDivider,
          numLayout, numOfScan, numOfUpvotes, playIcon, subscribe, videoTitle);
    }
    // For example, if only live_status_text is missing, the four lookups before it succeed and id
    // is R.id.live_status_text when the break fires. The eight later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
