/*
 * Binds the views of the bt_list_tag_item_top layout, whose root is a LinearLayout, to typed
 * public fields. inflate builds the view tree and passes it to bind. bind looks up seven children
 * by ID and throws on the first one missing. The eighth field, container, is the root itself, so
 * it needs no lookup.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BtListTagItemTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout authorLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numFocus;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView subscription;

  @NonNull
  public final LinearLayout container;

  private BtListTagItemTopBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout authorLayout, @NonNull TextView desc, @NonNull TextView name,
      @NonNull TextView numFocus, @NonNull RoundedImageView photo, @NonNull TextView photoText,
      @NonNull TextView subscription, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.desc = desc;
    this.name = name;
    this.numFocus = numFocus;
    this.photo = photo;
    this.photoText = photoText;
    this.subscription = subscription;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListTagItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListTagItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters; attachment, if asked for, happens only in
    // the addView below.
    View root = inflater.inflate(R.layout.bt_list_tag_item_top, parent, false);
    // Needs a non-null parent; a null parent here throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListTagItemTopBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup, so that after a break the exception names the view that was
    // missing.
    int id;
    // Lookups run top to bottom, and the first one that fails is the only one reported.
    missingId: {
      id = R.id.author_layout;
      RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.id_des;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.id_num_focus;
      TextView numFocus = ViewBindings.findChildViewById(rootView, id);
      if (numFocus == null) {
        break missingId;
      }

      id = R.id.id_photo;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.id_photo_text;
      TextView photoText = ViewBindings.findChildViewById(rootView, id);
      if (photoText == null) {
        break missingId;
      }

      id = R.id.id_subscription;
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      // Cannot be missing because it is the root. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new BtListTagItemTopBinding((LinearLayout) rootView, authorLayout, desc, name,
          numFocus, photo, photoText, subscription, container);
    }
    // getResourceName throws Resources.NotFoundException for an ID it cannot resolve, and that
    // replaces the message built here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
