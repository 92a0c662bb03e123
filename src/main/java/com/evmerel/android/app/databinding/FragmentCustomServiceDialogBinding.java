/*
 * Binds the fragment_custom_service_dialog layout to typed fields. inflate builds the view tree
 * and passes it to bind, which looks up each required child by ID and hands them all to the
 * private constructor. Callers get one holder whose fields point into that tree, and getRoot gives
 * the top RelativeLayout to display. The lookup stops at the first absent view and fails with a
 * NullPointerException naming it, so a returned binding never has a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentCustomServiceDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedImageView topImage;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so all fields are non-null
   * references into the same view tree.
   */
  private FragmentCustomServiceDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView description, @NonNull ImageView image, @NonNull TextView title,
      @NonNull RoundedImageView topImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.description = description;
    this.image = image;
    this.title = title;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomServiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the addView
    // below does the attaching. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_custom_service_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomServiceDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Views are checked in this fixed order. If the layout has close and content_layout but
      // lacks des, the block exits with id equal to R.id.des, and the message names des.
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_image;
      RoundedImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The cast expects bind to have been given the layout's RelativeLayout root; any other root
      // type throws ClassCastException.
      return new FragmentCustomServiceDialogBinding((RelativeLayout) rootView, closeButton,
          contentLayout, description, image, title, topImage);
    }
    // Turns the numeric ID into a name such as "com.evmerel.android.app:id/close" so the
    // message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
