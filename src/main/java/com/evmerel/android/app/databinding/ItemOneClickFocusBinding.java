/*
 * Binds the item_one_click_focus layout, a RelativeLayout holding an avatar image, two text lines,
 * a focus icon and a rounded view, to typed fields. The inflate overloads build the view tree and
 * hand it to bind, which checks each required child in declaration order and stops at the first
 * that is missing. The root is exposed twice, through getRoot and through the public layout field,
 * so both refer to the same RelativeLayout.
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
import com.evmerel.android.app.widget.RoundImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemOneClickFocusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView focus;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView username;

  @NonNull
  public final RoundImageView v;

  private ItemOneClickFocusBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView description, @NonNull ImageView focus,
      @NonNull RelativeLayout layout, @NonNull TextView username, @NonNull RoundImageView v) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.focus = focus;
    this.layout = layout;
    this.username = username;
    this.v = v;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOneClickFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOneClickFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps bind working on the item root rather
    // than on the parent that a true attach flag would return.
    View root = inflater.inflate(R.layout.item_one_click_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOneClickFocusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      // The layout field is the root itself, not a child lookup, so it needs no id and no null
      // check; taking it between lookups does not change which id gets reported.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.v;
      RoundImageView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      return new ItemOneClickFocusBinding((RelativeLayout) rootView, avatar, description, focus,
          layout, username, v);
    }
    // On failure id names the first absent view in the order avatar, description, focus, username,
    // v, so a layout missing both focus and v reports focus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
