/*
 * Binds a ConstraintLayout panel with a close icon and two text fields, one for a bitmap count and
 * one for memory usage, and gives callers typed references to them. inflate builds the panel and
 * calls bind. bind checks the three ids and throws on the first absent one. The root is exposed
 * both through getRoot and through the public layout field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutBitmapFloatWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from iv_close; the field names drop the iv_ and tv_ prefixes of the ids.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView bitmapCount;

  @NonNull
  public final TextView memoryUsage;

  /**
   * The root itself, cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout layout;

  private LayoutBitmapFloatWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView bitmapCount, @NonNull TextView memoryUsage,
      @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.close = close;
    this.bitmapCount = bitmapCount;
    this.memoryUsage = memoryUsage;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBitmapFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBitmapFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the container while still
    // returning the root for bind. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_bitmap_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBitmapFloatWindowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_bitmap_count;
      TextView bitmapCount = ViewBindings.findChildViewById(rootView, id);
      if (bitmapCount == null) {
        break missingId;
      }

      // memoryUsage maps to tv_bitmap_memory_usage. A view with that id that is not a TextView
      // throws ClassCastException here.
      id = R.id.tv_bitmap_memory_usage;
      TextView memoryUsage = ViewBindings.findChildViewById(rootView, id);
      if (memoryUsage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new LayoutBitmapFloatWindowBinding((ConstraintLayout) rootView, close, bitmapCount,
          memoryUsage, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
