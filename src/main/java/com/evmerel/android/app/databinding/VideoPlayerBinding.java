/*
 * Binds the video_player layout: a FrameLayout root holding a media3 PlayerView and a loading
 * group made of a LinearLayout and a ProgressBar. inflate creates the hierarchy and passes its
 * root to bind, which looks up these three children in order and either returns a fully populated
 * binding or throws naming the first child it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class VideoPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar exoLoading;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * The androidx.media3 PlayerView. A view with id player of another class fails the cast in bind.
   */
  @NonNull
  public final PlayerView player;

  private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar exoLoading,
      @NonNull LinearLayout loadingLayout, @NonNull PlayerView player) {
    this.rootView = rootView;
    this.exoLoading = exoLoading;
    this.loadingLayout = loadingLayout;
    this.player = player;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using the parent only for layout params. addView attaches below,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id, which is then reported.
    int id;
    // With all three children absent only exo_loading is reported, because the block exits at the
    // first null. If only player is absent, id is R.id.player.
    missingId: {
      id = R.id.exo_loading;
      ProgressBar exoLoading = ViewBindings.findChildViewById(rootView, id);
      if (exoLoading == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new VideoPlayerBinding((FrameLayout) rootView, exoLoading, loadingLayout, player);
    }
    // Turns the failing int id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
