/*
 * Holds the five views of one bt_audio_list_new_item row: a RelativeLayout root with a play icon
 * and four text views. inflate builds the row and optionally attaches it to a parent. bind
 * resolves every id against the root before constructing the binding. A missing id ends binding
 * with a NullPointerException naming it, so no caller receives a binding with an unset field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtAudioListNewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idDuration;

  @NonNull
  public final ImageView idPlayIcon;

  @NonNull
  public final TextView idSectionTitle;

  @NonNull
  public final TextView numberOfListen;

  @NonNull
  public final TextView timeOfUpdate;

  /**
   * Private constructor reached only from bind, which has already null-checked each view it passes
   * in.
   */
  private BtAudioListNewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView idDuration,
      @NonNull ImageView idPlayIcon, @NonNull TextView idSectionTitle,
      @NonNull TextView numberOfListen, @NonNull TextView timeOfUpdate) {
    this.rootView = rootView;
    this.idDuration = idDuration;
    this.idPlayIcon = idPlayIcon;
    this.idSectionTitle = idSectionTitle;
    this.numberOfListen = numberOfListen;
    this.timeOfUpdate = timeOfUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtAudioListNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtAudioListNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and attachment happens afterwards. This way the parent still
    // supplies layout params for the row, even when the row is not attached.
    View root = inflater.inflate(R.layout.bt_audio_list_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtAudioListNewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order the fields are declared, and the first one that returns null
    // decides the id in the message. For example, a row lacking only time_of_update fails after
    // the other four lookups succeed.
    missingId: {
      id = R.id.id_duration;
      TextView idDuration = ViewBindings.findChildViewById(rootView, id);
      if (idDuration == null) {
        break missingId;
      }

      id = R.id.id_play_icon;
      ImageView idPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (idPlayIcon == null) {
        break missingId;
      }

      id = R.id.id_section_title;
      TextView idSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (idSectionTitle == null) {
        break missingId;
      }

      id = R.id.number_of_listen;
      TextView numberOfListen = ViewBindings.findChildViewById(rootView, id);
      if (numberOfListen == null) {
        break missingId;
      }

      id = R.id.time_of_update;
      TextView timeOfUpdate = ViewBindings.findChildViewById(rootView, id);
      if (timeOfUpdate == null) {
        break missingId;
      }

      return new BtAudioListNewItemBinding((RelativeLayout) rootView, idDuration, idPlayIcon,
          idSectionTitle, numberOfListen, timeOfUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
