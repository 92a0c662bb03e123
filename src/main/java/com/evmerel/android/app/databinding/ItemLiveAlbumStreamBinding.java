/*
 * Binds the item_live_album_stream layout, whose RatioLinearLayout root holds ten children. These
 * are four ImageViews, five TextViews and a LinearLayout container. inflate builds the tree
 * detached, optionally adds it to the parent, and then calls bind. bind resolves all ten children
 * in declaration order and constructs the holder only when every lookup succeeds. The first absent
 * child ends the scan and is named in a NullPointerException, so a holder that exists always has
 * all eleven references set.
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
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ItemLiveAlbumStreamBinding implements ViewBinding {
  /**
   * The root is typed as RatioLinearLayout, so getRoot exposes that subclass to callers without a
   * cast.
   */
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final ImageView dotStatus;

  @NonNull
  public final ImageView ivTimeline;

  @NonNull
  public final ImageView liveCover;

  @NonNull
  public final TextView liveDesc;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final ImageView paidTag;

  /**
   * Typed as LinearLayout, so the view under timeline_container must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout timelineContainer;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final TextView tvTime;

  private ItemLiveAlbumStreamBinding(@NonNull RatioLinearLayout rootView,
      @NonNull ImageView dotStatus, @NonNull ImageView ivTimeline, @NonNull ImageView liveCover,
      @NonNull TextView liveDesc, @NonNull TextView liveTitle, @NonNull ImageView paidTag,
      @NonNull LinearLayout timelineContainer, @NonNull TextView tvStatus,
      @NonNull TextView tvSubscribe, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.dotStatus = dotStatus;
    this.ivTimeline = ivTimeline;
    this.liveCover = liveCover;
    this.liveDesc = liveDesc;
    this.liveTitle = liveTitle;
    this.paidTag = paidTag;
    this.timelineContainer = timelineContainer;
    this.tvStatus = tvStatus;
    this.tvSubscribe = tvSubscribe;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveAlbumStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveAlbumStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; with attach false the returned view is the item root,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.item_live_album_stream, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveAlbumStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Ten lookups share one id variable; each assignment comes before its lookup, so a break
    // always leaves id on the view that failed.
    missingId: {
      id = R.id.dot_status;
      ImageView dotStatus = ViewBindings.findChildViewById(rootView, id);
      if (dotStatus == null) {
        break missingId;
      }

      id = R.id.iv_timeline;
      ImageView ivTimeline = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeline == null) {
        break missingId;
      }

      id = R.id.live_cover;
      ImageView liveCover = ViewBindings.findChildViewById(rootView, id);
      if (liveCover == null) {
        break missingId;
      }

      id = R.id.live_desc;
      TextView liveDesc = ViewBindings.findChildViewById(rootView, id);
      if (liveDesc == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.paid_tag;
      ImageView paidTag = ViewBindings.findChildViewById(rootView, id);
      if (paidTag == null) {
        break missingId;
      }

      id = R.id.timeline_container;
      // Only direct or nested children of the root are searched, so the container must not be the
      // root itself.
      LinearLayout timelineContainer = ViewBindings.findChildViewById(rootView, id);
      if (timelineContainer == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to RatioLinearLayout runs only after all ten children are found; a root of
      // another type throws a cast exception rather than the missing-view error.
      return new ItemLiveAlbumStreamBinding((RatioLinearLayout) rootView, dotStatus, ivTimeline,
          liveCover, liveDesc, liveTitle, paidTag, timelineContainer, tvStatus, tvSubscribe,
          tvTime);
    }
    // Example: if the first six lookups succeed and timeline_container is missing, id holds
    // R.id.timeline_container. The message names it, and tv_status, tv_subscribe and tv_time are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
