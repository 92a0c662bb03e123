/*
 * Binds the item_timeline layout to its time and title TextViews under a LinearLayout root.
 * inflate creates the view tree, optionally adds it to a parent and calls bind. bind searches the
 * root for both IDs and throws if either is absent, so a binding that is returned always holds
 * both views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemTimelineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timelineTitle;

  private ItemTimelineBinding(@NonNull LinearLayout rootView, @NonNull TextView time,
      @NonNull TextView timelineTitle) {
    this.rootView = rootView;
    this.time = time;
    this.timelineTitle = timelineTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added separately below, and only
    // when attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.item_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimelineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // time is searched first, so if both views are missing, the message names time and not
      // timeline_title.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeline_title;
      TextView timelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitle == null) {
        break missingId;
      }

      return new ItemTimelineBinding((LinearLayout) rootView, time, timelineTitle);
    }
    // For example, if time is found but timeline_title is not, id still holds R.id.timeline_title
    // and the thrown message ends with ":id/timeline_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
