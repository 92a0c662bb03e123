/*
 * Holds direct references to the views of the layout_dr_guo_audio_player layout, so callers reach
 * them without repeated lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout and hand its root to bind, or they call bind directly on a view they already
 * have. bind resolves every required child by ID and wraps the try_layout child in its own
 * LayoutTryMaskBinding. Only then does it construct the object, so every public field is non-null
 * once an instance exists. A missing child stops binding with a NullPointerException that names
 * that child's resource.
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
import com.evmerel.android.app.book.widget.DotSeekBar;
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class LayoutDrGuoAudioPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to LinearLayout, so a root of any other type
   * fails with ClassCastException before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RatioFrameLayout imageLayout;

  @NonNull
  public final ImageView isProExclusive;

  @NonNull
  public final TextView isbProgress;

  @NonNull
  public final DotSeekBar mySeekBar;

  @NonNull
  public final TextView numberOfPlays;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView playList;

  @NonNull
  public final ImageView playNextButton;

  @NonNull
  public final ImageView playPreButton;

  @NonNull
  public final ImageView speed;

  @NonNull
  public final TextView timeCurrent;

  @NonNull
  public final TextView timeTotal;

  @NonNull
  public final TextView title;

  /**
   * A nested binding rather than a plain view. Views inside the try_layout subtree are reached
   * through this object's fields, not through the outer binding.
   */
  @NonNull
  public final LayoutTryMaskBinding tryLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already found to be
   * non-null.
   */
  private LayoutDrGuoAudioPlayerBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull ImageView coverImage, @NonNull RatioFrameLayout imageLayout,
      @NonNull ImageView isProExclusive, @NonNull TextView isbProgress,
      @NonNull DotSeekBar mySeekBar, @NonNull TextView numberOfPlays, @NonNull ImageView playButton,
      @NonNull ImageView playList, @NonNull ImageView playNextButton,
      @NonNull ImageView playPreButton, @NonNull ImageView speed, @NonNull TextView timeCurrent,
      @NonNull TextView timeTotal, @NonNull TextView title, @NonNull LayoutTryMaskBinding tryLayout) {
    this.rootView = rootView;
    this.author = author;
    this.coverImage = coverImage;
    this.imageLayout = imageLayout;
    this.isProExclusive = isProExclusive;
    this.isbProgress = isbProgress;
    this.mySeekBar = mySeekBar;
    this.numberOfPlays = numberOfPlays;
    this.playButton = playButton;
    this.playList = playList;
    this.playNextButton = playNextButton;
    this.playPreButton = playPreButton;
    this.speed = speed;
    this.timeCurrent = timeCurrent;
    this.timeTotal = timeTotal;
    this.title = title;
    this.tryLayout = tryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrGuoAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrGuoAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. With true, inflate would
    // return the parent, and bind would then search and cast the wrong view. A non-null parent
    // still supplies layout params for the root.
    View root = inflater.inflate(R.layout.layout_dr_guo_audio_player, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrGuoAudioPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, if cover_image is absent, author has already passed, id equals R.id.cover_image,
      // and the message names that resource.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RatioFrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.is_pro_exclusive;
      ImageView isProExclusive = ViewBindings.findChildViewById(rootView, id);
      if (isProExclusive == null) {
        break missingId;
      }

      id = R.id.isb_progress;
      TextView isbProgress = ViewBindings.findChildViewById(rootView, id);
      if (isbProgress == null) {
        break missingId;
      }

      id = R.id.myseekbar;
      DotSeekBar mySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mySeekBar == null) {
        break missingId;
      }

      id = R.id.number_of_plays;
      TextView numberOfPlays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPlays == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_list;
      ImageView playList = ViewBindings.findChildViewById(rootView, id);
      if (playList == null) {
        break missingId;
      }

      id = R.id.play_next_button;
      ImageView playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
        break missingId;
      }

      id = R.id.play_pre_button;
      ImageView playPreButton = ViewBindings.findChildViewById(rootView, id);
      if (playPreButton == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.time_current;
      TextView timeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (timeCurrent == null) {
        break missingId;
      }

      id = R.id.time_total;
      TextView timeTotal = ViewBindings.findChildViewById(rootView, id);
      if (timeTotal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.try_layout;
      // Looked up as a plain View because only its subtree is needed here; typed access to its
      // contents comes from the nested binding built next.
      View tryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryLayout == null) {
        break missingId;
      }
      // The nested binding is built only after all sixteen outer lookups have passed, so any
      // missing outer ID is reported before this subtree is bound.
      LayoutTryMaskBinding binding_tryLayout = LayoutTryMaskBinding.bind(tryLayout);

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new LayoutDrGuoAudioPlayerBinding((LinearLayout) rootView, author, coverImage,
          imageLayout, isProExclusive, isbProgress, mySeekBar, numberOfPlays, playButton, playList,
          playNextButton, playPreButton, speed, timeCurrent, timeTotal, title, binding_tryLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message is the fixed prefix plus the
    // full resource name, in the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
