/*
 * Binds an audio list row whose root is a FrameLayout holding two ImageViews and two TextViews.
 * The inflate overloads feed bind, which finds the four children in order. It throws with the
 * first missing id's resource name, otherwise it returns a binding with every field set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListSectionAudioAllItemOneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView autoPlay;

  /**
   * Bound in bind to the view with id_summary, and title likewise to id_title, so the field names
   * and ids differ.
   */
  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  private BtListSectionAudioAllItemOneBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView autoPlay, @NonNull TextView summary, @NonNull TextView title,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.autoPlay = autoPlay;
    this.summary = summary;
    this.title = title;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListSectionAudioAllItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the row detached, without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListSectionAudioAllItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself. Parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.bt_list_section_audio_all_item_one, parent, false);
    // addView is called on parent, so parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListSectionAudioAllItemOneBinding bind(@NonNull View rootView) {
    // Holds the id being resolved. After a break it identifies the missing child.
    int id;
    missingId: {
      id = R.id.auto_play;
      ImageView autoPlay = ViewBindings.findChildViewById(rootView, id);
      if (autoPlay == null) {
        break missingId;
      }

      id = R.id.id_summary;
      // Like every lookup here, a null breaks out before later ids are tried.
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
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

      // Reached only when all four children were found. The cast throws ClassCastException unless
      // the root is a FrameLayout.
      return new BtListSectionAudioAllItemOneBinding((FrameLayout) rootView, autoPlay, summary,
          title, image);
    }
    // For example, if auto_play is missing, id still holds R.id.auto_play, and its resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
