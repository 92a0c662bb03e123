/*
 * Binds the item_optional_news layout, a RelativeLayout root with two TextView children, time and
 * title. inflate builds the tree and passes the root to bind. bind resolves time and then title
 * and returns a binding that holds both, or throws naming the first one that is missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemOptionalNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemOptionalNewsBinding(@NonNull RelativeLayout rootView, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching returns the layout's own root. The later addView needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_optional_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalNewsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out. Because time is checked first, a layout
    // missing both views reports time.
    missingId: {
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. A different root type raises
      // ClassCastException here.
      return new ItemOptionalNewsBinding((RelativeLayout) rootView, time, title);
    }
    // The resource name, in package:type/entry form, goes into the exception message in place of
    // the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
