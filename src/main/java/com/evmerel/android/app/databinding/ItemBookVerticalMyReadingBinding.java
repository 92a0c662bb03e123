/*
 * Binds the item_book_vertical_my_reading layout. Under a FrameLayout root it holds a
 * LinearLayout, an ImageView, a TextView and an included block wrapped as
 * LayoutReadProgressBinding. The inflate overloads produce the tree and call bind. bind checks
 * content_layout, image, read_progress and title in order, throws with the first missing name, and
 * otherwise creates a binding whose fields are fixed.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Unlike the other item bindings shown, its root is a FrameLayout, so getRoot and the cast in bind
 * use that type.
 */
public final class ItemBookVerticalMyReadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LayoutReadProgressBinding readProgress;

  @NonNull
  public final TextView title;

  private ItemBookVerticalMyReadingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView image,
      @NonNull LayoutReadProgressBinding readProgress, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image = image;
    this.readProgress = readProgress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookVerticalMyReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookVerticalMyReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself and, when parent is non-null, builds
    // layout params for it. A true attachToParent then needs that non-null parent for addView.
    View root = inflater.inflate(R.layout.item_book_vertical_my_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookVerticalMyReadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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
      // Created before title is checked, so checks in the nested bind take effect before the last
      // lookup.
      LayoutReadProgressBinding binding_readProgress = LayoutReadProgressBinding.bind(readProgress);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout here; a layout whose root is another class fails on this
      // cast.
      return new ItemBookVerticalMyReadingBinding((FrameLayout) rootView, contentLayout, image,
          binding_readProgress, title);
    }
    // Example: with content_layout present and image absent, the break leaves id as R.id.image, so
    // the message ends with package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
