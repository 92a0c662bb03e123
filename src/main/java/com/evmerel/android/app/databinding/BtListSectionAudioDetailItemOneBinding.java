/*
 * Binds the six child views of the bt_list_section_audio_detail_item_one layout, whose root is a
 * RelativeLayout, to typed public fields. inflate builds the view tree and hands it to bind. bind
 * looks up each required view, stops at the first one that is missing, and only then calls the
 * constructor, so every field of a returned binding is non-null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListSectionAudioDetailItemOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final TextView numScan;

  @NonNull
  public final TextView time;

  /**
   * Holds the view with ID id_title.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  private BtListSectionAudioDetailItemOneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorName, @NonNull FrameLayout imgLayout, @NonNull TextView numScan,
      @NonNull TextView time, @NonNull TextView title, @NonNull ImageView image) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.imgLayout = imgLayout;
    this.numScan = numScan;
    this.time = time;
    this.title = title;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListSectionAudioDetailItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListSectionAudioDetailItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for that container; attachment is left to
    // the addView below.
    View root = inflater.inflate(R.layout.bt_list_section_audio_detail_item_one, parent, false);
    // With a null parent this branch throws a NullPointerException, so attachToParent must be
    // false when no parent is given.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListSectionAudioDetailItemOneBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so that after a break the exception can name the missing
    // view.
    int id;
    // Lookups run in the order shown, and the first view not found decides which ID is reported.
    missingId: {
      id = R.id.id_author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.id_img_layout;
      FrameLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.id_num_scan;
      TextView numScan = ViewBindings.findChildViewById(rootView, id);
      if (numScan == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new BtListSectionAudioDetailItemOneBinding((RelativeLayout) rootView, authorName,
          imgLayout, numScan, time, title, image);
    }
    // getResourceName throws Resources.NotFoundException if the ID does not belong to these
    // resources, and that replaces the message built here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
