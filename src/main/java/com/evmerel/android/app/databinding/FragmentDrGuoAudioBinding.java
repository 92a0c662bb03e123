/*
 * Binds an audio screen layout, wrapping its nested player layout in a binding of its own
 * alongside a CommonLayout. inflate inflates the layout and delegates to bind, which looks up both
 * children and throws with the resource name of the first one absent. The root passed to bind must
 * be a RelativeLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.book.widget.CommonLayout;

public final class FragmentDrGuoAudioBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, built from the included layout's root so its own children
   * are reached through it.
   */
  @NonNull
  public final LayoutDrGuoAudioPlayerBinding audioPlayerLayout;

  @NonNull
  public final CommonLayout commonLayout;

  private FragmentDrGuoAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutDrGuoAudioPlayerBinding audioPlayerLayout,
      @NonNull CommonLayout commonLayout) {
    this.rootView = rootView;
    this.audioPlayerLayout = audioPlayerLayout;
    this.commonLayout = commonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrGuoAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrGuoAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets params resolve against it while leaving
    // attachment to addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dr_guo_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrGuoAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.audio_player_layout;
      // Looked up as a plain View because only its children are bound, by
      // LayoutDrGuoAudioPlayerBinding.bind.
      View audioPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerLayout == null) {
        break missingId;
      }
      // Runs before the common_layout lookup, so a view missing inside the player layout throws
      // from the nested bind before common_layout is checked.
      LayoutDrGuoAudioPlayerBinding binding_audioPlayerLayout = LayoutDrGuoAudioPlayerBinding.bind(audioPlayerLayout);

      id = R.id.common_layout;
      CommonLayout commonLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonLayout == null) {
        break missingId;
      }

      return new FragmentDrGuoAudioBinding((RelativeLayout) rootView, binding_audioPlayerLayout,
          commonLayout);
    }
    // id still holds the last id tried, which after a break is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
