/*
 * Gives typed access to the item_section layout: a LinearLayout root with two ImageViews,
 * boundLine and playButton, and a TextView, title. inflate builds the view tree and defers to
 * bind. bind looks the three children up in a fixed order, stops at the first one missing and
 * throws with that view's resource name. Only when all three are found does it call the private
 * constructor.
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

/**
 * Binds the views of item_section.
 */
public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boundLine;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView title;

  private ItemSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView boundLine,
      @NonNull ImageView playButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.boundLine = boundLine;
    this.playButton = playButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Example: if bound_line and play_button are found but title is not, id is R.id.title when the
    // break happens, so the message names that resource.
    int id;
    missingId: {
      id = R.id.bound_line;
      ImageView boundLine = ViewBindings.findChildViewById(rootView, id);
      if (boundLine == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemSectionBinding((LinearLayout) rootView, boundLine, playButton, title);
    }
    // getResourceName turns the numeric ID into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
