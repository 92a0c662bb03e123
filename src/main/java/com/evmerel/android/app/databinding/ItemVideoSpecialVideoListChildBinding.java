/*
 * Holds the cover, play icon, duration and title views of the item_video_special_video_list_child
 * layout. Either inflate overload builds the tree and passes its root to bind, which is also
 * public for a tree inflated elsewhere. bind finds the five children in a fixed order and calls
 * the private constructor only after all of them are found. The first missing child stops the
 * lookups and is named in a NullPointerException, so a returned holder never has a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemVideoSpecialVideoListChildBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final RoundConstraintLayout videoCoverLayout;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private so that instances come only from bind.
   */
  private ItemVideoSpecialVideoListChildBinding(@NonNull ConstraintLayout root,
      @NonNull TextView duration, @NonNull ImageView play, @NonNull ImageView videoCover,
      @NonNull RoundConstraintLayout videoCoverLayout, @NonNull TextView videoTitle) {
    this.root = root;
    this.duration = duration;
    this.play = play;
    this.videoCover = videoCover;
    this.videoCoverLayout = videoCoverLayout;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoSpecialVideoListChildBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoSpecialVideoListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_special_video_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSpecialVideoListChildBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that failed.
    int id;
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.video_cover_layout;
      // videoCover is looked up before its layout, so if both were absent only video_cover would
      // be reported.
      RoundConstraintLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires a ConstraintLayout at the
      // top of the layout.
      return new ItemVideoSpecialVideoListChildBinding((ConstraintLayout) rootView, duration, play,
          videoCover, videoCoverLayout, videoTitle);
    }
    // Resolves the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
