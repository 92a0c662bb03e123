/*
 * Binds the ten child views of the bt_list_subscription_item layout, whose root is a
 * RelativeLayout, to typed public fields. One of these views is a RoundedImageView from the
 * roundedimageview library. inflate builds the view tree and calls bind. bind looks up each view
 * by ID in a fixed order and throws on the first one it cannot find, so the constructor runs only
 * when every reference is present. The constructor just stores what bind found.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class BtListSubscriptionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout authorLayout;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final RoundedImageView authorPhoto;

  @NonNull
  public final TextView authorSignature;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView iconV;

  @NonNull
  public final ImageView focusIcon;

  @NonNull
  public final TextView photoText;

  @NonNull
  public final TextView numOfFocus;

  @NonNull
  public final ImageView pro;

  private BtListSubscriptionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout authorLayout, @NonNull TextView authorName,
      @NonNull RoundedImageView authorPhoto, @NonNull TextView authorSignature,
      @NonNull TextView divider, @NonNull ImageView iconV, @NonNull ImageView focusIcon,
      @NonNull TextView photoText, @NonNull TextView numOfFocus, @NonNull ImageView pro) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.authorName = authorName;
    this.authorPhoto = authorPhoto;
    this.authorSignature = authorSignature;
    this.divider = divider;
    this.iconV = iconV;
    this.focusIcon = focusIcon;
    this.photoText = photoText;
    this.numOfFocus = numOfFocus;
    this.pro = pro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListSubscriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the inflater never attaches the root itself,
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.bt_list_subscription_item, parent, false);
    // Throws a NullPointerException if attachment is requested but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListSubscriptionItemBinding bind(@NonNull View rootView) {
    // Set before every lookup, so it names the view whose lookup failed when control breaks out of
    // the block.
    int id;
    // The order of checks decides which ID is reported. If both author_layout and pro are missing,
    // the message names author_layout.
    missingId: {
      id = R.id.author_layout;
      // Only children of rootView are searched; a match on rootView itself would not count.
      RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_photo;
      RoundedImageView authorPhoto = ViewBindings.findChildViewById(rootView, id);
      if (authorPhoto == null) {
        break missingId;
      }

      id = R.id.author_signature;
      TextView authorSignature = ViewBindings.findChildViewById(rootView, id);
      if (authorSignature == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_v;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R.id.id_focus_iv;
      ImageView focusIcon = ViewBindings.findChildViewById(rootView, id);
      if (focusIcon == null) {
        break missingId;
      }

      id = R.id.id_photo_text;
      TextView photoText = ViewBindings.findChildViewById(rootView, id);
      if (photoText == null) {
        break missingId;
      }

      id = R.id.num_of_focus;
      TextView numOfFocus = ViewBindings.findChildViewById(rootView, id);
      if (numOfFocus == null) {
        break missingId;
      }

      id = R.id.pro;
      ImageView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new BtListSubscriptionItemBinding((RelativeLayout) rootView, authorLayout, authorName,
          authorPhoto, authorSignature, divider, iconV, focusIcon, photoText, numOfFocus, pro);
    }
    // Builds the message from the full resource name of the missing ID; an ID that cannot be
    // resolved makes getResourceName throw Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
