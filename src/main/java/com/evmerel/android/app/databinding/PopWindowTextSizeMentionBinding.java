/*
 * Holds a typed reference to the pop_window_text_size_mention layout's RelativeLayout root and its
 * single triangle ImageView, built by inflate or bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowTextSizeMentionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView triangleImage;

  /**
   * Private, so only bind, after finding the triangle, creates instances.
   */
  private PopWindowTextSizeMentionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView triangleImage) {
    this.rootView = rootView;
    this.triangleImage = triangleImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowTextSizeMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; the inflater itself never attaches, so bind
   * always sees the inflated root.
   */
  @NonNull
  public static PopWindowTextSizeMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_window_text_size_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowTextSizeMentionBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the failure path can only name R.id.triangle.
    missingId: {
      id = R.id.triangle;
      ImageView triangleImage = ViewBindings.findChildViewById(rootView, id);
      if (triangleImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PopWindowTextSizeMentionBinding((RelativeLayout) rootView, triangleImage);
    }
    // getResourceName gives the full package, type and entry name of the id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
