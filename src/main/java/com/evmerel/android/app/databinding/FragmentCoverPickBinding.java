/*
 * Holds typed references to the views of one inflated layout: a RelativeLayout root with image
 * buttons, several text views, a ChoiceCover, a RecyclerView and a video player. inflate builds
 * the view tree through a LayoutInflater without attaching it, adds it to the parent itself when
 * asked, then hands the root to bind. bind looks up each child by id in a fixed order and
 * constructs the binding only once every lookup succeeds. Callers therefore get either a binding
 * with every field non-null or an exception.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.video.widget.ChoiceCover;
import com.evmerel.android.app.video.widget.PreViewGSYVideoPlayer;
import com.evmerel.android.app.R;

public final class FragmentCoverPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ChoiceCover cover;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final PreViewGSYVideoPlayer player;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each public field is
   * set once and is never null.
   */
  private FragmentCoverPickBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView titleText,
      @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ChoiceCover cover,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView label, @NonNull TextView subtitle,
      @NonNull PreViewGSYVideoPlayer player) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.cover = cover;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.recyclerView = recyclerView;
    this.label = label;
    this.subtitle = subtitle;
    this.player = player;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(2131558561, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverPickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the first one is reported;
    // the success path returns from inside the block and never reaches the code after it.
    missingId: {
      id = R.id.back;
      // findViewById searches rootView and its whole subtree, so nesting depth does not matter;
      // the cast throws ClassCastException if the view found has another type.
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362102;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362104;
      FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362126;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362125;
      ChoiceCover cover = (ChoiceCover) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131363026;
      RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131363031;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363108;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      // The subtitle field is found through the title id, while titleText uses a separate numeric
      // id.
      id = R.id.title;
      TextView subtitle = (TextView) rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363398;
      PreViewGSYVideoPlayer player = (PreViewGSYVideoPlayer) rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      // The cast expects the layout's top view to be a RelativeLayout; any other root type fails
      // here with ClassCastException, even after all child lookups passed.
      return new FragmentCoverPickBinding((RelativeLayout) rootView, backButton, titleText,
          frameLayout, imageView, cover, topLayout, bottomLayout, recyclerView, label, subtitle,
          player);
    }
    // getResourceName turns the id into its package:type/entry name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
