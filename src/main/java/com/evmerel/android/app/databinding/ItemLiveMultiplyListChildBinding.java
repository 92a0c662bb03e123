/*
 * Wires the item_live_multiply_list_child layout to typed fields: a LinearLayout root with avatar
 * and cover images, a live_status LinearLayout, separate live-status image and text views, and
 * text views for name, scan count, start time and title. Inflation goes through the two inflate
 * methods into bind, which resolves every child by id before building the binding, so a returned
 * object has all nine views present. A missing child stops bind with an exception naming its id.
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

public final class ItemLiveMultiplyListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView liveCoverImage;

  /**
   * The live_status id resolves to a LinearLayout here, while the status image and text have their
   * own ids and fields.
   */
  @NonNull
  public final LinearLayout liveStatus;

  @NonNull
  public final ImageView liveStatusImg;

  @NonNull
  public final TextView liveStatusText;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numberOfScans;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView title;

  private ItemLiveMultiplyListChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView liveCoverImage, @NonNull LinearLayout liveStatus,
      @NonNull ImageView liveStatusImg, @NonNull TextView liveStatusText, @NonNull TextView name,
      @NonNull TextView numberOfScans, @NonNull TextView startTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.liveCoverImage = liveCoverImage;
    this.liveStatus = liveStatus;
    this.liveStatusImg = liveStatusImg;
    this.liveStatusText = liveStatusText;
    this.name = name;
    this.numberOfScans = numberOfScans;
    this.startTime = startTime;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveMultiplyListChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveMultiplyListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return this layout's root for bind;
    // passing true would make it return the parent instead.
    View root = inflater.inflate(R.layout.item_live_multiply_list_child, parent, false);
    if (attachToParent) {
      // parent is @Nullable but must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveMultiplyListChildBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each step writes id first and breaks on null, so after a break id holds the failing lookup.
    // For example, a layout that has the six ids before start_time but lacks start_time fails
    // naming start_time.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.live_cover_image;
      ImageView liveCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverImage == null) {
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

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number_of_scans;
      TextView numberOfScans = ViewBindings.findChildViewById(rootView, id);
      if (numberOfScans == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; another root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemLiveMultiplyListChildBinding((LinearLayout) rootView, avatar, liveCoverImage,
          liveStatus, liveStatusImg, liveStatusText, name, numberOfScans, startTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses an unchecked NullPointerException, so nothing up the call chain has to declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
