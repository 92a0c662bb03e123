/*
 * Holds typed references to the views of one special_item row: a LinearLayout root with author,
 * image, view count (numberOfScan), time and title children. Inflation goes through inflate, which
 * builds the view tree and passes it to bind. bind finds each child in declaration order and stops
 * at the first one it cannot find, so a holder only exists when all five are present.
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

/**
 * 专题列表的一条条item
 */
public final class SpecialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView numberOfScan;

  @NonNull
  public final TextView time;

  /**
   * 专题的标题
   */
  @NonNull
  public final TextView title;

  private SpecialItemBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull ImageView image, @NonNull TextView numberOfScan, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.image = image;
    this.numberOfScan = numberOfScan;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the row comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.special_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialItemBinding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      // Lookup order is author, image, number_of_scan, time, title; if image and time are both
      // missing, id last holds R.id.image and only that name is reported.
      TextView author = ViewBindings.findChildViewById(rootView, id = R.id.author);
      if (author == null) {
        break missingId;
      }

      ImageView image = ViewBindings.findChildViewById(rootView, id = R.id.image);
      if (image == null) {
        break missingId;
      }

      TextView numberOfScan = ViewBindings.findChildViewById(rootView, id = R.id.number_of_scan);
      if (numberOfScan == null) {
        break missingId;
      }

      TextView time = ViewBindings.findChildViewById(rootView, id = R.id.time);
      if (time == null) {
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new SpecialItemBinding((LinearLayout) rootView, author, image, numberOfScan, time,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
