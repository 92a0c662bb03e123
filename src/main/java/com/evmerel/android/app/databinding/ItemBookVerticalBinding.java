/*
 * Binds the item_book_vertical layout: an ImageView, a TextView and an included block wrapped as
 * LayoutReadProgressBinding, under a LinearLayout root. Inflating passes the root to bind. bind
 * checks image, read_progress and title in that order and throws naming the first one that is
 * absent; otherwise it creates a binding with final fields.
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

public final class ItemBookVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LayoutReadProgressBinding readProgress;

  @NonNull
  public final TextView title;

  private ItemBookVerticalBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LayoutReadProgressBinding readProgress, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.readProgress = readProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here, so the returned view is the layout root; a non-null parent
    // only shapes its layout params. Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_book_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookVerticalBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.read_progress;
      View readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }
      // The nested binding is created before title is looked up, so any check inside it runs
      // first.
      LayoutReadProgressBinding binding_readProgress = LayoutReadProgressBinding.bind(readProgress);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the bound root to be a LinearLayout; any other root class makes this cast throw.
      return new ItemBookVerticalBinding((LinearLayout) rootView, image, binding_readProgress,
          title);
    }
    // If image and read_progress are found but title is not, id is R.id.title and the message
    // names package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
