/*
 * Binds the item_fm_audio layout: a LinearLayout root with a TextView for the audio name and an
 * ImageView for the play icon. inflate creates the tree and delegates to bind. bind returns a
 * binding holding both children only if each is found; otherwise it throws a NullPointerException
 * with the missing id's name.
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

public final class ItemFmAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final ImageView playIcon;

  private ItemFmAudioBinding(@NonNull LinearLayout rootView, @NonNull TextView audioName,
      @NonNull ImageView playIcon) {
    this.rootView = rootView;
    this.audioName = audioName;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, narrowed to LinearLayout by the cast done there.
    return rootView;
  }

  @NonNull
  public static ItemFmAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFmAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fm_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFmAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.audio_name;
      TextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      // If audio_name was also missing, this check is never reached, and audio_name is the id
      // reported.
      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Both ids resolved. The cast requires the root to be a LinearLayout; otherwise
      // ClassCastException is thrown.
      return new ItemFmAudioBinding((LinearLayout) rootView, audioName, playIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
