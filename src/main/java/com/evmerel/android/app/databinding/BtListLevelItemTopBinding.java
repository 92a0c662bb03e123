/*
 * Wraps one inflated level row whose root is a RelativeLayout and keeps direct references to its
 * eight child views, so callers avoid repeated lookups. Both inflate overloads produce the row and
 * hand it to bind. bind looks up each child by id in a fixed order. It either builds an immutable
 * binding or throws, naming the first id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BtListLevelItemTopBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView level;

  @NonNull
  public final TextView levelDetail;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvLevelNext;

  @NonNull
  public final TextView tvLevelNow;

  private BtListLevelItemTopBinding(@NonNull RelativeLayout rootView, @NonNull TextView divider,
      @NonNull TextView level, @NonNull TextView levelDetail, @NonNull TextView name,
      @NonNull RoundedImageView photo, @NonNull ProgressBar progress,
      @NonNull TextView tvLevelNext, @NonNull TextView tvLevelNow) {
    this.rootView = rootView;
    this.divider = divider;
    this.level = level;
    this.levelDetail = levelDetail;
    this.name = name;
    this.photo = photo;
    this.progress = progress;
    this.tvLevelNext = tvLevelNext;
    this.tvLevelNow = tvLevelNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout params derived from a parent and is left
   * detached.
   */
  @NonNull
  public static BtListLevelItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListLevelItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the row itself rather than parent. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.bt_list_level_item_top, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListLevelItemTopBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the child that was
    // missing, which the throw below reports.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw.
    missingId: {
      id = R.id.id_divider;
      // findChildViewById returns null when no view under rootView carries the id. Lookups stop at
      // the first miss, so later ids are never checked.
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.id_level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.id_level_detail;
      TextView levelDetail = ViewBindings.findChildViewById(rootView, id);
      if (levelDetail == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.id_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.id_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.level_next;
      TextView tvLevelNext = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNext == null) {
        break missingId;
      }

      id = R.id.level_now;
      TextView tvLevelNow = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelNow == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new BtListLevelItemTopBinding((RelativeLayout) rootView, divider, level, levelDetail,
          name, photo, progress, tvLevelNext, tvLevelNow);
    }
    // For example, if id_photo is missing, id still holds R.id.id_photo, so the message gives that
    // resource's name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
