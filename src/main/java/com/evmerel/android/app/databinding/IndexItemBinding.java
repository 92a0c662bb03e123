/*
 * Binds the index_item layout, a FrameLayout root holding three TextViews for percent, price and
 * type. inflate creates the root and hands it to bind. bind resolves each child by id in a fixed
 * order and stops at the first one missing, so only that id is reported. The root is exposed
 * twice, through getRoot and as the public container field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class IndexItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root to FrameLayout for both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView type;

  private IndexItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView percent, @NonNull TextView price, @NonNull TextView type) {
    this.rootView = rootView;
    this.container = container;
    this.percent = percent;
    this.price = price;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.index_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, R.id.percent);
      if (percent == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
      if (price == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
      if (type == null) {
        break missingId;
      }

      return new IndexItemBinding((FrameLayout) rootView, container, percent, price, type);
    }
    // This is reached only by a break. getResourceName yields a full name such as
    // package:id/price, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
