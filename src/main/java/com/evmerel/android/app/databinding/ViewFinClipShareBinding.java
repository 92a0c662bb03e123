/*
 * Binds the view_fin_clip_share layout, a FrameLayout root with one required ImageView, image.
 * inflate creates the tree and calls bind. bind returns a binding only if that child exists;
 * otherwise it throws with the child's resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewFinClipShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.image; a non-ImageView under that ID makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ImageView image;

  private ViewFinClipShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFinClipShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFinClipShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attachToRoot is false; with true, inflate would return
    // parent, and bind would look for image there.
    View root = inflater.inflate(R.layout.view_fin_clip_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFinClipShareBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.image;
      // The search runs under rootView's descendants, so the image ID must belong to a child and
      // not to the root itself.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when image is found; the FrameLayout cast runs after that check.
      return new ViewFinClipShareBinding((FrameLayout) rootView, image);
    }
    // With one lookup, id is always R.id.image at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
