/*
 * Binds the item_glance_timeline layout, a RelativeLayout root with a dot ImageView and four
 * TextViews for classify, read count, time and title, to typed fields. bind checks the five ids in
 * the order dot, glance_classify, number_of_reads, time, title. The first absent one ends the
 * lookup with an exception.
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

public final class ItemGlanceTimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView glanceClassify;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemGlanceTimelineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dot,
      @NonNull TextView glanceClassify, @NonNull TextView numberOfReads, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.dot = dot;
    this.glanceClassify = glanceClassify;
    this.numberOfReads = numberOfReads;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlanceTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlanceTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the inflater returns the inflated view itself rather
    // than the parent, which is what bind needs as its root.
    View root = inflater.inflate(R.layout.item_glance_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlanceTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order; if both dot and title are missing, only dot is reported
      // because the first break stops the search.
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.glance_classify;
      TextView glanceClassify = ViewBindings.findChildViewById(rootView, id);
      if (glanceClassify == null) {
        break missingId;
      }

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five views are non-null here, matching the NonNull fields; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new ItemGlanceTimelineBinding((RelativeLayout) rootView, dot, glanceClassify,
          numberOfReads, time, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
